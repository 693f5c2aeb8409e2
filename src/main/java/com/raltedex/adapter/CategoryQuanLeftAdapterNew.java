package com.raltedex.adapter;

import android.app.Activity;

import com.raltedex.model.Quan_listModel;

import java.util.List;

/**
 * The districts of a merchant listing's district filter (its left list), shown as the product
 * listing shows them.
 */
public class CategoryQuanLeftAdapterNew extends CategoryCityListAdapter
{
	public CategoryQuanLeftAdapterNew(List<Quan_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}
}
