package com.raltedex.model.act;

import com.raltedex.model.GoodsAttrsModel;

import java.io.Serializable;

/**
 * A goods item as scancode answers it (an element of BarCodeModel.list, read by Gson): err "0"
 * means the goods may be sold, else errmsg says why. is_shop "3" marks a 抢兑 item; has_cart "1"
 * lets it go into a cart; limit_num is the stock a buyer may take.
 */
public class GoodsdescActModel extends DialActModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String title;
	private String image;
	private String price;
	private String limit_num;
	private String is_shop;
	private String has_cart;
	private GoodsAttrsModel attr;

	public String getGoods_id()
	{
		return goods_id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getImage()
	{
		return image;
	}

	public String getPrice()
	{
		return price;
	}

	public String getLimit_num()
	{
		return limit_num;
	}

	public String getIs_shop()
	{
		return is_shop;
	}

	public String getHas_cart()
	{
		return has_cart;
	}

	public GoodsAttrsModel getAttr()
	{
		return attr;
	}
}
