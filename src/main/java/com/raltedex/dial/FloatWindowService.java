/*
 * Adds an inflated small view to the WindowManager as an application overlay when the service is
 * created and removes it when the service is destroyed; the service cannot be bound.
 */
package com.raltedex.dial;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.elmerio.niuba.R;

/**
 * The floating dial icon: a small window over other apps while the service runs.
 */
public class FloatWindowService extends Service
{
	private View mSmallWindow;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mSmallWindow = LayoutInflater.from(this).inflate(R.layout.float_window_small, null);
		// TYPE_APPLICATION_OVERLAY draws above other apps and needs the overlay permission;
		// FLAG_NOT_FOCUSABLE leaves key input to the windows underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Places the icon against the end edge of the screen, centred vertically.
		params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mSmallWindow, params);
	}

	@Override
	public void onDestroy()
	{
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mSmallWindow);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
