/*
 * Inflates a title and a bottom bar into the tab and restyles both whenever the selected state
 * changes; the constructor starts it deselected, so the look is right from the first draw.
 */
package com.raltedex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmerio.niuba.R;

/**
 * A tab with a title and a bar under it; the selected tab's title is red and its bar shows.
 */
public class SDTabItem01 extends SDBottomNavigatorBaseItem
{
	private TextView mTvTitle;
	private View mViewBottom;

	public SDTabItem01(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_tab_item01, this, true);
		mTvTitle = (TextView) findViewById(R.id.view_tab_item01_tv_title);
		mViewBottom = findViewById(R.id.view_tab_item01_view_bottom);
		setSelectedState(false);
	}

	public void setTitleText(String title)
	{
		mTvTitle.setText(title);
	}

	@Override
	public void setSelectedState(boolean select)
	{
		super.setSelectedState(select);
		mTvTitle.setTextColor(getResources().getColor(select ? R.color.main_color_red : R.color.text_color_gray02));
		// INVISIBLE rather than GONE keeps the bar's space, so the title does not shift when the
		// selection moves.
		mViewBottom.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
	}
}
