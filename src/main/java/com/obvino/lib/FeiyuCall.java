/*
 * Exposes call control for the SDK as a process-wide singleton, sitting between the app, the SDK's
 * HTTP tasks and the SIP stack held by FeiyuSipManager. An outgoing call goes in two steps: call()
 * validates its input and starts FeiyuNetworkCallTask, and onTaskComplete then stores the returned
 * call id and places the SIP call to the callee the server gave back; callBack() runs the same way
 * but only notifies on success. SIP call-state changes come in through onCallStateChanged and
 * become listener events. Every notification and error is posted to the main thread through the
 * handler created in init(), which must therefore run first. Answer, end, reject, mute, speaker
 * and DTMF act on the SIP core's current call only after sanityCheck confirms the SIP manager and
 * core exist.
 */
package com.obvino.lib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvino.lib.log.LogUtil;
import com.obvino.lib.task.FeiyuCallBackTask;
import com.obvino.lib.task.FeiyuNetworkCallTask;
import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.TaskId;
import com.obvino.lib.task.common.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphoneSimpleListener;
import org.linphone.LinphoneUtils;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.Log;

// feiyu sdk call interface
public class FeiyuCall implements LinphoneSimpleListener.LinphoneOnCallStateChangedListener, TaskListener {

    private static FeiyuCall _instance;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public static final synchronized FeiyuCall instance() {
        if (_instance == null) {
            _instance = new FeiyuCall();
        }
        return _instance;
    }

    private FeiyuCall() {

    }

