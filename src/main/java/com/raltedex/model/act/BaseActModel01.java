package com.raltedex.model.act;

/**
 * Base of the raffle, message and sign-in answers: err "0" means success, errmsg says why not.
 */
public class BaseActModel01
{
	private String err;
	private String errmsg;

	public String getErr()
	{
		return err;
	}

	public void setErr(String err)
	{
		this.err = err;
	}

	public String getErrMsg()
	{
		return errmsg;
	}

	public void setErrMsg(String errmsg)
	{
		this.errmsg = errmsg;
	}

	@Override
	public String toString()
	{
		return "err=" + err + ", errmsg=" + errmsg;
	}
}
