/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): one SIP account, its user,
 * password and domain ("host[:port]" of the calling platform). The core registers it once added.
 */
package org.linphone.core;

import java.net.InetSocketAddress;

public class LinphoneProxyConfig
{
	String username;
	String password;
	String domain;
	/** The user the platform has registered for this account; null while not registered. */
	String registeredAs;
	LinphoneCore core;

	public LinphoneProxyConfig(String username, String password, String domain) throws LinphoneCoreException
	{
		setAccount(username, password, domain);
	}

	/** Changes the account; one already added registers again. */
	public void setAccount(String username, String password, String domain) throws LinphoneCoreException
	{
		if (username == null || username.isEmpty() || domain == null || domain.isEmpty())
		{
			throw new LinphoneCoreException("bad identity: " + username + "@" + domain);
		}
		this.username = username;
		this.password = password;
		this.domain = domain;
		if (core != null)
		{
			core.register(this);
		}
	}

	InetSocketAddress address()
	{
		return LinphoneCore.socketAddress(domain);
	}
}
