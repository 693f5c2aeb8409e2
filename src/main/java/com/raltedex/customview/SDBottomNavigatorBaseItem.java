package com.raltedex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the items that an SDViewNavigatorManager selects: each shows its selected state its own
 * way.
 */
public abstract class SDBottomNavigatorBaseItem extends LinearLayout
{
	private boolean mSelectedState = false;

	public SDBottomNavigatorBaseItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public boolean getSelectedState()
	{
		return mSelectedState;
	}

	public void setSelectedState(boolean select)
	{
		mSelectedState = select;
	}
}
