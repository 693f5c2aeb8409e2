/* Plain stand-in for the JPush push service (its Android SDK is not served): push stays off. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface
{
	public static void setDebugMode(boolean debugMode)
	{
	}

	public static void init(Context context)
	{
	}
}
