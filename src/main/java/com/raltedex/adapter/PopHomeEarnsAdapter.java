/*
 * Builds each city cell of the popup grid from the item_gv_earns layout and shows the city's name.
 * The list, the inflater and the lookup come from SDBaseAdapter.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.model.InitActCitylistModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * The cities of the home title bar's city popup.
 */
public class PopHomeEarnsAdapter extends SDBaseAdapter<InitActCitylistModel>
{
	public PopHomeEarnsAdapter(List<InitActCitylistModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A missing cell is inflated; a recycled one is refilled, since its text view is looked up
		// again each time.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_gv_earns, null);
		}
		TextView tvTitle = ViewHolder.get(convertView, R.id.item_gv_earns_tv_earn);
		InitActCitylistModel model = getItem(position);
		// A null model from an out-of-range position leaves the recycled cell's old name.
		if (model != null)
		{
			SDViewBinder.setTextView(tvTitle, model.getName());
		}
		return convertView;
	}
}
