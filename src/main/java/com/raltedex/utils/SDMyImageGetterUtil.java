/*
 * Html.fromHtml calls getDrawable once per img tag and gets a placeholder back at once. A shared
 * worker pool downloads the bitmap, and the UI thread fills the same placeholder and re-sets the
 * text so the picture shows.
 */
package com.raltedex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.raltedex.app.App;

/**
 * Supplies the pictures of a TextView's html (an img tag's src is their URL): each shows once it is
 * loaded, and the TextView is laid out again.
 */
public class SDMyImageGetterUtil implements Html.ImageGetter
{
	private final Activity mActivity;
	private final TextView mTextView;

	public SDMyImageGetterUtil(Activity activity, TextView textView)
	{
		mActivity = activity;
		mTextView = textView;
	}

	@Override
	public Drawable getDrawable(final String source)
	{
		// A LevelListDrawable with no levels draws nothing. Adding level 1 later and switching to
		// it turns this same object, already held by the text's span, into the picture.
		final LevelListDrawable drawable = new LevelListDrawable();
		// When the runtime settings turn image loading off, the img stays an empty placeholder.
		if (App.getApplication().getmRuntimeSettingModel().getCanLoadImage() != 1)
		{
			return drawable;
		}
		SDViewBinder.IMAGE_LOADER.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bitmap = SDViewBinder.download(source);
				if (bitmap == null)
				{
					// A failed download leaves the placeholder empty; nothing retries it.
					return;
				}
				mActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						drawable.addLevel(1, 1, new BitmapDrawable(mActivity.getResources(), bitmap));
						// The placeholder's bounds start empty, so it stays invisible until they
						// are set to the bitmap's pixel size.
						drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
						drawable.setLevel(1);
						// Setting the same text again makes the TextView lay out and draw its
						// spans anew with the new size.
						mTextView.setText(mTextView.getText());
					}
				});
			}
		});
		return drawable;
	}
}
