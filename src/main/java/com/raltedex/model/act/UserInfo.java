package com.raltedex.model.act;

import java.io.Serializable;

/**
 * selectuser's answer, read by Gson: the customer found by mobile. err "0" means found, else
 * err_msg says why not.
 */
public class UserInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String err;
	private String err_msg;

	public String getErr()
	{
		return err;
	}

	public String getErr_msg()
	{
		return err_msg;
	}
}
