package com.raltedex.dial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltedex.CallWaitAutoActivity;
import com.raltedex.CallWaitNetCallActivity;

/**
 * Places a call the way the callType setting says: 1 a callback (the server rings the user, then
 * the callee), 2 the phone's own dialer, 3 a network call; 0, the default, lets the app choose: a
 * network call once the network-call engine has registered, else a callback.
 */
public class CallMaker
{
	public static final int CALL_TYPE_AUTO = 0;
	public static final int CALL_TYPE_CALLBACK = 1;
	public static final int CALL_TYPE_MANUAL = 2;
	public static final int CALL_TYPE_NETCALL = 3;

	private final Context mContext;
	private final String mName;
	private final String mNumber;

	public CallMaker(Context context, String name, String number)
	{
		mContext = context;
		mName = name;
		mNumber = number;
	}

	/** The area goes nowhere: no call screen shows it. */
	public CallMaker(Context context, String name, String number, String area)
	{
		this(context, name, number);
	}

	public void startCalling()
	{
		switch (SharedPreferencesWrap.getInstance().getInt(SharedPreferencesWrap.CALL_TYPE))
		{
		case CALL_TYPE_CALLBACK:
			callBack();
			break;
		case CALL_TYPE_MANUAL:
			mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mNumber)));
			break;
		case CALL_TYPE_NETCALL:
			startCallScreen(CallWaitNetCallActivity.class);
			break;
		default:
			if (CallWaitNetCallActivity.isInitZHIBOSDK)
			{
				startCallScreen(CallWaitNetCallActivity.class);
			} else
			{
				callBack();
			}
			break;
		}
	}

	/** Asks the server to ring the user back and connect the number, on the callback screen. */
	public void callBack()
	{
		startCallScreen(CallWaitAutoActivity.class);
	}

	private void startCallScreen(Class<?> screen)
	{
		Intent intent = new Intent(mContext, screen);
		intent.putExtra("callname", mName);
		intent.putExtra("callnumber", mNumber);
		mContext.startActivity(intent);
	}
}
