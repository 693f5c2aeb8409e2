/* Stand-in for xUtils 2's OtherUtils: the app's cache folder. */
package com.lidroid.xutils.util;

import android.content.Context;

import java.io.File;

public class OtherUtils
{
	/** Returns the folder's path, ending in a separator. */
	public static String getDiskCacheDir(Context context, String dirName)
	{
		File dir = new File(context.getCacheDir(), dirName);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
