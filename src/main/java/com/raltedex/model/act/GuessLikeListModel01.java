/*
 * A plain data holder for one merchant card, with strings for the text fields and only the rating
 * kept as a float.
 */
package com.raltedex.model.act;

/**
 * A merchant offered on the home page; distance is in metres, avg_point the rating out of 5.
 */
public class GuessLikeListModel01
{
	private String id;
	private String name;
	private String preview;
	private String address;
	private String comment_number;
	/**
	 * A string in metres, not a number, so any formatting or comparison has to parse it first.
	 */
	private String distance;
	/**
	 * A primitive float, so a rating that was never set reads as 0.0 rather than null; 4.5 means
	 * four and a half out of five.
	 */
	private float avg_point;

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

	public String getPreview()
	{
		return preview;
	}

	public void setPreview(String preview)
	{
		this.preview = preview;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getComment_number()
	{
		return comment_number;
	}

	public void setComment_number(String comment_number)
	{
		this.comment_number = comment_number;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	public float getAvg_point()
	{
		return avg_point;
	}

	public void setAvg_point(float avg_point)
	{
		this.avg_point = avg_point;
	}
}
