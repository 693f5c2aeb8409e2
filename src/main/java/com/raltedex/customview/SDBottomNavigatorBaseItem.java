package com.raltedex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An item of a tab bar that SDViewNavigatorManager keeps selected or not; each kind of item shows
 * its state in its own way.
 */
public abstract class SDBottomNavigatorBaseItem extends LinearLayout
{
	private boolean mSelectedState;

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
		onSelectedStateChanged(select);
	}

	/** Shows the item as selected or not. */
	protected abstract void onSelectedStateChanged(boolean select);
}
