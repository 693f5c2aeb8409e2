package com.raltedex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.app.App;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds models' values to views: texts, visibility, ratings and images loaded from their URLs.
 */
public class SDViewBinder
{
	private interface OnImageLoaded
	{
		void onLoaded(Bitmap bitmap);
	}

	static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** The image load each view was last given, read and written on the main thread only. */
	private static final Map<View, Object> LOADS = new WeakHashMap<View, Object>();

	public static void setTextView(TextView textView, CharSequence text)
	{
		if (textView != null)
		{
			textView.setText(text == null ? "" : text);
		}
	}

	public static void setTextView(TextView textView, String text, String emptyText)
	{
		setTextView(textView, TextUtils.isEmpty(text) ? emptyText : text);
	}

	public static void setImageView(ImageView imageView, int resId)
	{
		imageView.setImageResource(resId);
	}

	public static void setImageView(final ImageView imageView, String url)
	{
		loadImage(imageView, url, new OnImageLoaded()
		{
			@Override
			public void onLoaded(Bitmap bitmap)
			{
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	public static void setBackgroundImageFromUrl(final View view, String url)
	{
		loadImage(view, url, new OnImageLoaded()
		{
			@Override
			public void onLoaded(Bitmap bitmap)
			{
				view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
			}
		});
	}

	/**
	 * Shows the image at the screen's width and sizes the container to the image's height at that
	 * scale.
	 */
	public static void setImageFillScreenWidthByScale(final ImageView imageView, final View container, String url)
	{
		loadImage(imageView, url, new OnImageLoaded()
		{
			@Override
			public void onLoaded(Bitmap bitmap)
			{
				int width = SDViewUtil.getScreenWidth(imageView.getContext());
				ViewGroup.LayoutParams params = container.getLayoutParams();
				if (params != null && bitmap.getWidth() > 0)
				{
					params.height = width * bitmap.getHeight() / bitmap.getWidth();
					container.setLayoutParams(params);
				}
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	public static void setRatingBar(RatingBar ratingBar, float rating)
	{
		ratingBar.setRating(rating);
	}

	public static boolean setViewsVisibility(View view, boolean visible)
	{
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return visible;
	}

	/** 1 shows the view, any other value hides it. */
	public static boolean setViewsVisibility(View view, int flag)
	{
		return setViewsVisibility(view, flag == 1);
	}

	/** Gives the view a new image load, so that the loads it was given before show nothing. */
	public static Object startLoad(View view)
	{
		Object load = new Object();
		LOADS.put(view, load);
		return load;
	}

	/** Whether the load is the last one the view was given. */
	public static boolean isLastLoad(View view, Object load)
	{
		return LOADS.get(view) == load;
	}

	/**
	 * Loads the image off the main thread when the run's settings allow images, and hands it to
	 * the main thread unless the view has been given another image meanwhile.
	 */
	private static void loadImage(final View view, final String url, final OnImageLoaded onLoaded)
	{
		final Object load = startLoad(view);
		if (TextUtils.isEmpty(url) || App.getApplication().getmRuntimeSettingModel().getCanLoadImage() != 1)
		{
			return;
		}
		IMAGE_LOADER.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bitmap = download(url);
				if (bitmap == null)
				{
					return;
				}
				MAIN.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (isLastLoad(view, load))
						{
							onLoaded.onLoaded(bitmap);
						}
					}
				});
			}
		});
	}

	public static Bitmap download(String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try
			{
				return BitmapFactory.decodeStream(in);
			} finally
			{
				in.close();
			}
		} catch (Exception e)
		{
			LogUtil.e("image " + url + ": " + e);
			return null;
		}
	}
}
