package com.raltedex.utils;

import android.content.Intent;

import com.raltedex.app.App;

public class SDPackageUtil
{
	/** Starts this app as its launcher icon does, from the application's context. */
	public static void startCurrentApp()
	{
		App app = App.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}
}
