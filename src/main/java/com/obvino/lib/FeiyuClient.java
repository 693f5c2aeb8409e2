/*
 * Manages the SDK's connection to the server and SIP registration as a process-wide singleton.
 * init() stores the app and user credentials and sets up the native library, handler and
 * FeiyuCall; connect() then follows a chain of asynchronous tasks. The first step fetches the
 * server time gap (once per init), then either authenticates the account (custom SIP server
 * feature, using credentials from initSipInfo) or fetches SIP credentials and candidate domains,
 * which a prober narrows to one domain. Once the service is running, onServiceReady writes the SIP
 * account into LinphonePreferences. From then on, registration-state callbacks set connected and
 * notify listeners on the main thread.
 */
package com.obvino.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.obvino.lib.log.LogCfg;
import com.obvino.lib.log.LogUtil;
import com.obvino.lib.task.FeiyuAuthAccountTask;
import com.obvino.lib.task.FeiyuFetchSipInfoTask;
import com.obvino.lib.task.FetchTimeGapTask;
import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.TaskId;
import com.obvino.lib.task.common.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphonePreferences;
import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactoryImpl;

/**
 * Feiyu client interface
 *
 */

public class FeiyuClient implements LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener,
        FeiyuSipServerProber.SipProberListener, TaskListener {

    private static FeiyuClient _instance;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public static final synchronized FeiyuClient instance() {
        if (_instance == null) {
            _instance = new FeiyuClient();
        }
        return _instance;
    }

    private FeiyuClient() {

    }

    public String getFyAccountId() {
        return fyAccountId;
    }

    public String getFyAccountPwd() {
        return fyAccountPwd;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Set by init() and exposed through the getters above; checkInitParams requires all of them to
     * be non-empty.
     */
    private String fyAccountId;
    private String fyAccountPwd;

    private String appId;
    private String appToken;

    private String channelId;

    /**
     * In custom-SIP-server mode these come from initSipInfo. Otherwise the id and password come
     * from the fetch-SIP-info task and the domain from the prober, and the password is replaced by
     * its decrypted form in onServiceReady.
     */
    private String sipAccountId;
    private String sipAccountPwd;
    private String sipDomain;

    private Context context;
    private Handler handler;

    /**
     * True only after RegistrationOk; FeiyuCall refuses to request calls while this is false.
     */
    private boolean connected;

    /**
     * Static, so listeners can register before init(); each notification posts one callback per
     * entry.
     */
    private static List<FeiyuClientListener> listeners = new ArrayList<FeiyuClientListener>();

    /**
     * Set once the time-gap task succeeds, so later connect() calls skip that step. It is reset
     * only by init().
     */
    private boolean tiFetched;

    /**
     * Set while a thread polls for the service to become ready; the thread clears it when it
     * finishes.
     */
    private ServiceWaitThread serviceWaitThread;

    /**
     * Init feiyu params
     */

    private void initInner(Context context) {

        LogUtil.d("Feiyu sdk version: " + getVersion());
        // The native library is loaded before the SIP core factory is touched on the next lines.
        System.loadLibrary("feiyunative");

        tiFetched = false;
        LinphoneCoreFactoryImpl.instance();
        handler = new Handler(context.getMainLooper());

        this.context = context;
        // SIP logs go to a file at the root of external storage.
        LogCfg.setSipLogFilePath(Environment.getExternalStorageDirectory().getPath()
                + "/feiyulib.log");

        // Registers for registration-state events, which drive connected and the connection
        // callbacks.
        FeiyuSipManager.addListener(this);

        // Shares this context with FeiyuCall, so the app does not need to call FeiyuCall.init
        // itself.
        FeiyuCall.instance().init(context);
    }

    /**
     * 初始化外部系统明文 sip 账号
     *
     * @param sipAccountId
     * @param sipAccountPwd
     * @param sipDomain
     */
    public void initSipInfo(String sipAccountId, String sipAccountPwd, String sipDomain) {
        // Needed only in custom-SIP-server mode, where checkInitParams also requires these three
        // values. Call it before connect().
        this.sipAccountId = sipAccountId;
        this.sipAccountPwd = sipAccountPwd;
        this.sipDomain = sipDomain;
    }

    /**
     * Stores the credentials, then does the one-time setup in initInner. Calling it again repeats
     * that setup and resets tiFetched.
     */
    public void init(Context context, String appId, String appToken, String userId, String userSecret,
                     String channelId) {
        this.appId = appId;
        this.appToken = appToken;
        this.fyAccountId = userId;
        this.fyAccountPwd = userSecret;
        this.context = context;
        this.channelId = channelId;

        initInner(context);
    }

    /*
     * check and return feiyu sdk version
     */
    public static String getVersion() {
        return FeiyuVersion.version;
    }

    /*
     * add global listener for feiyu sdk
     */
    public static void addListener(FeiyuClientListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /*
     * remove global listener for feiyu sdk
     * @see #addListener(FeiyuClientListener)
     */
    public static void removeListener(FeiyuClientListener listener) {
        listeners.remove(listener);
    }

    /*
     * connect to the feiyu server
     */
    public void connect() {
        // Invalid parameters are reported through onConnectionFailed and nothing else is started.
        if (!checkInitParams()) {
            return;
        }

        // Both branches continue as onTaskComplete would after a successful time-gap fetch.
        if (tiFetched) {

            if (FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER) {
                authAccount();
            } else {
                fetchSipInfo();
            }

        } else {
            fetchServerTi();
        }
    }

    /**
     * Returns false and notifies listeners with FEIYU_ERROR_CODE_PARAMETER_INVALID. The message
     * says whether the context or a parameter was missing.
     */
    private boolean checkInitParams() {
        boolean flag = true;
        int errorCode = FeiyuError.FEIYU_ERROR_CODE_PARAMETER_INVALID;
        String errorMsg = "";
        if (context == null) {
            flag = false;
            errorMsg = "init AppContext is null";
        } else {
            // In custom mode the three SIP fields must also be non-empty, besides the four app and
            // user values.
            if (FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER) {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appToken)
                        || TextUtils.isEmpty(fyAccountId) || TextUtils.isEmpty(fyAccountPwd)
                        || TextUtils.isEmpty(sipAccountId) || TextUtils.isEmpty(sipAccountPwd)
                        || TextUtils.isEmpty(sipDomain)) {
                    flag = false;
                    errorMsg = "init params is null";
                }
            } else {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appToken)
                        || TextUtils.isEmpty(fyAccountId) || TextUtils.isEmpty(fyAccountPwd)) {
                    flag = false;
                    errorMsg = "init params is null";
                }
            }
        }

        if (!flag) {
            feedbackError(errorCode, errorMsg);
        }

        return flag;
    }

    /**
     * Removes the default SIP account from the preferences, which is how disconnect stops
     * registration. Any exception is logged and swallowed.
     */
    private void stopSipService() {

        try {
            FeiyuSipManager manager = FeiyuSipManager.getInstance();
            if (manager != null) {
                LinphoneCore lc = FeiyuSipManager.getLc();
                if (lc != null) {

                    LinphonePreferences lpm = LinphonePreferences.instance();
                    int index = lpm.getDefaultAccountIndex();
                    lpm.deleteAccount(index);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /*
     * disconnect from the feiyu server
     * @see #connect()
     */
    public void disconnect() {
        stopSipService();
        // connected is cleared at once, without waiting for a registration callback.
        connected = false;
    }

    /**
     * Starts FeiyuService; ServiceWaitThread then waits for it to report ready.
     */
    private void startLinphoneService() {
        Intent lLinphoneServiceIntent = new Intent(Intent.ACTION_MAIN);
        lLinphoneServiceIntent.setClass(context, FeiyuService.class);
        context.startService(lLinphoneServiceIntent);
    }

    /**
     * Polls FeiyuService.isReady() once a second off the main thread, then hands onServiceReady to
     * the main thread through handler.
     */
    private class ServiceWaitThread extends Thread {
        public void run() {
            while (!FeiyuService.isReady()) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends this thread with an exception, so onServiceReady is never
                    // posted.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onServiceReady();
                }
            });
            // Cleared from this thread right after posting; onServiceReady may not have run yet.
            serviceWaitThread = null;
        }
    }

    /**
     * Writes the SIP account into the stack's preferences, which is what starts registration; the
     * outcome then arrives in onRegistrationStateChanged.
     */
    private void onServiceReady() {

        try {

            if (!FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER) {
                // In server-supplied mode the password is re-decoded as UTF-8 and replaced in the
                // field by the native helper's decrypted result. In custom mode initSipInfo's
                // password is used as given.
                String tempPwd = new String(sipAccountPwd.getBytes(), "UTF-8");
                sipAccountPwd = FeiyuNativeHelper.decryptPwd(tempPwd);
            }

            LinphonePreferences lpm = LinphonePreferences.instance();
            lpm.useRandomPort(true);
            int count = lpm.getAccountCount();

            // With one or more accounts, slot 0 is overwritten; with none, the new-account fields
            // are filled and then saved. In both cases account 0 becomes the default.
            if (count > 0) {
                // modify default account
                lpm.setAccountInfo(0, sipAccountId, sipAccountPwd, sipDomain);
            } else {
                // add new account
                lpm.setNewAccountUsername(sipAccountId);
                lpm.setNewAccountPassword(sipAccountPwd);
                lpm.setNewAccountDomain(sipDomain);
            }

            if (count == 0) {
                lpm.saveNewAccount();
            }
            lpm.setDefaultAccount(0);
        } catch (Exception ex) {
            LogUtil.e("save sip account failed!" + ex.getMessage());
            // Any failure in decryption or saving is reported as a SIP password error.
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_CLIENT_SIP_PASSWORD_ERROR, null);
        }
    }

    private void feedbackConnectOK() {
        for (final FeiyuClientListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onConnectionSuccessful();
                }
            });
        }
    }

    /**
     * All connection errors reach listeners as onConnectionFailed; a null message is passed
     * through unchanged.
     */
    private void feedbackError(int errorCode, String errorMessage) {
        final FeiyuError errFinal = new FeiyuError(errorCode, errorMessage);
        for (final FeiyuClientListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onConnectionFailed(errFinal);
                }
            });
        }
    }

    private void feedbackConnecting() {
        for (final FeiyuClientListener l : listeners) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    l.onConnecting();
                }
            });
        }
    }

    /**
     * Called by the prober with the chosen domain. A null or empty domain means no server was
     * found.
     */
    @Override
    public void proberEnd(String domain) {
        LogUtil.d("best domain=" + domain);

        if (domain != null && domain.length() > 0) {
            sipDomain = domain;
            startSipService();
        } else {
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_CLIENT_SIP_SERVER_NOT_FOUND, null);
        }
    }

    /**
     * Only Ok, Progress and Failed are handled; every other state leaves connected alone and
     * notifies nobody.
     */
    @Override
    public void onRegistrationStateChanged(LinphoneCore.RegistrationState state) {

        if (state == LinphoneCore.RegistrationState.RegistrationOk) {
            connected = true;
            feedbackConnectOK();
        } else if (state == LinphoneCore.RegistrationState.RegistrationProgress) {
            connected = false;
            feedbackConnecting();
        } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {
            connected = false;
            feedbackError(FeiyuError.FEIYU_ERROR_CODE_CLIENT_SIP_CONNECT_FAILED, null);
        }
    }

    private void fetchServerTi() {
        FetchTimeGapTask fetchTimeGapTask = new FetchTimeGapTask(this, TaskId.TASK_ID_FETCH_TIME_GAP, context);
        fetchTimeGapTask.execute();
    }

    private void authAccount() {
        FeiyuAuthAccountTask authAccountTask = new FeiyuAuthAccountTask(this, TaskId.TASK_ID_AUTH_ACCOUNT, context);
        authAccountTask.execute();
    }

    private void fetchSipInfo() {
        FeiyuFetchSipInfoTask fetchSipInfoTask = new FeiyuFetchSipInfoTask(this, TaskId.TASK_ID_FETCH_SIP_INFO, context);
        fetchSipInfoTask.execute();
    }

    @Override
    public void onTaskStart(int taskID) {

    }

    @Override
    public void onTaskComplete(CommonResultVO result, int taskID, Object task) {
        // Advances the connect chain: time gap, then auth or SIP-info fetch, then starting the
        // service or probing. Each failure stops the chain with onConnectionFailed.
        if (taskID == TaskId.TASK_ID_FETCH_TIME_GAP) {
            if (result.isSuccess()) {
                tiFetched = true;
                if (FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER) {
                    authAccount();
                } else {
                    fetchSipInfo();
                }
            } else {
                feedbackError(result.getErrorCode(), result.resultMsg);
            }
        } else if (taskID == TaskId.TASK_ID_AUTH_ACCOUNT) {
            if (result.isSuccess()) {
                startSipService();
            } else {
                feedbackError(result.getErrorCode(), result.resultMsg);
                // Failed authentication also removes the default SIP account through disconnect.
                disconnect();
            }
        } else if (taskID == TaskId.TASK_ID_FETCH_SIP_INFO) {
            if (result.isSuccess()) {
                FeiyuFetchSipInfoTask fetchSipInfoTask = (FeiyuFetchSipInfoTask) task;
                // The password stored here is the server form; onServiceReady decrypts it before
                // it is used.
                sipAccountId = fetchSipInfoTask.getSipAccountId();
                sipAccountPwd = fetchSipInfoTask.getSipAccountPwd();
                // Nothing starts here directly; the chain continues in proberEnd once a domain is
                // picked.
                startProber(fetchSipInfoTask.getSipDomains());
            } else {
                feedbackError(result.getErrorCode(), result.getResultMsg());
            }
        }
    }

    /**
     * If the service is already running, the account is configured right away on the calling
     * thread. Otherwise the service is started and a wait thread configures it later on the main
     * thread.
     */
    private void startSipService() {
        if (FeiyuService.isReady()) {
            onServiceReady();
        } else {
            startLinphoneService();
            serviceWaitThread = new ServiceWaitThread();
            serviceWaitThread.start();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    private void startProber(String[] sipDomains) {
        // A new prober is created for each probe, with this client receiving proberEnd.
        new FeiyuSipServerProber(this, context).startProber(sipDomains);
    }
}
