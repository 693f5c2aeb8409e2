/*
 * Logs the action of each push broadcast it receives, and handles only the notification-opened
 * action, each time with a new ActionNotificationOpenedHandler.
 */
package com.raltedex.jpush.observer.impl;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.raltedex.jpush.handler.impl.ActionNotificationOpenedHandler;
import com.raltedex.jpush.observer.IJpushObserver;
import com.raltedex.utils.LogUtil;

/**
 * The app's push observer: an opened notification goes to ActionNotificationOpenedHandler.
 */
public class P2pJpushObserver implements IJpushObserver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogUtil.i("push received: " + intent.getAction());
		// Any other action stops after the log.
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			new ActionNotificationOpenedHandler().handle(intent);
		}
	}
}
