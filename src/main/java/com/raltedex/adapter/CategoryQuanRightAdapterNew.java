/*
 * Builds the right-hand area rows with their own layout and title id. SD2LvCategoryView's
 * right-list click reads that same title id, so the two ids must stay in step.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.model.Quan_listQuan_subModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * The areas of the chosen district of a merchant listing's district filter (its right list).
 */
public class CategoryQuanRightAdapterNew extends SDBaseAdapter<Quan_listQuan_subModel>
{
	public CategoryQuanRightAdapterNew(List<Quan_listQuan_subModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A row is inflated only when there is none to recycle; the title is found again on every
		// bind.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_category_right, null);
		}
		TextView tvTitle = ViewHolder.get(convertView, R.id.item_category_right_tv_title);
		Quan_listQuan_subModel model = getItem(position);
		// A null model, which an out-of-range position gives, leaves the recycled row's old name
		// shown.
		if (model != null)
		{
			SDViewBinder.setTextView(tvTitle, model.getName());
		}
		return convertView;
	}
}
