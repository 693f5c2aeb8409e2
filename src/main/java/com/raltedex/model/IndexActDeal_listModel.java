/*
 * Carries one recommended deal as strings exactly as received, through setters and getters only.
 * Nothing here parses, formats or checks a value, so callers convert prices and counts themselves.
 */
package com.raltedex.model;

/**
 * A recommended deal: its id, names, picture, prices raw and formatted, buy count and comments
 * (comment is the sum of the ratings, comment_count how many there are); isShop "1" marks a shop item.
 */
public class IndexActDeal_listModel
{
	private String id;
	/**
	 * Compare it with "1" as a string; null or any other value means it is not a shop item.
	 */
	private String isShop;
	private String img;
	private String sub_name;
	private String brief;
	/**
	 * The raw prices sit beside their formatted copies. Use these for arithmetic and the _format
	 * fields for display, e.g. a current price of 9.9 and an origin price of 19.9 give a saving of
	 * 10.0.
	 */
	private String current_price;
	private String origin_price;
	private String current_price_format;
	private String origin_price_format;
	/**
	 * Only a formatted buy count is kept, so there is no raw number to compute with.
	 */
	private String buy_count_format;
	/**
	 * Dividing comment by comment_count gives the mean rating, e.g. 9 over 2 is 4.5; guard against
	 * a count of 0.
	 */
	private String comment;
	private String comment_count;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getIsShop()
	{
		return isShop;
	}

	public void setIsShop(String isShop)
	{
		this.isShop = isShop;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public String getSub_name()
	{
		return sub_name;
	}

	public void setSub_name(String sub_name)
	{
		this.sub_name = sub_name;
	}

	public String getBrief()
	{
		return brief;
	}

	public void setBrief(String brief)
	{
		this.brief = brief;
	}

	public String getCurrent_price()
	{
		return current_price;
	}

	public void setCurrent_price(String current_price)
	{
		this.current_price = current_price;
	}

	public String getOrigin_price()
	{
		return origin_price;
	}

	public void setOrigin_price(String origin_price)
	{
		this.origin_price = origin_price;
	}

	public String getCurrent_price_format()
	{
		return current_price_format;
	}

	public void setCurrent_price_format(String current_price_format)
	{
		this.current_price_format = current_price_format;
	}

	public String getOrigin_price_format()
	{
		return origin_price_format;
	}

	public void setOrigin_price_format(String origin_price_format)
	{
		this.origin_price_format = origin_price_format;
	}

	public String getBuy_count_format()
	{
		return buy_count_format;
	}

	public void setBuy_count_format(String buy_count_format)
	{
		this.buy_count_format = buy_count_format;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getComment_count()
	{
		return comment_count;
	}

	public void setComment_count(String comment_count)
	{
		this.comment_count = comment_count;
	}
}
