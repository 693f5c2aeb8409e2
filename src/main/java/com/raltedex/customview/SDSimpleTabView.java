/*
 * Builds a centred tab holding one TextView made in code. setSelectedState and each style setter
 * end in show, which applies the selected or normal background and text colour according to the
 * base item's state.
 */
package com.raltedex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab with a name: its background and text colour follow its selected state.
 */
public class SDSimpleTabView extends SDBottomNavigatorBaseItem
{
	private final TextView mTvName;
	private int mBackgroundImageNormal;
	private int mBackgroundImageSelect;
	private int mTextColorNormal;
	private int mTextColorSelect;

	public SDSimpleTabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mTvName = new TextView(context);
		addView(mTvName);
	}

	public void setTabName(String name)
	{
		mTvName.setText(name);
	}

	public void setmBackgroundImageNormal(int resId)
	{
		mBackgroundImageNormal = resId;
		show();
	}

	public void setmBackgroundImageSelect(int resId)
	{
		mBackgroundImageSelect = resId;
		show();
	}

	public void setmTextColorNormal(int color)
	{
		mTextColorNormal = color;
		show();
	}

	public void setmTextColorSelect(int color)
	{
		mTextColorSelect = color;
		show();
	}

	@Override
	public void setSelectedState(boolean select)
	{
		// The base state is stored before show reads it back.
		super.setSelectedState(select);
		show();
	}

	private void show()
	{
		boolean select = getSelectedState();
		int background = select ? mBackgroundImageSelect : mBackgroundImageNormal;
		// A zero background id leaves the current background in place, while the text colour is
		// applied on every call.
		if (background != 0)
		{
			setBackgroundResource(background);
		}
		mTvName.setTextColor(select ? mTextColorSelect : mTextColorNormal);
	}
}
