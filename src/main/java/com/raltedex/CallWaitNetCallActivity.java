/*
 * Runs the screen for one outgoing network call. It reads the callee's name and number from the
 * launching intent, places the call through pjsua, and also listens to FeiyuCall events for the
 * same page. Native pjsua callbacks arrive in ZhiBoForCallback, which turns them into messages for
 * the handler so that view updates and restarts happen on the thread that built the activity. A
 * connected state starts the chronometer, and an end state or the end-call bar closes the page.
 * onDestroy detaches both listeners, hangs up, writes a call-log row using the chronometer's text
 * as the duration, and restores the audio settings.
 */
package com.raltedex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.common.DialManager;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.DialHelper;
import com.raltedex.dial.RegisterNetCall;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.fragment.DialAdvsFragment;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.obvino.lib.FeiyuCall;
import com.obvino.lib.FeiyuCallListener;
import com.obvino.lib.FeiyuError;
import com.elmerio.niuba.R;

import java.lang.ref.WeakReference;

import org.pjsip.pjsua.PjsuaAppCallback;
import org.pjsip.pjsua.pjsua;

/**
 * 通话等待页面
 */
public class CallWaitNetCallActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, FeiyuCallListener
{
	@ViewInject(id = R.id.act_call_wait_tv_state)
	private TextView mTvCallState;

	@ViewInject(id = R.id.act_call_wait_tv_name)
	private TextView mTvCallName;

	@ViewInject(id = R.id.act_call_wait_tv_number)
	private TextView mTvCallNumber;

	@ViewInject(id = R.id.act_call_wait_cm_duration)
	private Chronometer mCmCallDuration;

	@ViewInject(id = R.id.dial_call_bar_tv)
	private TextView mTvEndCall;

	@ViewInject(id = R.id.dial_call_bar_call)
	private LinearLayout mLlEndCall;

	@ViewInject(id = R.id.act_call_wait_rb_silent)
	private CheckBox mRbSilent;

	@ViewInject(id = R.id.act_call_wait_rb_handsfree)
	private CheckBox mRbHandsfree;

	@ViewInject(id = R.id.act_call_wait_rb_keyboard)
	private CheckBox mRbKeyboard;

	@ViewInject(id = R.id.act_call_wait_rb_contact)
	private CheckBox mRbContact;

	private DialAdvsFragment mFragDialAds;

	@ViewInject(id = R.id.act_call_wait_ll_ads_all)
	private LinearLayout mLlAds;

	private TelephonyManager mTelManager;

	private String callName, callNumber, callArea;

	private String TAG = getClass().getName();

	private boolean isSilent = false;
	/**
	 * findContactNameByNumber reads the number from column 1 of this projection by fixed index, so
	 * the column order matters.
	 */
	private static final String[] PROJECTION = new String[] { // 指定需要获取的联系人的字段
	ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };

	/**
	 * This flag is static, so it outlives this page. onregstate sets it true only when the
	 * registration state is 200 and false otherwise.
	 */
	public static boolean isInitZHIBOSDK = false;

	public static final int CALL_OUT = 9010;
	public static final int HANG_UP = 9011;
	public static final int ZHIBO_STR_INFO = 1012;
	public static final int ZHIBO_STR_ERROR = 1013;
	public static final int ZHIBO_CLI_STOP = 1014;
	public static final int ZHIBO_CLI_RESTART = 1015;

