package com.raltedex.model;

import java.io.Serializable;

/**
 * A winner of a raffle: the name, the winning code and, as the server shows it, the masked mobile.
 */
public class RaffleIndexLottery implements Serializable
{
	private String name;
	private String raffleCode;
	private String user_id;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getRaffleCode()
	{
		return raffleCode;
	}

	public void setRaffleCode(String raffleCode)
	{
		this.raffleCode = raffleCode;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}
}
