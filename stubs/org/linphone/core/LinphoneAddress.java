/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): a SIP address
 * "sip:user@domain" with an optional display name.
 */
package org.linphone.core;

public class LinphoneAddress
{
	private final String username;
	private final String domain;
	private String displayName;

	LinphoneAddress(String username, String domain)
	{
		this.username = username;
		this.domain = domain;
	}

	public String getUserName()
	{
		return username;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String asStringUriOnly()
	{
		return "sip:" + username + "@" + domain;
	}
}
