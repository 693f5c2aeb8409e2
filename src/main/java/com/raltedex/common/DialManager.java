package com.raltedex.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Helpers of the dialer: reading a chronometer's text and the number a call goes to.
 */
public class DialManager
{
	/**
	 * The parts of src between each sep, e.g. "1:02:03" gives 1, 02 and 03; null for an empty src.
	 */
	public static String[] split(String src, String sep)
	{
		if (TextUtils.isEmpty(src))
		{
			return null;
		}
		return src.split(Pattern.quote(sep));
	}

	/**
	 * The number as it is dialled here: without China's country code (+86 or 0086); "" for null.
	 */
	public static String analysePhoneNumber(String number)
	{
		if (number == null)
		{
			return "";
		}
		String trimmed = number.trim();
		if (trimmed.startsWith("+86"))
		{
			return trimmed.substring(3);
		}
		if (trimmed.startsWith("0086"))
		{
			return trimmed.substring(4);
		}
		return trimmed;
	}
}
