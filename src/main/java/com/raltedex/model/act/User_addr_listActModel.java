/*
 * Adds one list of addresses to the base response fields; the list stays null until its setter
 * runs.
 */
package com.raltedex.model.act;

import com.raltedex.model.DeliveryModel;

import java.util.List;

/**
 * The user_addr_list answer: the user's delivery addresses.
 */
public class User_addr_listActModel extends BaseActModel
{
	private List<DeliveryModel> item;

	public List<DeliveryModel> getItem()
	{
		return item;
	}

	public void setItem(List<DeliveryModel> item)
	{
		this.item = item;
	}
}
