/*
 * Builds each sort-option row from the same single-line category layout that the district list
 * uses, and shows the option's name in it. The model list, the inflater and the position lookup
 * come from SDBaseAdapter.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.model.CategoryOrderModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * The sort options of a product listing.
 */
public class CategoryOrderAdapter extends SDBaseAdapter<CategoryOrderModel>
{
	public CategoryOrderAdapter(List<CategoryOrderModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only a missing row is inflated; a recycled row is filled again, because its title is
		// looked up on each call.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_category_single, null);
		}
		TextView tvTitle = ViewHolder.get(convertView, R.id.item_category_single_tv_title);
		CategoryOrderModel model = getItem(position);
		// An out-of-range position gives a null model here, which leaves the row's previous text
		// in place.
		if (model != null)
		{
			SDViewBinder.setTextView(tvTitle, model.getName());
		}
		return convertView;
	}
}
