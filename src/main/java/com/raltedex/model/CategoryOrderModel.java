package com.raltedex.model;

/**
 * A sort option of a listing: its label and the value sent to the server.
 */
public class CategoryOrderModel
{
	private String name;
	private String value;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
