/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): a refused request.
 */
package org.linphone.core;

public class LinphoneCoreException extends Exception
{
	public LinphoneCoreException(String message)
	{
		super(message);
	}
}
