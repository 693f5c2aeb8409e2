package com.raltedex.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class SDFormatUtil
{
	/**
	 * A coin amount as shown to the user, e.g. "12.5" becomes "12.5兑币"; empty or unreadable
	 * amounts count as 0.
	 */
	public static String formatDuibi(String money)
	{
		BigDecimal amount = BigDecimal.ZERO;
		if (!TextUtils.isEmpty(money))
		{
			try
			{
				amount = new BigDecimal(money.trim());
			} catch (NumberFormatException e)
			{
				amount = BigDecimal.ZERO;
			}
		}
		return amount.stripTrailingZeros().toPlainString() + "兑币";
	}
}
