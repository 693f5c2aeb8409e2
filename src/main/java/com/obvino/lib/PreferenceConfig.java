package com.obvino.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings, in its own preferences file: the gap between the platform's clock and
 * this device's, added to the time each request is signed with.
 */
public class PreferenceConfig
{
	private static final String KEY_TI_GAP = "ti_gap";

	public static void setTiGap(Context context, long serverNow)
	{
		preferences(context).edit().putLong(KEY_TI_GAP, serverNow - System.currentTimeMillis()).commit();
	}

	public static long getTiGap(Context context)
	{
		return preferences(context).getLong(KEY_TI_GAP, 0);
	}

	private static SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences(FeiyuConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
