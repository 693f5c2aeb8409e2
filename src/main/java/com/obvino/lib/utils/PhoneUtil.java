package com.obvino.lib.utils;

import android.content.Context;
import android.os.Build;

/** What the library's requests say about the app and the device. */
public class PhoneUtil
{
	public static String getAppName(Context context)
	{
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getPackageName(Context context)
	{
		return context.getPackageName();
	}

	public static String getPhoneInfo(Context context)
	{
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
	}
}
