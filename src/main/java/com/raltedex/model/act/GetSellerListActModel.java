/*
 * A paged merchant list response that holds the current page, the total pages, merchant entries
 * and advertisements over its base fields, laid out like the paged product list response.
 */
package com.raltedex.model.act;

import java.util.List;

public class GetSellerListActModel extends BaseActModel01
{

	/**
	 * Unset paging values stay 0, because Java int fields default to zero.
	 */
	private int page;// 表示第几页
	private int page_total;// 表示总页数
	/**
	 * Stays null until setList is called.
	 */
	private List<SaleInforMerchantListModel> list;
	private List<IndexActAdvsModel01> ad;

	@Override
	public String toString()
	{
		return super.toString() + ",page = " + page + ",page_total = " + page_total + ",list = " + list + ",ad = " + ad + "\n";
	}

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

	public List<SaleInforMerchantListModel> getList()
	{
		return list;
	}

	public void setList(List<SaleInforMerchantListModel> list)
	{
		this.list = list;
	}

	public List<IndexActAdvsModel01> getAd()
	{
		return ad;
	}

	public void setAd(List<IndexActAdvsModel01> ad)
	{
		this.ad = ad;
	}
}
