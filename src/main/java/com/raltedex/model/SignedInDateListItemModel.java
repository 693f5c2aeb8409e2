package com.raltedex.model;

/**
 * A day the user signed in on; day is its time in unix seconds.
 */
public class SignedInDateListItemModel
{
	private String day;

	public String getDay()
	{
		return day;
	}

	public void setDay(String day)
	{
		this.day = day;
	}
}
