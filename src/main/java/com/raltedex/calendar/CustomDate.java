package com.raltedex.calendar;

/**
 * A calendar date; month counts from 1 (January), as DateUtil gives it.
 */
public class CustomDate
{
	public final int year;
	public final int month;
	public final int day;

	public CustomDate(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}
}
