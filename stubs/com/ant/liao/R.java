/*
 * stubs/: the resource ids of the GifView library (com.ant.liao), as its R class holds them in the
 * app that bundles it: the app's own values (com.elmerio.niuba.R).
 */
package com.ant.liao;

public final class R
{
	public static final class string
	{
		public static final int app_name = com.elmerio.niuba.R.string.app_name;
	}
}
