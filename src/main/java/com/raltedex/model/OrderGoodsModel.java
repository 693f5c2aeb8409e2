/*
 * Plain data for one goods line of an order, all strings with getters and setters.
 */
package com.raltedex.model;

/**
 * A goods line of an order: picture, name, chosen attributes, number and prices.
 */
public class OrderGoodsModel
{
	private String image;
	private String name;
	/**
	 * The chosen attributes as one ready-made string, unlike GoodsAttrsModel's separate titles and
	 * values.
	 */
	private String attr;
	private String number;
	private String unit_price_format;
	/**
	 * Kept as received; nothing here multiplies the unit price by number, so the two are never
	 * checked against each other.
	 */
	private String total_price_format;

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAttr()
	{
		return attr;
	}

	public void setAttr(String attr)
	{
		this.attr = attr;
	}

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getUnit_price_format()
	{
		return unit_price_format;
	}

	public void setUnit_price_format(String unit_price_format)
	{
		this.unit_price_format = unit_price_format;
	}

	public String getTotal_price_format()
	{
		return total_price_format;
	}

	public void setTotal_price_format(String total_price_format)
	{
		this.total_price_format = total_price_format;
	}
}
