package com.raltedex.model;

import java.util.List;

/**
 * A district of a listing's quan_list, with the areas inside it.
 */
public class Quan_listModel extends Quan_listQuan_subModel
{
	private List<Quan_listQuan_subModel> quan_sub;

	public List<Quan_listQuan_subModel> getQuan_sub()
	{
		return quan_sub;
	}

	public void setQuan_sub(List<Quan_listQuan_subModel> quan_sub)
	{
		this.quan_sub = quan_sub;
	}

	@Override
	public String toString()
	{
		return super.toString() + ",quan_sub = " + quan_sub;
	}
}
