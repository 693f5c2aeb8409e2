/*
 * Forwards the title bar's three click areas to one listener and lets callers set the title text.
 * The constructor hooks all three clicks at once, but the listener field is read only when a click
 * happens, so setmListener may come before or after construction and can be swapped later. With no
 * listener every click does nothing; unlike TitleSimple, the left area never finishes the
 * activity.
 */
package com.raltedex.title;

import android.view.View;
import android.widget.TextView;

import com.elmerio.niuba.R;

/**
 * The title bar with a back area on the left and two image buttons on the right.
 */
public class TitleTwoRightButtonManager
{
	private TextView mTvTop;
	private ITitleTwoRightButton mListener;

	public TitleTwoRightButtonManager(View root)
	{
		// The root must hold all four ids used here, else the constructor throws a
		// NullPointerException.
		mTvTop = (TextView) root.findViewById(R.id.tv_title_top);
		root.findViewById(R.id.ll_title_left).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onLeftButtonCLick_ITitleTwoRightButton(v);
				}
			}
		});
		root.findViewById(R.id.iv_title_right1).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onRightButton1CLick_ITitleTwoRightButton(v);
				}
			}
		});
		root.findViewById(R.id.iv_title_right2).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onRightButton2CLick_ITitleTwoRightButton(v);
				}
			}
		});
	}

	public void setmListener(ITitleTwoRightButton listener)
	{
		mListener = listener;
	}

	public void setTitleTop(String title)
	{
		mTvTop.setText(title);
	}

	public interface ITitleTwoRightButton
	{
		void onLeftButtonCLick_ITitleTwoRightButton(View v);

		void onRightButton1CLick_ITitleTwoRightButton(View v);

		void onRightButton2CLick_ITitleTwoRightButton(View v);
	}
}
