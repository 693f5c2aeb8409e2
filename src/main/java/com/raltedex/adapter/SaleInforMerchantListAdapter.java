/*
 * Lists merchants: each row shows the preview image, name, brief and a capped distance, and a
 * click opens MerchantDetailActivity01 with the merchant id and a 商家详情 title.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.MerchantDetailActivity01;
import com.raltedex.app.App;
import com.raltedex.model.act.SaleInforMerchantListModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class SaleInforMerchantListAdapter extends SDBaseAdapter<SaleInforMerchantListModel> {

	public SaleInforMerchantListAdapter(List<SaleInforMerchantListModel> listModel, Activity activity) {
		super(listModel, activity);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_lv_sale_infor_merchant_list, null);
		}
		TextView tvMerchantTitle = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_tv_merchant_title);
		ImageView ivMerchant = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_iv_image_merchant);
		TextView tvDistance = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_tv_merchant_distance);
		TextView tvBrife = ViewHolder.get(convertView, R.id.item_lv_merchant_list_tv_brife);

		final SaleInforMerchantListModel model = getItem(position);
		// If getItem gives null, the row is returned unchanged and no click listener is set on it
		// on this bind.
		if (model != null) {

			SDViewBinder.setImageView(ivMerchant, model.getPreview());
			SDViewBinder.setTextView(tvMerchantTitle, model.getName());

			SDViewBinder.setTextView(tvBrife, model.getMobile_brief());

			// Distances above 500 show as >500米, while 500 or less show the value itself; for
			// example, 320 gives 320米.
			if (model.getDistance() > 500) {
				SDViewBinder.setTextView(tvDistance, ">500米");
			} else {
				SDViewBinder.setTextView(tvDistance, String.valueOf(model.getDistance())+"米");
			}

			// The listener is set on every bind and captures this bind's final model, so a
			// recycled row opens the merchant it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent itemintent = new Intent();
					itemintent.putExtra("extra_merchant_id", model.getId());
					itemintent.putExtra("extra_detail_title","商家详情");
					// The target class is named with the application context, but the launch
					// itself goes through mActivity.
					itemintent.setClass(App.getApplication(), MerchantDetailActivity01.class);
					mActivity.startActivity(itemintent);
				}
			});

		}

		return convertView;
	}
}
