/*
 * Carries one page of the goodslist response, together with the inherited response_code and info.
 */
package com.raltedex.model.act;

import com.raltedex.model.ECshoplistActItemModel;
import com.raltedex.model.Quan_listModel;

import java.util.List;

/**
 * The goodslist answer: the districts to filter by, the page, the number of pages and its goods.
 */
public class ECshoplistActModel extends BaseActModel
{
	private List<Quan_listModel> quan_list;
	/**
	 * The page number this answer holds and the count of pages in all, both ints read straight
	 * from the response.
	 */
	private int page;
	private int page_total;
	/**
	 * The goods rows of this page only; quan_list holds the filter districts, not goods.
	 */
	private List<ECshoplistActItemModel> item;

	public List<Quan_listModel> getQuan_list()
	{
		return quan_list;
	}

	public void setQuan_list(List<Quan_listModel> quan_list)
	{
		this.quan_list = quan_list;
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

	public List<ECshoplistActItemModel> getItem()
	{
		return item;
	}

	public void setItem(List<ECshoplistActItemModel> item)
	{
		this.item = item;
	}
}