	/**
	 * Guards startCallBack so the callback request is placed at most once per page.
	 */
	private boolean startCallback = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_call_wait);
		IocUtil.initInjectedView(CallWaitNetCallActivity.this);
		init();
	}

	private void init()
	{
		// getVariable must run first because initView and startSipCall both use the number it
		// reads. The FeiyuCall listener is added last, after the pjsua call has been started.
		getVariable();
		initView();
		initListener();
		initEndCall();
		startSipCall();

		loadAds();
		FeiyuCall.addListener(this);
	}

	private void loadAds()
	{
		// The ad container starts hidden. The fragment gets the ad type "answer" and a single
		// picture, and is handed to replaceFragment for its own frame.
		mLlAds.setVisibility(View.GONE);

		mFragDialAds = new DialAdvsFragment();
		Bundle data = new Bundle();
		data.putString("ad_type", "answer");
		data.putInt("ad_pics_size", 1);
		mFragDialAds.setArguments(data);
		replaceFragment(mFragDialAds, R.id.act_call_wait_fl_display_adert);
	}

	private void getVariable()
	{
		callName = getIntent().getStringExtra("callname");
		callNumber = getIntent().getStringExtra("callnumber");
	}

	private void initView()
	{
		// The displayed name falls back in three steps: the intent's name, then a lookup by number
		// through DialHelper, then the bare number. The looked-up name is stored in callName, so
		// the call-log row gets it too.
		if (!TextUtils.isEmpty(callName))
		{
			mTvCallName.setText(callName);
		}
		else
		{
			callName = DialHelper.getInstance(CallWaitNetCallActivity.this).findNameByNumber(callNumber);
			if (TextUtils.isEmpty(callName))
			{
				mTvCallName.setText(callNumber);
			}
			else
			{
				mTvCallName.setText(callName);
			}
		}
		mTvCallNumber.setText(callNumber + " ");
	}

	private void initListener()
	{
		// Both toggles are reset before their listeners are attached, so the reset does not change
		// mute or speaker.
		mRbHandsfree.setChecked(false);
		mRbSilent.setChecked(false);
		mRbSilent.setOnCheckedChangeListener(this);
		mRbHandsfree.setOnCheckedChangeListener(this);
		mRbKeyboard.setOnCheckedChangeListener(this);
		mRbContact.setOnCheckedChangeListener(this);
	}

	private void initEndCall()
	{
		mTvEndCall.setText("结束通话");
		mLlEndCall.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// finish() leads to onDestroy, which hangs up and logs the call. Stopping the
				// chronometer here keeps the duration from growing in between.
				mCmCallDuration.stop();
				finish();
			}
		});
	}

	private void addCallog()
	{
		// Nothing is written when there is no number. The duration comes from getDuration, so the
		// chronometer should already be stopped to give a stable value.
		if (callNumber != null && callNumber.length() > 0)
		{
			ContentValues values = new ContentValues();
			values.put(CallLog.Calls.NUMBER, callNumber);
			values.put(CallLog.Calls.DATE, System.currentTimeMillis());
			values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
			values.put(CallLog.Calls.DURATION, getDuration());
			values.put(CallLog.Calls.NEW, 1);
			// A number of 11 or more characters gets cached number type 1; a shorter one, such as
			// an 8-digit number, gets 0.
			if (callNumber.length() >= 11)
			{
				values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 1);
			}
			else
			{
				values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
			}
			values.put(CallLog.Calls.CACHED_NUMBER_LABEL, "");
			values.put(CallLog.Calls.CACHED_NAME, callName);
			getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
		}
	}

	// 获取通话持续时间,返回秒
	private int getDuration()
	{
		int d = 0;
		// Parts are read from the right: the last is seconds, the one before is multiplied by 60
		// and the third from the right by 3600. For "01:02:03" that gives 3 + 120 + 3600 = 3723,
		// and the chronometer's "02:05" gives 125. A part that does not parse is skipped, and a
		// null split gives 0.
		String[] str = DialManager.split(mCmCallDuration.getText().toString(), ":");
		int len = 0;
		if (str != null)
		{
			len = str.length;
			for (int i = 0; i < str.length; i++)
			{
				try
				{
					int c = Integer.parseInt(str[len - i - 1]);
					if (i >= 3)
					{
						d += (int) (c * Math.pow(60, (i - 1)) * 24);
					}
					else
					{
						if (i == 0)
						{
							d += c;
						}
						else
						{
							d += (int) (c * Math.pow(60, i));
						}
					}
				}
				catch (Exception e)
				{
				}
			}
			return d;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * The timer is stopped first so the logged duration is fixed. Then the SIP call is hung up, and
	 * the microphone, speaker and audio mode this page may have set are put back.
	 */
	private void activityFinish()
	{
		mCmCallDuration.stop();
		addCallog();
		pjsua.pjsuaHangup(true);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMicrophoneMute(false);
		audioManager.setSpeakerphoneOn(false);
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Silent and handsfree drive the AudioManager directly, while keyboard and contact only
		// show a toast.
		int btnId = buttonView.getId();
		switch (btnId)
		{
		case R.id.act_call_wait_rb_silent:
			OpenMicrophoneMute(isChecked);
			break;
		case R.id.act_call_wait_rb_handsfree:
			OpenPhoneSpeaker(isChecked);
			break;
		case R.id.act_call_wait_rb_keyboard:
			SDToast.showToast("功能开发中");
			break;
		case R.id.act_call_wait_rb_contact:
			SDToast.showToast("功能开发中");
			break;
		default:
			break;
		}
	}

	/**
	 * 开启或关闭手机免提
	 * 
	 * @param enabled
	 */
	public void OpenPhoneSpeaker(boolean enabled)
	{
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// The mode is switched to in-communication before the speaker change. activityFinish later
		// turns the speaker off and returns the mode to normal.
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setSpeakerphoneOn(enabled); // 通话过程中是否打开外音
	}

	/**
	 * 开启或关闭话筒的静音
	 * 
	 * @param enabled
	 */
	public void OpenMicrophoneMute(boolean enabled)
	{
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// As with the speaker, mute is applied in communication mode and cleared again in
		// activityFinish.
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setMicrophoneMute(enabled);
	}

	private void startSipCall()
	{
		// One callback object is reused, and it holds the handler weakly. It is registered before
		// pjsuaMakeCall so that this call's state changes reach this page.
		if (callback == null)
		{
			callback = new ZhiBoForCallback(handler);
		}
		pjsua.setCallbackObject(callback);
		pjsua.pjsuaMakeCall(callNumber);
	}

	/**
	 * 根据电话号码取得联系人姓名
	 * @param pNumber
	 * @return
	 */
	private String findContactNameByNumber(String pNumber)
	{
		// 查询通讯录列表游标
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null,
				null);
		// Returns null on a null or empty cursor. Dashes and spaces are stripped from each stored
		// number before an exact comparison, so "123-456" matches "123456".
		if (cursor == null || cursor.getCount() == 0)
		{ // 通讯录为空的情况
			return null;
		}
		String num = null;
		while (cursor.moveToNext())
		{
			int phoneFieldColumnIndex = 1;
			// 得到电话号码
			num = cursor.getString(phoneFieldColumnIndex);
			num = num.replace("-", "");
			num = num.replace(" ", "");
			if (num != null && num.equals(pNumber))
			{
				// 联系人名称
				int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				return cursor.getString(nameFieldColumnIndex);
			}
		}
		return null;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		FeiyuCall.removeListener(this);
		// The pjsua callback is replaced with a plain PjsuaAppCallback before activityFinish hangs
		// up, so later native events no longer post to this page's handler.
		pjsua.setCallbackObject(new PjsuaAppCallback());
		activityFinish();
	}

	private ZhiBoForCallback callback;
	/**
	 * The handler is created while the activity is constructed, so it runs on that thread's
	 * looper. ZhiBoForCallback posts here so that views are changed only on that thread.
	 */
	Handler handler = new Handler()
	{

		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			// The state arrives as a string: "5" resets and starts the chronometer, "6" closes the
			// page, and any other value is only logged.
			case ZHIBO_STR_INFO:
				Log.i("test", "status = " + (String) msg.obj);
				if (((String) msg.obj).equals("5"))
				{
					Log.e("test", "Const.CALL_SUCCESS + " + callNumber);
					mTvCallState.setText("正与 " + callNumber + "通话中");
					mCmCallDuration.setBase(SystemClock.elapsedRealtime());
					mCmCallDuration.start();
				}
				else if (((String) msg.obj).equals("6"))
				{
					Log.e("test", "Const.CALL");
					finish();
				}
				break;
			// This message is posted 100 ms after a failed registration or a non-zero stop code.
			case ZHIBO_CLI_RESTART:
				pjsua.pjsuaRestart();
				break;
			// A clean stop needs no action here.
			case ZHIBO_CLI_STOP:
				break;
			case HANG_UP:
				pjsua.pjsuaHangup(true);
				finish();
				break;
			}
		};
	};

	public class ZhiBoForCallback extends PjsuaAppCallback
	{
		/**
		 * Held weakly so the callback object does not by itself keep the handler alive.
		 */
		private WeakReference<Handler> ui_handler;

		public ZhiBoForCallback(Handler in_ui_handler)
		{
			set_ui_handler(in_ui_handler);
		}

		public void set_ui_handler(Handler in_ui_handler)
		{
			ui_handler = new WeakReference<Handler>(in_ui_handler);
		}

		@Override
		public void onStarted(String text)
		{
		}

		@Override
		public void onregstate(int reg_state, int regcode)
		{
			Handler ui = ui_handler.get();
			Log.i("test", "test: " + reg_state + "regcode: " + regcode);
			// Any registration state other than 200 clears the shared flag and schedules a pjsua
			// restart in 100 ms.
			if (reg_state != 200)
			{
				isInitZHIBOSDK = false;
				Message msg = Message.obtain(ui, ZHIBO_CLI_RESTART);
				ui.sendMessageDelayed(msg, 100);
			}
			else
			{
				isInitZHIBOSDK = true;
			}
		}

		@Override
		public void oncallstate(int cac_state)
		{
			Log.e("test", "status === " + cac_state);
			Handler ui = ui_handler.get();
			// The int state is turned into a string here, which is why the handler compares
			// against "5" and "6".
			Message msg = Message.obtain(ui, ZHIBO_STR_INFO, cac_state + "");
			msg.sendToTarget();
		}

		@Override
		public void onStopped(int stop_err_code)
		{
			Handler ui = ui_handler.get();
			// A non-zero stop code schedules a restart in 100 ms; zero posts the stop message,
			// which the handler ignores.
			if (stop_err_code != 0)
			{
				Message msg = Message.obtain(ui, ZHIBO_CLI_RESTART);
				ui.sendMessageDelayed(msg, 100);
			}
			else
			{
				Message msg = Message.obtain(ui, ZHIBO_CLI_STOP);
				ui.sendMessageDelayed(msg, 100);
			}
		}

	}

	/**回拨  */
	private void startCallBack()
	{
		SharedPreferencesWrap spw = SharedPreferencesWrap.getInstance();
		// The callback is requested only when the saved callType is the callback type and none has
		// been requested yet; callArea is passed along as it stands.
		if (CallMaker.CALL_TYPE_CALLBACK == spw.getInt("callType") && !startCallback)
		{
			CallMaker mk = new CallMaker(CallWaitNetCallActivity.this, callName, callNumber, callArea);
			mk.callBack();
			startCallback = true;
		}
	}

	@Override
	public void onCallEnd() {
		LogUtil.i("FEIYU_CALL_STATE_END");
		// Closing the page goes through onDestroy, which hangs up the pjsua call and writes the
		// call log.
		finish();
	}

	@Override
	public void onCallFailed(FeiyuError error) {
		RegisterNetCall.onErrorCode(error);
	}

	@Override
	public void onCallRunning(String peerNumber) {
		// This has the same effect as pjsua state "5": the chronometer restarts from zero, and its
		// text later becomes the logged duration.
		mTvCallState.setText("正与 " + peerNumber + "通话中");
		mCmCallDuration.setBase(SystemClock.elapsedRealtime());
		mCmCallDuration.start();
	}

	@Override
	public void onIncomingCall(String caller) {
		// Every incoming call is rejected while this page is registered as a listener.
		FeiyuCall.instance().rejectCall();
	}

	@Override
	public void onOutgoingCall(String callee) {
		mTvCallState.setText("正在接通 " + callee);
	}

	@Override
	public void onCallAlerting(String peerNumber) {
		
	}

	@Override
	public void onCallbackFailed(FeiyuError arg0) {
	}

	@Override
	public void onCallbackSuccessful() {
		
	}
}
