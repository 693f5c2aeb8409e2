package com.raltedex.model.act;

/**
 * Base of the dial and login-register APIs' responses: err "0" means success, else errmsg says
 * why.
 */
public class DialActModel
{
	protected String err;
	protected String errmsg;
	private String account;

	public String getErr()
	{
		return err;
	}

	public void setErr(String err)
	{
		this.err = err;
	}

	public String getErrmsg()
	{
		return errmsg;
	}

	public void setErrmsg(String errmsg)
	{
		this.errmsg = errmsg;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	@Override
	public String toString()
	{
		return "DialActModel [err=" + err + ", errmsg=" + errmsg + ", account=" + account + "]";
	}
}
