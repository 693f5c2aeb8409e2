package com.raltedex.model.act;

import android.content.Intent;

import com.raltedex.WebViewActivity;
import com.raltedex.app.App;
import com.raltedex.model.IndexActAdvsDataModel;

/**
 * Turns an ad's type and data into the screen that shows it.
 */
public class IndexActNewModel
{
	/** An ad of type 2 is a web page. */
	public static final int TYPE_URL = 2;

	/**
	 * The intent that opens the ad; null for a type with no screen. The callers' flag changes
	 * nothing.
	 */
	public static Intent createIntentByType(int type, IndexActAdvsDataModel data, boolean flag)
	{
		if (type != TYPE_URL)
		{
			return null;
		}
		Intent intent = new Intent(App.getApplication(), WebViewActivity.class);
		intent.putExtra("extra_url", data.getUrl());
		return intent;
	}
}
