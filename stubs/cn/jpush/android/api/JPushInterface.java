/*
 * Plain stand-in for the JPush push service (its Android SDK is not served): init starts nothing,
 * so no push arrives; it keeps the names of the broadcast that the service sends when the user
 * opens a notification.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface
{
	/** Action of the broadcast sent when the user opens a notification. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Extra holding the push's own JSON. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debugMode)
	{
	}

	public static void init(Context context)
	{
	}
}
