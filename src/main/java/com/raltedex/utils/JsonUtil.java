/*
 * Converts between JSON text and typed objects through fastjson.
 */
package com.raltedex.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil
{
	/**
	 * Returns null for empty or unreadable JSON.
	 */
	public static <T> T json2Object(String json, Class<T> clazz)
	{
		// Any exception is caught, not only parse errors, so a failed conversion to clazz is
		// logged and never reaches the caller.
		try
		{
			return JSON.parseObject(json, clazz);
		} catch (Exception e)
		{
			LogUtil.e("json2Object: " + e);
			return null;
		}
	}

	public static String object2Json(Object object)
	{
		return JSON.toJSONString(object);
	}
}
