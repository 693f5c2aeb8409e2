/*
 * Plain data for one goods row, filled field by field from the server's answer. Every value stays
 * a string, counts and prices included, so callers parse what they need.
 */
package com.raltedex.model;

/**
 * A goods row of the goodslist answer: its id, names, picture, formatted prices, buy count and comments
 * (comment is the sum of the ratings, comment_count how many there are).
 */
public class ECshoplistActItemModel
{
	private String goods_id;
	private String title;
	private String sub_name;
	private String goods_brief;
	private String image;
	/**
	 * Already formatted for display; this row keeps no raw numeric price to compute with.
	 */
	private String cur_price_format;
	private String ori_price_format;
	/**
	 * Kept as sent; nothing here parses or formats it.
	 */
	private String buy_count;
	/**
	 * Together with comment_count this gives the average rating as comment divided by
	 * comment_count, e.g. 18 and 4 give 4.5; a count of 0 must be guarded.
	 */
	private String comment;
	private String comment_count;

	public String getGoods_id()
	{
		return goods_id;
	}

	public void setGoods_id(String goods_id)
	{
		this.goods_id = goods_id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSub_name()
	{
		return sub_name;
	}

	public void setSub_name(String sub_name)
	{
		this.sub_name = sub_name;
	}

	public String getGoods_brief()
	{
		return goods_brief;
	}

	public void setGoods_brief(String goods_brief)
	{
		this.goods_brief = goods_brief;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getCur_price_format()
	{
		return cur_price_format;
	}

	public void setCur_price_format(String cur_price_format)
	{
		this.cur_price_format = cur_price_format;
	}

	public String getOri_price_format()
	{
		return ori_price_format;
	}

	public void setOri_price_format(String ori_price_format)
	{
		this.ori_price_format = ori_price_format;
	}

	public String getBuy_count()
	{
		return buy_count;
	}

	public void setBuy_count(String buy_count)
	{
		this.buy_count = buy_count;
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
