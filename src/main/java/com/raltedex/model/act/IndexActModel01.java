/*
 * Holds the index response: supplier and location IDs, an area list, a TuanOnlineListMode value,
 * paging numbers and four content lists for categories, offers, slides and merchants, all filled
 * through setters.
 */
package com.raltedex.model.act;

import com.raltedex.model.TuanOnlineListMode;

import java.util.List;

public class IndexActModel01 extends BaseActModel01
{
	private String supplier_id;
	private String supplier_location_id;
	private List<Area> area;
	private TuanOnlineListMode tuanlist;
	/**
	 * The paging fields default to 0 until set.
	 */
	private int page;
	private int page_total;

	public String getSupplier_id()
	{
		return supplier_id;
	}

	public void setSupplier_id(String supplier_id)
	{
		this.supplier_id = supplier_id;
	}

	public String getSupplier_location_id()
	{
		return supplier_location_id;
	}

	public void setSupplier_location_id(String supplier_location_id)
	{
		this.supplier_location_id = supplier_location_id;
	}

	public List<Area> getArea()
	{
		return area;
	}

	public void setArea(List<Area> area)
	{
		this.area = area;
	}

	public TuanOnlineListMode getTuanlist()
	{
		return tuanlist;
	}

	public void setTuanlist(TuanOnlineListMode tuanlist)
	{
		this.tuanlist = tuanlist;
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

	/**
	 * Prints only the four content lists and the paging values, with each paging value on its own
	 * line; the IDs, area and tuanlist are left out of the text.
	 */
	@Override
	public String toString()
	{
		return "{,category = " + category + ",offer = " + offer + ",slide = " + slide + ",merchant = " + merchant
				+ "\npage= " + page + "\npage_total= " + page_total + "}\n";
	}

	/**
	 * These four lists are declared after the methods but are ordinary fields, and they stay null
	 * until their setters run.
	 */
	private List<SaleInforListModel> category;
	private List<GuessLikeListModel01> offer;
	/**
	 * Slides reuse the advertisement entry type, the same one the paged list responses use for
	 * their ad lists.
	 */
	private List<IndexActAdvsModel01> slide;
	private List<IndexActIndexsModel01> merchant;

	public List<IndexActAdvsModel01> getSlide()
	{
		return slide;
	}

	public List<SaleInforListModel> getCategory()
	{
		return category;
	}

	public List<GuessLikeListModel01> getOffer()
	{
		return offer;
	}

	public List<IndexActIndexsModel01> getMerchant()
	{
		return merchant;
	}

	public void setCategory(List<SaleInforListModel> category)
	{
		this.category = category;
	}

	public void setOffer(List<GuessLikeListModel01> offer)
	{
		this.offer = offer;
	}

	public void setSlide(List<IndexActAdvsModel01> slide)
	{
		this.slide = slide;
	}

	public void setMerchant(List<IndexActIndexsModel01> merchant)
	{
		this.merchant = merchant;
	}
}
