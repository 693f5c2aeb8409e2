/*
 * Binds each category cell's picture and name from its model and attaches a click that starts
 * HomeSaleInforListActivity. The click passes the category's name and id as extras. Rows are
 * recycled, so the picture, the text and the click are all set again on each bind.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.HomeSaleInforListActivity;
import com.raltedex.model.act.SaleInforListModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * The home page's category grid: a tap opens the category's listing.
 */
public class HomeSaleInfoAdapter extends SDBaseAdapter<SaleInforListModel>
{
	public HomeSaleInfoAdapter(List<SaleInforListModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_home_sale_info, null);
		}
		ImageView ivImage = ViewHolder.get(convertView, R.id.item_home_sale_iv_imag);
		TextView tvText = ViewHolder.get(convertView, R.id.item_home_text);
		// Declared final so that the click listener below can read this row's model when the tap
		// comes.
		final SaleInforListModel model = getItem(position);
		if (model != null)
		{
			SDViewBinder.setImageView(ivImage, model.getImg());
			SDViewBinder.setTextView(tvText, model.getName());
			// A new listener is set on each bind, so a recycled cell opens the category it shows
			// now and not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The name travels under "extra_title" and the id under "extra_cat_id"; the
					// started activity reads them by these keys.
					Intent intent = new Intent(mActivity, HomeSaleInforListActivity.class);
					intent.putExtra("extra_title", model.getName());
					intent.putExtra("extra_cat_id", model.getId());
					mActivity.startActivity(intent);
				}
			});
		}
		return convertView;
	}
}
