/*
 * Turns epoch milliseconds into date-time text.
 */
package com.raltedex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SDDateUtil
{
	/** The time as 2015.03.08 14:05:09. */
	public static String milToStringlongPoint(long millis)
	{
		// Formats in the device's default time zone and locale.
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(millis));
	}
}
