/*
 * Runs work on the main thread from any thread.
 */
package com.raltedex.utils;

import android.os.Handler;
import android.os.Looper;

public class SDHandlerUtil
{
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void runOnUiThread(Runnable runnable)
	{
		// The runnable is always queued, even when called on the main thread.
		MAIN.post(runnable);
	}
}
