/*
 * Holds one group-buy goods row as string fields and derives display values from them. Prices,
 * counts and flags stay as raw strings, and the format getters work them into shown text or ints
 * on each call. Nothing is cached, so a setter's change shows up on the next getter call.
 */
package com.raltedex.model;

import com.raltedex.utils.SDTypeParseUtil;

/**
 * A group-buy goods row: auto_order 1 needs no booking, is_taday 1 is new today.
 */
public class TuanGoodsModel
{
	private String icon;
	private String name;
	private String sub_name;
	private String goods_brief;
	/**
	 * Kept as the server's text, not a number; the price getters prefix it exactly as stored.
	 */
	private String current_price;
	private String origin_price;
	private String buy_count;
	private String stock;
	private String distance_format;
	private String auto_order;
	private String is_taday;

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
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

	public String getGoods_brief()
	{
		return goods_brief;
	}

	public void setGoods_brief(String goods_brief)
	{
		this.goods_brief = goods_brief;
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

	public String getBuy_count()
	{
		return buy_count;
	}

	public void setBuy_count(String buy_count)
	{
		this.buy_count = buy_count;
	}

	public String getStock()
	{
		return stock;
	}

	public void setStock(String stock)
	{
		this.stock = stock;
	}

	public String getDistance_format()
	{
		return distance_format;
	}

	public void setDistance_format(String distance_format)
	{
		this.distance_format = distance_format;
	}

	public void setAuto_order(String auto_order)
	{
		this.auto_order = auto_order;
	}

	public void setIs_taday(String is_taday)
	{
		this.is_taday = is_taday;
	}

	/**
	 * Prepends the yuan sign to the raw text, so a current_price of "9.9" reads "￥9.9".
	 */
	public String getCurrent_price_fromat_string()
	{
		return "￥" + current_price;
	}

	public String getOrigin_price_fromat_string()
	{
		return "￥" + origin_price;
	}

	/**
	 * Parses the count to an int, passing 0 as the fallback, before prefixing 已售 (sold); "12"
	 * gives "已售12".
	 */
	public String getBuy_count_format_string()
	{
		return "已售" + SDTypeParseUtil.getIntFromString(buy_count, 0);
	}

	/**
	 * Turns the stored string into an int, with 0 passed as the fallback, so callers test the
	 * result against 1.
	 */
	public int getAuto_order_fromat_int()
	{
		return SDTypeParseUtil.getIntFromString(auto_order, 0);
	}

	public int getIs_taday_format_int()
	{
		return SDTypeParseUtil.getIntFromString(is_taday, 0);
	}
}
