package com.raltedex.runnable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.raltedex.utils.SDViewBinder;

/**
 * Loads the image from its URL and shows it in grey in the view, unless the view has been given
 * another image meanwhile (a reused list row). Made on the main thread.
 */
public class ImageView2GrayScaleThread implements Runnable
{
	private final ImageView mImageView;
	private final String mUrl;
	private final Object mLoad;

	public ImageView2GrayScaleThread(ImageView imageView, String url)
	{
		mImageView = imageView;
		mUrl = url;
		mLoad = SDViewBinder.startLoad(imageView);
	}

	@Override
	public void run()
	{
		Bitmap bitmap = SDViewBinder.download(mUrl);
		if (bitmap == null)
		{
			return;
		}
		final Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (SDViewBinder.isLastLoad(mImageView, mLoad))
				{
					mImageView.setImageBitmap(gray);
				}
			}
		});
	}
}
