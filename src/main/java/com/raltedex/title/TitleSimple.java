package com.raltedex.title;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elmerio.niuba.R;

/**
 * The simple title bar: a back area on the left (it closes the screen unless a listener is set),
 * the title, and a text button on the right that shows only once it has text.
 */
public class TitleSimple
{
	private View mLlLeft;
	private View mLlRight;
	private TextView mTvTop;
	private TextView mTvRight;
	private ITitleSimple mListener;

	public TitleSimple(View root)
	{
		mLlLeft = root.findViewById(R.id.ll_title_left);
		mLlRight = root.findViewById(R.id.ll_title_right);
		mTvTop = (TextView) root.findViewById(R.id.tv_title_top);
		mTvRight = (TextView) root.findViewById(R.id.tv_title_right);
		mLlLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onLeftButtonCLick_ITitleSimple(v);
				} else if (v.getContext() instanceof Activity)
				{
					((Activity) v.getContext()).finish();
				}
			}
		});
		mLlRight.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onRightButtonCLick_ITitleSimple(v);
				}
			}
		});
	}

	public void setmListener(ITitleSimple listener)
	{
		mListener = listener;
	}

	public void setTitleTop(String title)
	{
		mTvTop.setText(title);
	}

	public void setRightText(String text)
	{
		mTvRight.setText(text);
		mLlRight.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
	}

	public void toggleLeftLayout(boolean show)
	{
		mLlLeft.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public interface ITitleSimple
	{
		void onLeftButtonCLick_ITitleSimple(View v);

		void onRightButtonCLick_ITitleSimple(View v);
	}
}
