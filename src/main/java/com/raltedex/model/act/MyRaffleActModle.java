/*
 * Holds one page of the user's raffles on top of the err and errmsg base.
 */
package com.raltedex.model.act;

import com.raltedex.model.RaffleIndexModle;

import java.util.List;

/**
 * The myRaffle answer: one page of the raffles the user joined.
 */
public class MyRaffleActModle extends BaseActModel01
{
	private int page;
	private int page_total;
	private List<RaffleIndexModle> list;

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getPage_total()
	{
		return page_total;
	}

	public void setPage_total(int page_total)
	{
		this.page_total = page_total;
	}

	public List<RaffleIndexModle> getList()
	{
		return list;
	}

	public void setList(List<RaffleIndexModle> list)
	{
		this.list = list;
	}

	/**
	 * Appends page, page_total and the list to the base's text; the list prints through each
	 * element's own toString.
	 */
	@Override
	public String toString()
	{
		return "MyRaffleActModle [" + super.toString() + ", page=" + page + ", page_total=" + page_total + ", list=" + list + "]";
	}
}
