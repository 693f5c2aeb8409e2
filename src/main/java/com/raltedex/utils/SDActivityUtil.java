/*
 * Starts an activity by its class with a plain explicit intent carrying no extras or flags.
 */
package com.raltedex.utils;

import android.app.Activity;
import android.content.Intent;

public class SDActivityUtil
{
	public static void startActivity(Activity activity, Class<?> clazz)
	{
		activity.startActivity(new Intent(activity, clazz));
	}
}
