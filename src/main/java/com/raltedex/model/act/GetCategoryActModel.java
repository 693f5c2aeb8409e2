/*
 * A response model that adds a list of sale-information entries to its base model and prints them
 * after the base fields.
 */
package com.raltedex.model.act;

import java.util.List;

public class GetCategoryActModel extends BaseActModel01
{
	private List<SaleInforListModel> list = null;

	@Override
	public String toString()
	{
		return super.toString() + ",list = " + list + "\n";
	}

	public List<SaleInforListModel> getList()
	{
		return list;
	}

	public void setList(List<SaleInforListModel> list)
	{
		this.list = list;
	}
}
