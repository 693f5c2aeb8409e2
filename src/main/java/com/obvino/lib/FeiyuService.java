package com.obvino.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the Linphone engine (FeiyuSipManager) running. FeiyuClient starts it and waits until it is
 * ready.
 */
public class FeiyuService extends Service
{
	private static volatile boolean ready;

	public static boolean isReady()
	{
		return ready;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		FeiyuSipManager.createAndStart(getApplicationContext());
		ready = true;
	}

	@Override
	public void onDestroy()
	{
		ready = false;
		FeiyuSipManager.destroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
