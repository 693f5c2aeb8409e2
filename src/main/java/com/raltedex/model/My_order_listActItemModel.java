/*
 * One order of the user's list: its serial number, count, formatted total, status and time, and
 * its goods lines, all as received.
 */
package com.raltedex.model;

import java.util.List;

/**
 * An order row of the user's orders, with its goods.
 */
public class My_order_listActItemModel
{
	private String sn;
	/**
	 * A count kept as a string; nothing here checks it against the size of orderGoods.
	 */
	private String num;
	/**
	 * Display strings only; no raw amount or timestamp is kept.
	 */
	private String total_money_format;
	private String status_format;
	private String create_time_format;
	/**
	 * Null until it is set, so callers must check before iterating it.
	 */
	private List<OrderGoodsModel> orderGoods;

	public String getSn()
	{
		return sn;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public String getNum()
	{
		return num;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	public String getTotal_money_format()
	{
		return total_money_format;
	}

	public void setTotal_money_format(String total_money_format)
	{
		this.total_money_format = total_money_format;
	}

	public String getStatus_format()
	{
		return status_format;
	}

	public void setStatus_format(String status_format)
	{
		this.status_format = status_format;
	}

	public String getCreate_time_format()
	{
		return create_time_format;
	}

	public void setCreate_time_format(String create_time_format)
	{
		this.create_time_format = create_time_format;
	}

	public List<OrderGoodsModel> getOrderGoods()
	{
		return orderGoods;
	}

	public void setOrderGoods(List<OrderGoodsModel> orderGoods)
	{
		this.orderGoods = orderGoods;
	}
}
