/*
 * Puts a logging step in front of the process's default uncaught-exception handler: init installs
 * the single instance and keeps the handler it replaces, and uncaughtException logs and then
 * passes the exception on.
 */
package com.raltedex.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs any uncaught exception, then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler()
	{
	}

	public static CrashHandler getInstance()
	{
		return INSTANCE;
	}

	public void init(Context context)
	{
		// Without this check a second init would store this handler as its own predecessor, and
		// uncaughtException would call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
		{
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		if (mDefaultHandler != null)
		{
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
