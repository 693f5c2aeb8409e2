package com.raltedex.calendar;

import java.util.Calendar;

/**
 * Date parts of a time in milliseconds, in the device's time zone.
 */
public class DateUtil
{
	public static int getYearFromTimestamp(long millis)
	{
		return calendar(millis).get(Calendar.YEAR);
	}

	/** The month, counting from 1 (January). */
	public static int getMonthFromTimestamp(long millis)
	{
		return calendar(millis).get(Calendar.MONTH) + 1;
	}

	public static int getDayFromTimestamp(long millis)
	{
		return calendar(millis).get(Calendar.DAY_OF_MONTH);
	}

	private static Calendar calendar(long millis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}
}
