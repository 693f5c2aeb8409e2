/*
 * Helpers for checking the network type and reading SIP addresses.
 */
package org.linphone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class LinphoneUtils
{
	/** Wifi, or a mobile network of 3G speed or better. */
	public static boolean isHightBandwidthConnection(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The subtype check compares TelephonyManager network-type numbers, so mobile types
		// numbered at or above UMTS pass. For example, LTE passes, while EDGE and GPRS fail.
		return info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getSubtype() >= TelephonyManager.NETWORK_TYPE_UMTS);
	}

	/** "sip:user@domain" gives "user". */
	public static String getUsernameFromAddress(String address)
	{
		// Only a lowercase "sip:" prefix is removed. An address with no @ comes back whole, so
		// "sip:100" gives "100".
		String user = address.startsWith("sip:") ? address.substring(4) : address;
		int at = user.indexOf('@');
		return at < 0 ? user : user.substring(0, at);
	}
}