    /**
     * Duplicates are skipped using the listener's equals(). Registration is static, so it does not
     * depend on instance() or init() having been called.
     */
    public static void addListener(FeiyuCallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(FeiyuCallListener listener) {
        listeners.remove(listener);
    }

    /**
     * Walked by every notification method below; because it is static, it is shared for the whole
     * process.
     */
    private static List<FeiyuCallListener> listeners = new ArrayList<FeiyuCallListener>();

    /**
     * Server-issued id of the latest call or callback request: reset to an empty string when a
     * request is sent, and filled in onTaskComplete when the task succeeds.
     */
    private String callId;

    private Context context;
    /**
     * Bound to the main looper in init(); every listener callback is posted through it, so
     * listeners always run on the UI thread.
     */
    private Handler handler;

    /**
     * Must run before any other method that can notify listeners or start a task, since those use
     * handler and context. FeiyuClient.initInner calls it with its own context.
     */
    public void init(Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
        FeiyuSipManager.addListener(this);
    }

    // Place the SIP call to the given number
    private void networkCall(String number) {
        // Reached only from onTaskComplete after the server accepted the call request; the same
        // number is passed as both the address and the display name of the outgoing SIP call.
        if (!sanityCheck()) {
            return;
        }
        FeiyuSipManager.getInstance().newOutgoingCall(number, number);
    }

    // Request a network call from the server
    public void call(String number, int callType, int showNumberType, String extra) {
        // Bad input is not thrown; each check reports onCallFailed asynchronously and returns.
        // callType accepts only 0 or 1, and showNumberType only 0, 1 or 2.
        if (TextUtils.isEmpty(number)) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_INNER_EXCEPTION_NETWORK_CALL_TASK, "number is invalid");
            return;
        }
        if (callType != 0 && callType != 1) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_INNER_EXCEPTION_NETWORK_CALL_TASK, "callType is invalid");
            return;
        }
        if (showNumberType != 0 && showNumberType != 1 && showNumberType != 2) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_INNER_EXCEPTION_NETWORK_CALL_TASK, "showNumberType is invalid");
            return;
        }
        // Requests are refused until SIP registration has succeeded, since FeiyuClient sets
        // connected only on RegistrationOk.
        if (!FeiyuClient.instance().isConnected()) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_CLIENT_NOT_CONNECTED, "");
            return;
        }
        // The task reports back through onTaskComplete with TASK_ID_CALL_NET, which is where the
        // SIP call is actually placed.
        FeiyuNetworkCallTask task = new FeiyuNetworkCallTask(this, TaskId.TASK_ID_CALL_NET, context, number, callType,
                showNumberType, extra);
        task.execute();

        callId = "";
    }

    // Request a callback from the server
    public void callBack(String number, int showNumberType, String extra) {
        // Same validation as call() without callType; rejections are delivered through
        // onCallFailed, not onCallbackFailed.
        if (TextUtils.isEmpty(number)) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_INNER_EXCEPTION_CALLBACK_TASK, "number is invalid");
            return;
        }
        if (showNumberType != 0 && showNumberType != 1 && showNumberType != 2) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_INNER_EXCEPTION_NETWORK_CALL_TASK, "showNumberType is invalid");
            return;
        }
        if (!FeiyuClient.instance().isConnected()) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_CLIENT_NOT_CONNECTED, "");
            return;
        }
        // Only the server acts on this request: no local SIP call is placed, and the result
        // arrives as TASK_ID_CALL_BACK.
        FeiyuCallBackTask task = new FeiyuCallBackTask(this, TaskId.TASK_ID_CALL_BACK, context, number, showNumberType,
                extra);
        task.execute();

        callId = "";
    }

    /**
     * Returns an empty string while a request is pending, and null if no request has been made
     * yet.
     */
    public String getCallId() {
        return callId;
    }

    public void endCall() {
        if (!sanityCheck()) {
            return;
        }
        LinphoneCore lc = FeiyuSipManager.getLc();
        // Only the core's current call is considered, so with several calls only that one is
        // affected.
        LinphoneCall call = lc.getCurrentCall();

        if (call == null) {
            LogUtil.d("no call to end");
            return;
        } else if (call != null) {
            lc.terminateCall(call);
        }
    }

    public void answerCall() {
        if (!sanityCheck()) {
            return;
        }
        LinphoneCore lc = FeiyuSipManager.getLc();
        LinphoneCall call = lc.getCurrentCall();

        if (call == null) {
            LogUtil.d("no call to answer");
            return;
        }

        // Answers audio-only: video is switched off on the core's default parameters.
        LinphoneCallParams params = lc.createDefaultCallParameters();
        {
            params.setVideoEnabled(false);
        }

        // When the connection is not judged high-bandwidth, the answer uses the SIP stack's
        // low-bandwidth mode.
        boolean isLowBandwidthConnection = !LinphoneUtils.isHightBandwidthConnection(context);

        if (isLowBandwidthConnection) {
            params.enableLowBandwidth(true);
            Log.d("Low bandwidth enabled in call params");
        }

        // A refused accept is shown only as a toast; listeners are not told.
        if (!FeiyuSipManager.getInstance().acceptCallWithParams(call, params)) {
            Toast.makeText(context, "can not accept call!", Toast.LENGTH_LONG).show();
        }
    }

    public void rejectCall() {
        if (!sanityCheck()) {
            return;
        }
        LinphoneCore lc = FeiyuSipManager.getLc();
        LinphoneCall call = lc.getCurrentCall();

        if (call == null) {
            LogUtil.d("no call to refuse");
            return;
        } else {
            // Rejecting and ending both terminate the current call the same way, so listeners
            // receive onCallEnd in either case.
            FeiyuSipManager.getLc().terminateCall(call);
        }
    }

    // set mute enabled
    public void setMuteEnabled(boolean enable) {
        if (!sanityCheck()) {
            return;
        }
        LinphoneCore lc = FeiyuSipManager.getLc();
        // true mutes the microphone and false unmutes it; the core's state can be read back
        // through isMuted().
        lc.muteMic(enable);

    }

    // set speaker enabled
    public void setSpeakerEnabled(boolean enable) {
        if (!sanityCheck()) {
            return;
        }
        // The state is not stored here; isSpeakerEnabled() asks the core, so it reflects whatever
        // the routing calls left behind.
        if (enable) {
            FeiyuSipManager.getInstance().routeAudioToSpeaker();
        } else {
            FeiyuSipManager.getInstance().routeAudioToReceiver();
        }
    }

    public boolean isSpeakerEnabled() {
        if (!sanityCheck()) {
            return false;
        }
        LinphoneCore lc = FeiyuSipManager.getLc();

        return lc.isSpeakerEnabled();
    }

    /**
     * Every call-side error, including SIP-manager and state errors, reaches listeners as
     * onCallFailed.
     */
    private void feedbackError(int errorCode, String errorMessage) {
        final FeiyuError errFinal = new FeiyuError(errorCode, errorMessage);
        for (final FeiyuCallListener l : listeners) {
            // One Runnable is posted per listener, each holding its own listener, so a listener
            // removed after posting still gets this event.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onCallFailed(errFinal);
                }
            });
        }
    }

    /**
     * Guards every SIP-core access. On failure it reports FEIYU_ERROR_CODE_SIP_MANAGER_ERROR with
     * a null message, and the caller returns early, so getters such as isMuted report false.
     */
    private boolean sanityCheck() {
        FeiyuSipManager manager = FeiyuSipManager.getInstance();
        if (manager == null) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_SIP_MANAGER_ERROR, null);
            return false;
        } else {

            LinphoneCore lc = FeiyuSipManager.getLc();
            if (lc == null) {
                feedbackError(FeiyuError.FEIYU_ERROR_CODE_SIP_MANAGER_ERROR, null);
                return false;
            }
        }
        return true;
    }

    public boolean isMuted() {

        if (!sanityCheck()) {
            return false;
        }

        LinphoneCore lc = FeiyuSipManager.getLc();

        return lc.isMicMuted();
    }

    /**
     * All the event helpers below follow the same pattern: capture the value, then post one
     * callback per registered listener to the main thread.
     */
    private void onIncomingCall(final String callerNumber) {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onIncomingCall(callerNumber);
                }
            });
        }
    }

    private void onOutgoingCall(final String calleeNumber) {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onOutgoingCall(calleeNumber);
                }
            });
        }
    }

    private void onCallRunning(final String peerNumber) {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onCallRunning(peerNumber);
                }
            });
        }
    }

    private void onCallEnd() {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onCallEnd();
                }
            });
        }
    }

    private void onCallbackSuccessful() {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onCallbackSuccessful();
                }
            });
        }
    }

    private void onCallbackFailed(final FeiyuError error) {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onCallbackFailed(error);
                }
            });
        }
    }

    private void onCallFailed(final FeiyuError error) {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onCallFailed(error);
                }
            });
        }
    }

    private void onCallAlerting(final String calleeNumber) {
        for (final FeiyuCallListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onCallAlerting(calleeNumber);
                }
            });
        }
    }

    /**
     * Called by the SIP stack on each call-state change. It derives a peer number and maps states
     * to listener events: OutgoingInit gives outgoing, IncomingReceived gives incoming, Error
     * gives a failure, CallEnd gives the end, Connected and StreamsRunning give running, and
     * ringing or early media give alerting. Every other state is ignored.
     */
    @Override
    public void onCallStateChanged(LinphoneCall call,
                                   org.linphone.core.LinphoneCall.State cstate, String message) {

        // The display name of the remote address is preferred; if it is null, the user part of the
        // SIP URI is used.
        String peerName = "";
        LinphoneAddress address = call.getRemoteAddress();
        if (address != null) {
            peerName = address.getDisplayName();
        }

        if (peerName == null) {
            peerName = LinphoneUtils.getUsernameFromAddress(address.asStringUriOnly());
        }

        // 去掉对端号码的 86 前缀
        if (peerName.startsWith("86")) {
            // Example: the user part 8613812345678 is reported as 13812345678. Any name starting
            // with 86 loses those two characters.
            peerName = peerName.substring(2);
        }

        if (cstate == LinphoneCall.State.OutgoingInit) {
            onOutgoingCall(peerName);
        } else if (cstate == LinphoneCall.State.IncomingReceived) {
            onIncomingCall(peerName);

        } else if (cstate == LinphoneCall.State.Error) {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_CALL_CALL_FAILED, null);
        } else if (cstate == LinphoneCall.State.CallEnd) {
            onCallEnd();

        } else if (cstate == LinphoneCall.State.StreamsRunning) {
            // Both Connected and StreamsRunning map here, so listeners can receive onCallRunning
            // more than once for one call.
            onCallRunning(peerName);

        } else if (cstate == LinphoneCall.State.Connected) {
            onCallRunning(peerName);

        } else if (cstate == LinphoneCall.State.OutgoingEarlyMedia
                || cstate == LinphoneCall.State.OutgoingRinging) {
            onCallAlerting(peerName);
        }
    }

    public void sendDtmf(char number) {

        if (!sanityCheck()) {
            return;
        }

        LinphoneCore lc = FeiyuSipManager.getLc();
        // The digit is sent into the active call and is also played as a local tone.
        lc.sendDtmf(number);
        lc.playDtmf(number, -1);

    }

    /**
     * Routes finished HTTP tasks by id. The task object is cast to the class started for that id;
     * other ids are ignored.
     */
    @Override
    public final void onTaskComplete(CommonResultVO result, int taskID, Object task) {
        if (taskID == TaskId.TASK_ID_CALL_NET) {
            if (result.isSuccess()) {
                FeiyuNetworkCallTask networkCallTask = (FeiyuNetworkCallTask) task;
                String pnumber = networkCallTask.getCallee();

                // The call id is stored before the SIP call is placed, so it is already available
                // when outgoing-call events arrive.
                callId = networkCallTask.getCallId();

                // The callee comes from the task, not from the number passed to call().
                networkCall(pnumber);

            } else {
                // A failed server request is reported with the server's error code and message.
                onCallFailed(new FeiyuError(result.getErrorCode(), result.getResultMsg()));
            }
        } else if (taskID == TaskId.TASK_ID_CALL_BACK) {
            if (result.isSuccess()) {
                FeiyuCallBackTask callback = (FeiyuCallBackTask) task;
                callId = callback.getCallId();
                // For a callback, success here is the final outcome: the server handles the call
                // itself.
                onCallbackSuccessful();
            } else {
                onCallbackFailed(new FeiyuError(result.getErrorCode(), result.getResultMsg()));
            }
        }
    }

    @Override
    public final void onTaskStart(int taskID) {
    }

}
