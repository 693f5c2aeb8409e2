/*
 * Shows delivery addresses, with consignee, phone and full address per row, from the list held by
 * SDBaseAdapter. A mode flag decides whether each row shows a right arrow. Views are found through
 * ViewHolder.get on the reused row.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.model.DeliveryModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class DeliveryAddressAdapter extends SDBaseAdapter<DeliveryModel>
{

	/**
	 * Mode 1, the default, shows the arrow; any other value hides it.
	 */
	private int mMode = 1;

	public DeliveryAddressAdapter(List<DeliveryModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// mInflater comes from SDBaseAdapter, which was built from the activity.
			convertView = mInflater.inflate(R.layout.item_lv_delivery_address, null);
		}

		TextView tvName = ViewHolder.get(convertView, R.id.item_lv_delivery_address_tv_name);
		TextView tvPhone = ViewHolder.get(convertView, R.id.item_lv_delivery_address_tv_mobile);
		TextView tvDeliveryAddress = ViewHolder.get(convertView, R.id.item_lv_delivery_address_tv_address);
		ImageView ivArrowRight = ViewHolder.get(convertView, R.id.item_lv_delivery_address_iv_arrow_right);

		// Visibility is set on every bind because reused rows keep the previous setting.
		if (mMode == 1)
		{
			ivArrowRight.setVisibility(View.VISIBLE);
		} else
		{
			ivArrowRight.setVisibility(View.GONE);
		}

		DeliveryModel model = getItem(position);
		// The text fields are set only when the model is not null.
		if (model != null)
		{
			SDViewBinder.setTextView(tvName, model.getConsignee());
			SDViewBinder.setTextView(tvPhone, model.getPhone());
			SDViewBinder.setTextView(tvDeliveryAddress, model.getDelivery_long());
		}
		return convertView;
	}

	/**
	 * 模式 1：显示右侧箭头，其他：隐藏
	 * 
	 * @param mode
	 */
	public void updateMode(int mode)
	{
		mMode = mode;
		// Redraws so that every visible row applies the new arrow setting.
		notifyDataSetChanged();
	}
}
