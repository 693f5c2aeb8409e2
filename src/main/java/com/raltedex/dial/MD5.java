package com.raltedex.dial;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
	/**
	 * The request signature: the lower-case hex MD5 of the values joined in order; a null value
	 * counts as empty.
	 */
	public static String getMD5(String[] values) throws NoSuchAlgorithmException
	{
		StringBuilder joined = new StringBuilder();
		for (String value : values)
		{
			if (value != null)
			{
				joined.append(value);
			}
		}
		byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
		{
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
