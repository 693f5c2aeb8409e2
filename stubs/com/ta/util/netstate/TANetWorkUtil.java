/*
 * Stand-in for ThinkAndroid's TANetWorkUtil (not served by any registry): a small replacement
 * over ConnectivityManager.
 */
package com.ta.util.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TANetWorkUtil
{
	public enum netType
	{
		wifi, CMNET, CMWAP, noneNet
	}

	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static netType getAPNType(Context context)
	{
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected())
		{
			return netType.noneNet;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return netType.wifi;
		}
		String extra = info.getExtraInfo();
		return extra != null && extra.toLowerCase().contains("wap") ? netType.CMWAP : netType.CMNET;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
