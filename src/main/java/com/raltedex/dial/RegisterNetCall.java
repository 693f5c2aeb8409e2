package com.raltedex.dial;

import com.obvino.lib.FeiyuClient;
import com.obvino.lib.FeiyuError;
import com.raltedex.utils.SDToast;

/**
 * Registers the user for network calls and stops that registration.
 */
public class RegisterNetCall
{
	/**
	 * Stops the network-call registration, if one runs.
	 */
	public static void stopSip()
	{
		FeiyuClient.instance().disconnect();
	}

	/** Shows the network-call library's error. */
	public static void onErrorCode(FeiyuError error)
	{
		SDToast.showToast(error.getMsg());
	}
}
