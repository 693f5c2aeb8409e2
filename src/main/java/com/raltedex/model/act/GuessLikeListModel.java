/*
 * A product entry for recommendation lists that holds ID, names, image, whole-number prices and a
 * discount string, plus helpers that format the prices for display.
 */
package com.raltedex.model.act;

public class GuessLikeListModel
{

	private String id;// 商品ID
	private String name = null;// 商品名称
	private int origin_price;// 原价
	private int current_price;// 现价
	private String discount;// 折扣率
	private String img;// 首页推荐商品图片
	private String sub_name;// 二级标题

	@Override
	public String toString()
	{
		return "name = " + name + ",sub_name=" + sub_name + ",id= " + id + ",img = " + img + ",origin_price = "
				+ origin_price + ",current_price = " + current_price + ",discount = " + discount;
	}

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

	/**
	 * The sub_name field is exposed through the accessor pair getSubName and setSubName, so
	 * bean-style property names differ from the field name.
	 */
	public String getSubName()
	{
		return sub_name;
	}

	public void setSubName(String sub)
	{
		this.sub_name = sub;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public int getOrigin_price()
	{
		return origin_price;
	}

	/**
	 * Prefixes the yuan sign to the integer price, so 128 gives "￥128", and no decimals are ever
	 * shown.
	 */
	public String getOriginPriceFormat()
	{
		return "￥" + origin_price;
	}

	public void setOrigin_price(int origin_price)
	{
		this.origin_price = origin_price;
	}

	public int getCurrent_price()
	{
		return current_price;
	}

	/**
	 * Uses the same format for the current price, so 99 gives "￥99".
	 */
	public String getCurrentPriceFormat()
	{
		return "￥" + current_price;
	}

	public void setCurrent_price(int current_price)
	{
		this.current_price = current_price;
	}

	public String getDiscount()
	{
		return discount;
	}

	public void setDiscount(String discount)
	{
		this.discount = discount;
	}
}
