package com.raltedex.model;

/**
 * A city of the init answer's citylist. sortLetters is set on the client: the letter its list
 * groups it under.
 */
public class InitActCitylistModel
{
	private String id;
	private String name;
	/** The name's pinyin, as the server sends it. */
	private String py;
	private String sortLetters;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPy()
	{
		return py;
	}

	public void setPy(String py)
	{
		this.py = py;
	}

	public String getSortLetters()
	{
		return sortLetters;
	}

	public void setSortLetters(String sortLetters)
	{
		this.sortLetters = sortLetters;
	}
}
