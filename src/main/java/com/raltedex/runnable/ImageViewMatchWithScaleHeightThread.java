/*
 * Downloads on whatever thread runs it, then posts the sizing and the image to the main thread.
 */
package com.raltedex.runnable;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.utils.SDViewBinder;

/**
 * Loads the image from its URL and shows it at the given width, the view's height following the
 * image's proportions.
 */
public class ImageViewMatchWithScaleHeightThread implements Runnable
{
	private final ImageView mImageView;
	private final String mUrl;
	private final int mWidth;

	public ImageViewMatchWithScaleHeightThread(ImageView imageView, String url, int width)
	{
		mImageView = imageView;
		mUrl = url;
		mWidth = width;
	}

	@Override
	public void run()
	{
		final Bitmap bitmap = SDViewBinder.download(mUrl);
		// A zero width would divide by zero below, so such a bitmap is dropped, just like a failed
		// download.
		if (bitmap == null || bitmap.getWidth() == 0)
		{
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				ViewGroup.LayoutParams params = mImageView.getLayoutParams();
				params.width = mWidth;
				// Integer math scales the height to the given width: a 400x300 image at width 800
				// gives 800*300/400 = 600.
				params.height = mWidth * bitmap.getHeight() / bitmap.getWidth();
				mImageView.setLayoutParams(params);
				mImageView.setImageBitmap(bitmap);
			}
		});
	}
}
