package com.raltedex.dial;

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
	}
}
