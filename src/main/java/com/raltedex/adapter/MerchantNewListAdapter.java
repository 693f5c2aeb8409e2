/*
 * Binds merchant list entries to rows, each showing a logo, a name, a star rating, a comment
 * count, a short text, and a formatted distance. Tapping a row opens MerchantDetailNewActivity
 * with the merchant id and the title 商家. All values come from the item model through SDViewBinder.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.MerchantDetailNewActivity;
import com.raltedex.app.App;
import com.raltedex.model.MerchantlistActItemModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 商户列表适配器
 * 
 */
public class MerchantNewListAdapter extends
		SDBaseAdapter<MerchantlistActItemModel> {
	public MerchantNewListAdapter(List<MerchantlistActItemModel> listModel,
			Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated, and recycled rows are rebound below from the current item.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_new_lv_merchant_list,
					null);
		}
		ImageView ivMerchant = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_iv_image_merchant);
		TextView tvDistance = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_tv_merchant_distance);

		RatingBar rbRatingStar = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_rb_rating_star);

		TextView tvMerchantTitle = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_tv_merchant_title);
		TextView tvMerchantAddress = ViewHolder.get(convertView,
				R.id.item_lv_merchant_list_tv_merchant_address);
		TextView tv_user_score = ViewHolder.get(convertView, R.id.item_lv_merchant_list_tv_user_score);
		final MerchantlistActItemModel model = getItem(position);
		if (model != null) {
			SDViewBinder.setImageView(ivMerchant, model.getLogo());
			// The logo value is logged through xUtils' LogUtils on every bind, so scrolling writes
			// one line for each row shown.
			LogUtils.i("logo = " + model.getLogo());
			SDViewBinder.setTextView(tvMerchantTitle, model.getName());

			// The rating bar takes the model's average score as a float.
			SDViewBinder.setRatingBar(rbRatingStar,
					model.getAvg_point_fromat_float());
			// The view with the user-score id shows the model's comment count.
			SDViewBinder.setTextView(tv_user_score, model.getComment_count());
			// The view with the address id shows the model's mobile_brief text.
			SDViewBinder.setTextView(tvMerchantAddress,
					model.getMobile_brief());
			SDViewBinder.setTextView(tvDistance,
					model.getDistance_format_string());

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// setClass after the first extra only sets the target component and leaves the
					// extras in place, so this order is fine.
					Intent itemintent = new Intent();
					itemintent.putExtra("extra_merchant_id", model.getId());
					itemintent.setClass(App.getApplication(),
							MerchantDetailNewActivity.class);
					itemintent.putExtra("extra_title", "商家");
					mActivity.startActivity(itemintent);
				}
			});
		}

		return convertView;
	}
}
