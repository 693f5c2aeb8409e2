/*
 * Adds no behaviour to GridView; its one constructor takes attributes, so it can be created from
 * layout XML.
 */
package com.raltedex.dial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The home page's category grid.
 */
public class SlidingDrawerGridView extends GridView
{
	public SlidingDrawerGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
