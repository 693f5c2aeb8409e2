/*
 * One HttpUtils, created when the class loads, shared by every caller.
 */
package com.raltedex.common;

import com.lidroid.xutils.HttpUtils;

public class HttpManagerX
{
	private static final HttpUtils HTTP_UTILS = new HttpUtils();

	public static HttpUtils getHttpUtils()
	{
		return HTTP_UTILS;
	}
}
