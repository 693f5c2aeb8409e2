/*
 * stubs/: small working replacement for Android-PullToRefresh's scroll view (see
 * PullToRefreshBase). The children given in a layout go into the inner ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView>
{
	public PullToRefreshScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs)
	{
		return new ScrollView(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		if (child == getRefreshableView() || getRefreshableView() == null)
		{
			super.addView(child, index, params);
		} else
		{
			getRefreshableView().addView(child, index, params);
		}
	}
}
