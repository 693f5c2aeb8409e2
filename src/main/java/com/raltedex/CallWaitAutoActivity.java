/*
 * Shows a full-screen call overlay for a callback-style call and follows the call through to its
 * end. On creation it reads the callee from the intent, adds the inflated layout as a window
 * instead of a content view, fills in the caller name, wires the call-state listener and the audio
 * toggles, posts a call request to the dial server and fetches banner ads. A ringing event starts
 * the auto-answer service and a one-second polling timer, and going off-hook starts the duration
 * chronometer. The overlay is added on resume and removed on pause. On destroy, audio is reset, a
 * call-log row is written from the chronometer text, listeners are released and the incoming
 * number is broadcast.
 */
package com.raltedex;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.common.DialManager;
import com.raltedex.constant.ApkConstant;
import com.raltedex.customview.AbSlidingPlayView;
import com.raltedex.dial.AutoAnswerIntentService;
import com.raltedex.dial.DialAdsModel;
import com.raltedex.dial.DialAdsPicModel;
import com.raltedex.dial.DialHelper;
import com.raltedex.dial.MD5;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.event.EventTag;
import com.raltedex.fragment.DialAdvsFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.DialActModel;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewHolder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.elmerio.niuba.R;

import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CallWaitAutoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{

	/**
	 * Column pair for a PhoneLookup query: display name first, then number.
	 */
	private static final String[] PHONE_LOOKUP_PROJECTION = new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER };

	/** 用于查询电话本的字段 */
	private static final String[] PROJECTION = { Phone.DISPLAY_NAME, Phone.NUMBER
	};

	private String TAG = getClass().getSimpleName();

	private TextView mTvCallState;
	private TextView mTvCallName;
	private TextView mTvCallNumber;
	private Chronometer mCmCallDuration;
	private TextView mTvEndCall;
	private LinearLayout mLlEndCall;

	private CheckBox mRbSilent;
	private CheckBox mRbHandsfree;
	private CheckBox mRbKeyboard;
	private CheckBox mRbContact;

	private TelephonyManager mTelManager;
	private PhoneStateListener mPhoneStateListener;
	private AudioManager mAudioManager;

	private Timer mTimerWork;
	/**
	 * Incremented once per tick by the polling task and reset nowhere, so a timer restarted by a
	 * later ringing event continues the count instead of starting again from zero.
	 */
	private int mCount;
	private View mSlSilent;
	private boolean isSilent = false;

	private String callName;
	private String callNumber;
	/**
	 * Number of the incoming ringing call, set by the call-state listener and broadcast when the
	 * activity finishes.
	 */
	private String callbackNum;
	private String callArea;

	private LinearLayout mLlAll = null;
	private AbSlidingPlayView mSpvAd = null;
	private DialAdvsFragment mFragDialAds;
	private FrameLayout mFlDisplayAds;

	/**
	 * Parallel to mUrl: entry i of mUrl is the image chosen for entry i here, and the banner click
	 * handler indexes this list by slide position.
	 */
	private List<DialAdsPicModel> mAdsPic;
	private List<String> mUrl = null;

	/**
	 * The inflated call layout, shown as a window instead of as the content view, so every view
	 * lookup goes through it.
	 */
	private View mView;
	/**
	 * Static, so the countdown is shared by every instance of this activity.
	 */
	private static int maintain = 3;// 3秒钟

	private View toastView;

    /**
     * Keeps the auto-answer service from being started again by repeated ringing events on the
     * same activity instance.
     */
    private boolean isServiceStart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// There is no setContentView; all the UI lives in the overlay window that init adds.
		init();
	}

	private void init()
	{
		// The order matters: initView needs callName and callNumber. registerListener sets
		// checkboxes that initView finds. submitCall's onStart writes to mTvCallState. The ad
		// callback binds into mSpvAd.
		getPassedParams();
		mView = LayoutInflater.from(this).inflate(R.layout.act_call_wait, null);
		showTopWindow(mView);
		initView();
		registerListener();
		submitCall();
		requestCallogAds();
	}

	private void requestCallogAds()
	{
		// The md5 field is computed over mobile, type and act in that order. If MD5 throws, the
		// request is still sent without it.
		String strMobile = App.getApplication().getmLocalUser().getUser_mobile();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("mobile", strMobile);
		requestParams.addBodyParameter("type", "answer");
		requestParams.addBodyParameter("act", "ad");
		try
		{
			requestParams.addBodyParameter("md5", MD5.getMD5(new String[] { strMobile, "answer", "ad" }));
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				super.onStart();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// A null parse result skips the list, but bindAdvs still runs and hides the banner
				// when mUrl is empty or null.
				DialAdsModel dialAds = JsonUtil.json2Object(responseInfo.result, DialAdsModel.class);
				if (dialAds != null)
				{
					// An err value of "0" means success; any other value shows the server's error
					// message as a toast.
					if (dialAds.getErr().equals("0"))
					{
						mAdsPic = dialAds.getList();
						mUrl = new ArrayList<String>();
						for (DialAdsPicModel adsPic : dialAds.getList())
						{
							addImageUrl(adsPic);
						}

					}
					else
					{
						SDToast.showToast(dialAds.getErrmsg());
					}

				}
				bindAdvs();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// On failure the error is only logged and bindAdvs is not called, so the banner
				// keeps whatever visibility the layout gave it.
				Log.e(TAG, msg);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}

		};

		InterfaceServer.getInstance().requestDialInterface(requestParams, handler);
	}

	private void addImageUrl(DialAdsPicModel adsPic)
	{
		// Screen height picks the image variant. For example, 1280 takes burl, 960 takes murl and
		// 720 takes lurl. The three ranges cover every height, so each ad adds exactly one URL.
		int height = SDViewUtil.getScreenHeight(App.getApplication());
		if (height >= 1100)
		{
			mUrl.add(adsPic.getBurl());
			LogUtil.i("url=" + adsPic.getBurl());
			LogUtils.i("click url +" + adsPic.getUrladdr());
		}
		else if (height >= 800 && height < 1100)
		{
			mUrl.add(adsPic.getMurl());
			LogUtil.i("url=" + adsPic.getMurl());
			LogUtils.i("click url +" + adsPic.getUrladdr());
		}
		else if (height < 800)
		{
			mUrl.add(adsPic.getLurl());
			LogUtil.i("url=" + adsPic.getLurl());
			LogUtils.i("click url +" + adsPic.getUrladdr());
		}
	}

	private void bindAdvs()
	{
		// Playback is stopped before the slides are rebuilt and restarted only when there are
		// images.
		mSpvAd.stopPlay();

		if (mUrl != null && mUrl.size() > 0)
		{
			// Subtracting the remainder leaves a multiple of the list size, so the starting page
			// maps to the first image.
			mSpvAd.getViewPager().setCurrentItem(1073741823 - (1073741823 % mUrl.size()));
			mLlAll.setVisibility(View.VISIBLE);
			mSpvAd.removeAllViews();
			for (int i = 0; i < mUrl.size(); i++)
			{

				String url = mUrl.get(i);
				ImageView ivAdv = new ImageView(CallWaitAutoActivity.this);
				ivAdv.setScaleType(ImageView.ScaleType.FIT_CENTER);

				mSpvAd.addView(ivAdv);
				// The first image is bound with a helper that scales it to the banner width; the
				// rest are bound with the plain image binder.
				if (i == 0)
				{
					SDViewBinder.setImageFillScreenWidthByScale(ivAdv, mSpvAd, url);
				}
				else
				{
					SDViewBinder.setImageView(ivAdv, url);
				}
			}
			mSpvAd.startPlay();
		}
		else
		{
			mLlAll.setVisibility(View.GONE);
		}
		// Listeners are attached after every bind, including the case where the banner is hidden.
		initAbSlidingPlayView();
	}

	private void initAbSlidingPlayView()
	{
		mSpvAd.setNavHorizontalGravity(Gravity.CENTER);
		mSpvAd.setViewModel(1);
		mSpvAd.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener()
		{
			@Override
			public void onClick(int position)
			{
				// The slide position indexes mAdsPic directly, which relies on both lists being
				// built in the same order.
				LogUtils.i("itemClick url =  " + mAdsPic.get(position).getUrladdr());

				if (mUrl != null && mUrl.size() > 0)
				{
					clickAd(mAdsPic.get(position).getUrladdr());
				}

			}
		});

		mSpvAd.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener()
		{
			@Override
			public void onTouch(MotionEvent event)
			{
			}
		});
	}

	public void clickAd(String url)
	{
		// A non-empty supplier location id takes precedence and opens the merchant detail page
		// whatever the ad URL is. Otherwise a non-empty URL opens the web view, and if both are
		// empty nothing happens.
		if (!TextUtils.isEmpty(ApkConstant.supplier_location_id))
		{
			Log.e("test", "Supplier_id = " + ApkConstant.supplier_location_id);
			Intent itemintent = new Intent();

			itemintent.putExtra("extra_merchant_id", ApkConstant.supplier_location_id);
			itemintent.putExtra("extra_detail_title", "商家详情");
			itemintent.setClass(App.getApplication(), MerchantDetailActivity01.class);
			startActivity(itemintent);

		}
		else if (!TextUtils.isEmpty(url))
		{
			Intent intent = new Intent(App.getApplication(), WebViewActivity.class);
			intent.putExtra("extra_url", url);
			startActivity(intent);
		}
	}

	private void showToastWindow(String content)
	{
		// Inflates the toast layout, sets its text and adds it as a centered, wrap-content window
		// of the input-method type.
		View tostView = LayoutInflater.from(this).inflate(R.layout.view_sd_toast, null);
		TextView tvContent = ViewHolder.get(tostView, R.id.view_sd_toast_tv_toast);
		SDViewBinder.setTextView(tvContent, content);

		Timer timer = null;
		WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_INPUT_METHOD;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		windowManager.addView(tostView, params);

		TimerTask toast = new TimerTask()
		{
			@Override
			public void run()
			{
				maintain--;
				if (maintain <= 0)
				{
					timer.cancel();
				}
			}
		};

	}

	// 以全屏悬浮窗的形式显示通话界面
	public void showTopWindow(View view)
	{
		// Both init and onResume call this, so the check avoids adding a view that is already on
		// screen.
		if (!view.isShown())
		{
			WindowManager mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
			// A priority-phone window at full width and height, anchored at the origin, covers the
			// screen above the dialer.
			wl.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.MATCH_PARENT;
			wl.x = 0;
			wl.y = 0;
			mWindowManager.addView(view, wl);
		}
	}

	public void clearTopWindow(View view)
	{
		// Removal happens only when the view exists and is showing, so onPause followed by
		// onDestroy does not remove it twice.
		if (view != null)
		{
			if (view.isShown())
			{
				Log.i(TAG, "clearTopWindow 1");
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				wm.removeView(view);
				Log.i(TAG, "clearTopWindow 2");
			}
		}
	}

	private void getPassedParams()
	{
		// Either extra may be absent, in which case the field stays null.
		callName = getIntent().getStringExtra("callname");
		callNumber = getIntent().getStringExtra("callnumber");
		Log.i(TAG, "callname = " + callName + " callnumber = " + callNumber);
	}

	private void initView()
	{
		mTvCallState = (TextView) mView.findViewById(R.id.act_call_wait_tv_state);
		mTvCallName = (TextView) mView.findViewById(R.id.act_call_wait_tv_name);
		mTvCallNumber = (TextView) mView.findViewById(R.id.act_call_wait_tv_number);
		mCmCallDuration = (Chronometer) mView.findViewById(R.id.act_call_wait_cm_duration);
		mTvEndCall = (TextView) mView.findViewById(R.id.dial_call_bar_tv);
		mLlEndCall = (LinearLayout) mView.findViewById(R.id.dial_call_bar_call);
		mRbSilent = (CheckBox) mView.findViewById(R.id.act_call_wait_rb_silent);
		mRbHandsfree = (CheckBox) mView.findViewById(R.id.act_call_wait_rb_handsfree);
		mRbKeyboard = (CheckBox) mView.findViewById(R.id.act_call_wait_rb_keyboard);
		mRbContact = (CheckBox) mView.findViewById(R.id.act_call_wait_rb_contact);

		mFlDisplayAds = (FrameLayout) mView.findViewById(R.id.act_call_wait_fl_display_adert);
		mLlAll = (LinearLayout) mView.findViewById(R.id.act_call_wait_ll_ads_all);
		mSpvAd = (AbSlidingPlayView) mView.findViewById(R.id.act_call_wait_cv_advs_spv_ad);

		// The name comes from the intent extra first, then from DialHelper's lookup by number, and
		// finally falls back to showing the number itself.
		if (!TextUtils.isEmpty(callName))
		{
			mTvCallName.setText(callName);
		}
		else
		{
			callName = DialHelper.getInstance(CallWaitAutoActivity.this).findNameByNumber(callNumber);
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

		mTvEndCall.setText("挂断");

	}

	private void registerListener()
	{
		mTelManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mPhoneStateListener = new MobilePhoneStateListener();
		mTelManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		LogUtil.i("mTelManager.listen");

		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The checkboxes mirror the current mute and speaker state before their listeners are
		// attached, so this initial sync does not call back into AudioManager.
		if (mAudioManager.isMicrophoneMute())
		{
			mRbSilent.setChecked(true);
		}
		else
		{
			mRbSilent.setChecked(false);
		}

		if (mAudioManager.isSpeakerphoneOn())
		{
			mRbHandsfree.setChecked(true);
		}
		else
		{
			mRbHandsfree.setChecked(false);
		}

		mRbSilent.setOnCheckedChangeListener(this);
		mRbHandsfree.setOnCheckedChangeListener(this);
		mRbKeyboard.setOnCheckedChangeListener(this);
		mRbContact.setOnCheckedChangeListener(this);

		// finish leads to onDestroy, which performs the cleanup through activityFinish.
		mLlEndCall.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				endCall();
				finish();
			}
		});
	}

	/**
	 * Hangs up through TelecomManager (the hidden ITelephony has no endCall any more), only while the
	 * line is off-hook. Any failure is logged and swallowed; the caller still finishes the activity.
	 */
	private void endCall()
	{

		LogUtil.i("endCall 1");
		TelephonyManager telMag = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Class<TelephonyManager> c = TelephonyManager.class;
		try
		{
			LogUtil.i("endCall 2");
			// The reflective lookup comes first inside the try, so if getITelephony cannot be
			// found or invoked, the exception also skips the hang-up below.
			Method mthEndCall = c.getDeclaredMethod("getITelephony", (Class[]) null);
			mthEndCall.setAccessible(true);
			ITelephony iTel = (ITelephony) mthEndCall.invoke(telMag, (Object[]) null);
			if (telMag.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)
			{
				((TelecomManager) getSystemService(Context.TELECOM_SERVICE)).endCall();
			}
		}
		catch (Exception e)
		{
			LogUtil.i("endCall 3");
			e.printStackTrace();
		}

	}

	private void addCallLog()
	{
		// No row is written when the number is null or empty.
		if (callNumber != null && callNumber.length() > 0)
		{
			ContentValues values = new ContentValues();
			values.put(Calls.NUMBER, callNumber);
			values.put(Calls.DATE, System.currentTimeMillis());
			// The row is stamped with the time at finish and typed as outgoing.
			values.put(Calls.TYPE, Calls.OUTGOING_TYPE);
			values.put(Calls.DURATION, getDuration());
			values.put(Calls.NEW, Integer.valueOf(1));
			// Numbers of 11 or more characters get cached number type 1; shorter ones get 0.
			if (callNumber.length() >= 11)
			{
				values.put(Calls.CACHED_NUMBER_TYPE, Integer.valueOf(1));
			}
			else
			{
				values.put(Calls.CACHED_NUMBER_TYPE, Integer.valueOf(0));
			}
			values.put(Calls.CACHED_NUMBER_LABEL, "");
			// callName may still be null here if neither the extra nor the lookup produced one.
			values.put(Calls.CACHED_NAME, callName);
			getContentResolver().insert(Calls.CONTENT_URI, values);
		}
	}

	private int getDuration()
	{
		// The chronometer text is split on colons and read from the right. For example, "1:02:05"
		// gives 5 + 2×60 + 1×3600 = 3725 seconds. A part that fails to parse is skipped.
		String time = mCmCallDuration.getText().toString();
		String[] strDur = DialManager.split(time, ":");
		int dur = 0;

		if (strDur != null)
		{
			int lenght = strDur.length;
			Log.i(TAG, "strDur = " + strDur.toString());
			Log.i(TAG, "strDur size =" + strDur.length);

			for (int index = 0; index < strDur.length; index++)
			{
				try
				{
					int tmp = Integer.parseInt(strDur[lenght - index - 1]);
					if (index >= 3)
					{
						dur += tmp * Math.pow(60, index - 1) * 24;
					}
					else if (index == 0)
					{
						dur += tmp;
					}
					else
					{
						dur += tmp * Math.pow(60, index);
					}
				}
				catch (Exception ex)
				{

				}
			}
			return dur;
		}
		return 0;
	}

	/**
	 * Polls the call state once a second. On the seventh tick, if the phone is still ringing, the
	 * auto-answer service is stopped and the overlay removed; once the line is idle the activity
	 * finishes. A later ringing event replaces the running timer.
	 */
	private void startTimerWork()
	{
		// Cancelling any running timer first keeps only one polling task alive.
		stopTimerWork();
		mTimerWork = new Timer();
		// The task runs on the Timer's own thread, not the main thread, so the overlay is removed
		// on the main thread.
		mTimerWork.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				mCount++;
				// Exact equality means the ringing check fires on one tick only.
				if (mCount == 7 && mTelManager.getCallState() == TelephonyManager.CALL_STATE_RINGING)
				{
					try
					{
						stopService(new Intent(CallWaitAutoActivity.this, AutoAnswerIntentService.class));
						LogUtil.i("stopService 1");
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								clearTopWindow(mView);
							}
						});

					}
					catch (Exception e)
					{
					}

				}

				// Every tick checks for idle, and finish is called from the Timer thread.
				if (mTelManager.getCallState() == TelephonyManager.CALL_STATE_IDLE)
				{
					finish();
				}
			}
		}, 0, 1000);
	}

	/**
	 * Safe to call repeatedly; the field is nulled after cancelling.
	 */
	private void stopTimerWork()
	{
		if (mTimerWork != null)
		{
			mTimerWork.cancel();
			mTimerWork = null;
		}
	}

	private void activityFinish()
	{
		// The chronometer is stopped before addCallLog so the duration text is frozen when it is
		// parsed.
		mCmCallDuration.stop();
		stopService(new Intent(CallWaitAutoActivity.this, AutoAnswerIntentService.class));
		LogUtil.i("stopService 2");
		// Mute and speaker are switched off whatever the user chose during the call.
		mAudioManager.setMicrophoneMute(false);
		mAudioManager.setSpeakerphoneOn(false);
		addCallLog();
		clearTopWindow(mView);
		stopTimerWork();
		// Unregistering stops further call-state callbacks into this destroyed activity.
		mTelManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		sendBroacastDeleteCallbackNum();
	}

	/**
	 * 广播通知删除回拨号码
	 */
	private void sendBroacastDeleteCallbackNum()
	{
		// The broadcast is sent only if a ringing event stored an incoming number.
		if (!TextUtils.isEmpty(callbackNum))
		{
			Intent intent = new Intent();
			intent.putExtra("extra_callback_number", callbackNum);
			SDBroadcastUtil.sendBroadcast(intent, EventTag.EVENT_DELETE_CALLBACK_NUMBER);
		}

	}

	private String findContactNameByNumber(String pNumber)
	{

		Cursor cursor = this.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null, null);

		// A null or empty cursor yields null.
		if (cursor == null || cursor.getCount() == 0)
		{
			return null;
		}
		else
		{
			while (cursor.moveToNext())
			{
				// Column 1 is the number because of the PROJECTION order. Dashes and spaces are
				// stripped before an exact comparison, and the first matching row's name is
				// returned.
				String num = cursor.getString(1).replace("-", "").replace(" ", "");
				if (num != null && num.equals(pNumber))
				{
					int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
					return cursor.getString(nameFieldColumnIndex);
				}
			}
		}

		return null;
	}

	private void submitCall()
	{
		RequestParams requestParams = new RequestParams();
		String myPhone = App.getApplication().getmLocalUser().getUser_mobile();
		requestParams.addBodyParameter("mobile", myPhone);

		String call = "";
		// With the showNum setting on (the default), the number is sent as is; otherwise "9" is
		// prefixed, so 12345 becomes "912345".
		if (SharedPreferencesWrap.getInstance().getSettingBoolean("showNum", true))
		{
			call = callNumber;
		}
		else
		{
			call = "9" + callNumber;
		}
		requestParams.addBodyParameter("callees", call);
		requestParams.addBodyParameter("act", "call");
		try
		{
			// The signature uses the same possibly prefixed callee value that is sent in callees.
			requestParams.addBodyParameter("md5", MD5.getMD5(new String[] { myPhone, call, "call" }));
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		Log.i(TAG, "requestParams = " + requestParams.getEntity().toString());

		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				// The loading dialog shown here is hidden in onFinish, which follows both success
				// and failure.
				AppHelper.showLoadingDialog("请稍候...");
				mTvCallState.setText("正在提交请求...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.i(TAG, "responseInfor = " + responseInfo.result);
				DialActModel actModel = JsonUtil.json2Object(responseInfo.result, DialActModel.class);
				if (actModel != null)
				{
					Log.i(TAG, "actModel = " + actModel);
					// An err value of "0" switches the state text to the connecting message; any
					// other value shows the failure text with the server's message.
					if (actModel.getErr().equals("0"))
					{
						mTvCallState.setText("连接中请稍后，请注意接听牛吧服务号来电...");
					}
					else
					{
						mTvCallState.setText("呼叫失败" + actModel.getErrmsg());
					}

				}

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// On failure only a toast appears; the state line keeps the submitting text set in
				// onStart.
				SDToast.showToast("请求失败");
			}

			@Override
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}

		};

		InterfaceServer.getInstance().requestDialInterface(requestParams, handler);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cleanup runs after the superclass call and releases the overlay, timer and listener
		// registered in init.
		activityFinish();
	}

	@Override
	public void onResume()
	{
		// The null guard matters when onResume runs without init having found the banner.
		if (mSpvAd != null)
		{
			mSpvAd.startPlay();
		}
		super.onResume();
		// Re-adding on resume pairs with the removal in onPause, so the overlay shows only while
		// the activity is resumed.
		showTopWindow(mView);
	}

	@Override
	public void onPause()
	{
		if (mSpvAd != null)
		{
			mSpvAd.stopPlay();
		}
		super.onPause();
		clearTopWindow(mView);
	}

	/**
	 * Drives the call UI from telephony call-state callbacks registered in registerListener.
	 */
	private class MobilePhoneStateListener extends PhoneStateListener
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			switch (state)
			{
			case TelephonyManager.CALL_STATE_RINGING:
                if (!isServiceStart)
                {
                    startService(new Intent(CallWaitAutoActivity.this, AutoAnswerIntentService.class));
                    isServiceStart=true;
                }
				// Each ringing event records the number and restarts the polling timer.
				callbackNum = incomingNumber;
				mTvCallState.setText("等待接通...");
				startTimerWork();
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				mTvCallState.setText("已接通");
				// The chronometer base is reset so the displayed duration counts from the moment
				// the call went off-hook.
				mCmCallDuration.setBase(SystemClock.elapsedRealtime());
				mCmCallDuration.start();
				break;

			// Idle is not handled here; the polling timer, which exists only after a ringing
			// event, finishes the activity.
			default:
				break;
			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Dispatches by view id: silent and handsfree drive AudioManager, while keyboard and
		// contact only show a toast.
		int id = buttonView.getId();
		switch (id)
		{
		case R.id.act_call_wait_rb_silent:
			mAudioManager.setMicrophoneMute(isChecked);
			break;

		case R.id.act_call_wait_rb_handsfree:
			mAudioManager.setSpeakerphoneOn(isChecked);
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

}
