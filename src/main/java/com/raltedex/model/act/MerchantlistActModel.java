package com.raltedex.model.act;

import com.raltedex.model.Quan_listModel;

import java.util.List;

/**
 * The merchantlist answer: the districts, with their areas, to filter merchants by.
 */
public class MerchantlistActModel extends BaseActModel
{
	private List<Quan_listModel> quan_list;

	public List<Quan_listModel> getQuan_list()
	{
		return quan_list;
	}

	public void setQuan_list(List<Quan_listModel> quan_list)
	{
		this.quan_list = quan_list;
	}
}
