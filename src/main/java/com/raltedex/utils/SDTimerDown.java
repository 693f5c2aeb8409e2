package com.raltedex.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A countdown shown in a TextView: each second it writes the time left, and at zero it tells the
 * listener.
 */
public class SDTimerDown
{
	public interface SDTimerDownListener
	{
		void onStart();

		void onTick();

		void onTickFinish();
	}

	private CountDownTimer mTimer;

	/** The time left as shown, e.g. 剩余2天 03:04:05. */
	public static String formatTimeLeft(long millis)
	{
		long seconds = millis / 1000;
		long days = seconds / 86400;
		return "剩余" + (days > 0 ? days + "天 " : "")
				+ String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/** Counts the given milliseconds down in the view; a running count stops first. */
	public void startCount(final TextView textView, long millis, final SDTimerDownListener listener)
	{
		stopCount();
		listener.onStart();
		mTimer = new CountDownTimer(millis, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				textView.setText(formatTimeLeft(millisUntilFinished));
				listener.onTick();
			}

			@Override
			public void onFinish()
			{
				textView.setText(formatTimeLeft(0));
				listener.onTickFinish();
			}
		}.start();
	}

	public void stopCount()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
	}
}
