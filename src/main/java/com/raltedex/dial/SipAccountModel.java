/*
 * Holds the account, password and domain that LocalUserModelDao writes to and reads from the
 * SipAccountModel table.
 */
package com.raltedex.dial;

/**
 * The account used for network calls.
 */
public class SipAccountModel
{
	private String account;
	private String password;
	private String domain;

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}
}
