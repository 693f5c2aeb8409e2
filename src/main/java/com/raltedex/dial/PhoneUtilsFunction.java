package com.raltedex.dial;

import android.content.Context;
import android.provider.CallLog;

/**
 * Changes to the phone's own records.
 */
public class PhoneUtilsFunction
{
	/** Deletes every call-log entry of the number. */
	public static void deleteCallLogByNumber(Context context, String number)
	{
		context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", new String[] { number });
	}
}
