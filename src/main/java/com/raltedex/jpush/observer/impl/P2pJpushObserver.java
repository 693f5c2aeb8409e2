package com.raltedex.jpush.observer.impl;

import android.content.Context;
import android.content.Intent;

import com.raltedex.jpush.observer.IJpushObserver;
import com.raltedex.utils.LogUtil;

/**
 * The app's push observer.
 */
public class P2pJpushObserver implements IJpushObserver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogUtil.i("push received: " + intent.getAction());
	}
}
