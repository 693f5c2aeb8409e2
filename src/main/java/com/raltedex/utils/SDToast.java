/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.raltedex.utils;

import android.widget.Toast;

import com.raltedex.app.App;

public class SDToast
{
	public static void showToast(String msg)
	{
		Toast.makeText(App.getApplication(), msg, Toast.LENGTH_SHORT).show();
	}
}
