/*
 * Provides a TextView that acts as a button; a tap only notifies the listener, since a disabled
 * view gets no clicks. startTickWork disables it and runs a 60-second CountDownTimer that rewrites
 * the label each second. When the timer finishes, or when stopTickWork cancels it, reset enables
 * it again with the resend label and the enabled background.
 */
package com.raltedex.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "send code" button. A tap asks the listener to send a code; once the code is sent,
 * startTickWork disables the button and counts down until it may be tapped again.
 */
public class SDSendValidateButton extends TextView
{
	private static final int SECONDS = 60;

	private int mEnableBackground;
	private int mDisableBackground;
	private SDSendValidateButtonListener mListener;
	private CountDownTimer mTimer;

	public SDSendValidateButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("发送验证码");
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onClickSendValidateButton();
				}
			}
		});
	}

	public void setmEnableBackground(int resId)
	{
		mEnableBackground = resId;
		// The background is applied only if it matches the current enabled state; otherwise it is
		// kept for the next switch.
		if (isEnabled())
		{
			setBackgroundResource(resId);
		}
	}

	public void setmDisableBackground(int resId)
	{
		mDisableBackground = resId;
		if (!isEnabled())
		{
			setBackgroundResource(resId);
		}
	}

	public void setmListener(SDSendValidateButtonListener listener)
	{
		mListener = listener;
	}

	public void startTickWork()
	{
		// Cancels any running countdown first, so two timers never write the label; that cancel
		// also resets, which the next lines undo at once.
		stopTickWork();
		setEnabled(false);
		if (mDisableBackground != 0)
		{
			setBackgroundResource(mDisableBackground);
		}
		mTimer = new CountDownTimer(SECONDS * 1000L, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Rounds the remaining milliseconds up to whole seconds: 59001 ms gives (59001 +
				// 999) / 1000 = 60, so the first tick shows 60, not 59.
				setText((millisUntilFinished + 999) / 1000 + "秒后重发");
				if (mListener != null)
				{
					mListener.onTick();
				}
			}

			@Override
			public void onFinish()
			{
				reset();
			}
		}.start();
	}

	public void stopTickWork()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
			// reset runs only when a timer was actually cancelled, so calling stopTickWork with no
			// countdown leaves the label alone.
			reset();
		}
	}

	private void reset()
	{
		setEnabled(true);
		setText("重新发送");
		if (mEnableBackground != 0)
		{
			setBackgroundResource(mEnableBackground);
		}
	}

	public interface SDSendValidateButtonListener
	{
		void onClickSendValidateButton();

		void onTick();
	}
}
