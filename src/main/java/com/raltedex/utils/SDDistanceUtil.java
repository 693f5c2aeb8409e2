package com.raltedex.utils;

import java.text.DecimalFormat;

public class SDDistanceUtil
{
	/**
	 * A distance in metres as text: whole metres below one kilometre, else kilometres with one
	 * decimal, e.g. "320米", "1.5公里".
	 */
	public static String getFormatDistance(double distance)
	{
		if (distance < 1000)
		{
			return Math.round(distance) + "米";
		}
		return new DecimalFormat("0.0").format(distance / 1000) + "公里";
	}
}
