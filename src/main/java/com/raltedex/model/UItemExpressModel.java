package com.raltedex.model;

/**
 * An emoticon of a post: the key written in its text and the picture's URL.
 */
public class UItemExpressModel
{
	private String key;
	private String value;

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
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
