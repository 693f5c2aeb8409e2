package com.raltedex.jpush.observer;

import android.content.Context;
import android.content.Intent;

/**
 * Told of each push message that JPushReceiver gets.
 */
public interface IJpushObserver
{
	void onReceive(Context context, Intent intent);
}
