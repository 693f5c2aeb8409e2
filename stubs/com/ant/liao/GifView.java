/*
 * Stand-in for the GifView library (not served by any registry): an ImageView that shows the
 * picture at the given size; the platform decoder draws a GIF's first frame.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView
{
	public enum GifImageType
	{
		WAIT_FINISH, SYNC_DECODER, COVER
	}

	public GifView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	/** The picture is shown whole at once, whatever the type. */
	public void setGifImageType(GifImageType type)
	{
	}

	public void setShowDimension(int width, int height)
	{
		setMinimumWidth(width);
		setMinimumHeight(height);
	}

	public void setGifImage(int resId)
	{
		setImageResource(resId);
	}
}
