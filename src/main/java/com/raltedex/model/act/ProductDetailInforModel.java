/*
 * A product detail model with names, IDs, image, float prices, brief, a gallery list and a
 * description, plus helpers that turn each price into a yuan-prefixed display string.
 */
package com.raltedex.model.act;

import java.util.List;

public class ProductDetailInforModel
{
	private String name;// 商品名称
	private String sub_name;// 二级标题
	private String id;// 商品ID
	private String img;// 首页推荐商品图片

	/**
	 * Prices are float here, unlike the int prices of the guess-like list entry, so the formatted
	 * output keeps a decimal part.
	 */
	private float origin_price;// 原价
	private float current_price;// 现价
	private String brief;// 图文信息
	private List<String> gallery;// 商品相册
	private String supplier_id;// 商家ID
	private String msgpro_id;// 留言ID
	
	private String description;

	/**
	 * The description is placed between rows of asterisks on separate lines.
	 */
	@Override
	public String toString()
	{
		return "{"
				+ ",name = " + name 
				+ ",	sub_name	=	" + sub_name
				+ ",	id	=	" + id 
				+ ",	img	=	" + img
				+ ",	current_price	=	" + current_price 
				+ ",	origin_price	=	" + origin_price
				+ ",	brief	=	" + brief
				+ ",	gallery(list)	=	" + gallery
				+ ",	supplier_id	=	" + supplier_id 
				+ ", msgpro_id = " + msgpro_id 
				+ "***********\n,description = "+description
				+"\n*********\n}"
				+ "\n";
	}

	public String getDescription() {
		return description;
	}

	public String getSupplier_id()
	{
		return supplier_id;
	}

	public String getMsgpro_id()
	{
		return msgpro_id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSub_name()
	{
		return sub_name;
	}

	public void setSub_name(String sub_name)
	{
		this.sub_name = sub_name;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public float getOrigin_price()
	{
		return origin_price;
	}

	/**
	 * String.valueOf on a float keeps a decimal digit, so 30f gives "￥30.0" and 12.5f gives
	 * "￥12.5", while values of ten million or more switch to exponent form such as "￥1.0E7".
	 */
	public String getOriginPriceFormat()
	{
		return "￥" + String.valueOf(origin_price);
	}

	public void setOrigin_price(float origin_price)
	{
		this.origin_price = origin_price;
	}

	public float getCurrent_price()
	{
		return current_price;
	}

	/**
	 * Formats the current price the same way as the original price.
	 */
	public String getCurrentPriceFormat()
	{
		return "￥" + String.valueOf(current_price);
	}

	public void setCurrent_price(float current_price)
	{
		this.current_price = current_price;
	}

	public String getBrief()
	{
		return brief;
	}

	public void setBrief(String brief)
	{
		this.brief = brief;
	}

	public List<String> getGallery()
	{
		return gallery;
	}

	public void setGallery(List<String> gallery)
	{
		this.gallery = gallery;
	}

	public void setSupplier_id(String supplier_id)
	{
		this.supplier_id = supplier_id;
	}

	public void setMsgpro_id(String msgpro_id)
	{
		this.msgpro_id = msgpro_id;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
}
