package com.raltedex.utils;

/**
 * Reads numbers from the servers' strings; a missing or malformed value gives the default.
 */
public class SDTypeParseUtil
{
	public static int getIntFromString(String value, int defaultValue)
	{
		try
		{
			return Integer.parseInt(value.trim());
		} catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static double getDoubleFromString(String value, double defaultValue)
	{
		try
		{
			return Double.parseDouble(value.trim());
		} catch (Exception e)
		{
			return defaultValue;
		}
	}
}
