/*
 * Binds each recommended group-buy item to a row on the home page. It uses its own layout but the
 * same child ids as the recommended-goods row. The picture is loaded as the image view's
 * background from the icon URL, and prices are shown with ￥ in front. A tap on the row and a tap
 * on the quick-buy button start the same TuanDetailActivity intent: the item id and goods type
 * "0".
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.TuanDetailActivity;
import com.raltedex.app.App;
import com.raltedex.model.TuanOnlineListMode;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 首页推荐团购列表
 * 
 */
public class HomeRecommendTuanOnlineListAdapter extends
		SDBaseAdapter<TuanOnlineListMode.TuanOnlineMode> {
	public HomeRecommendTuanOnlineListAdapter(
			List<TuanOnlineListMode.TuanOnlineMode> listModel,
			Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated, and a recycled row still shows its previous item until the
		// binds below overwrite it.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_home_recommend_tuan_list, null);
		}

		View viewDiv = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_view_div);

		ImageView ivImage = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_iv_image);
		ImageView ivDoNotNeedOrder = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_iv_do_not_need_order);
		ImageView ivIsNew = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_iv_is_new);

		TextView tvName = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_name);
		TextView tvBrief = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_brief);
		TextView tvCurrentPrice = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_current_price);
		TextView tvOriginalPrice = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_original_price);
		TextView tvBuyCount = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_buy_count);
		Button btnQuickBuy = ViewHolder.get(convertView,
				R.id.btn_quick_buy);
		// The first row shows no divider above it; the rows after it show it.
		if (position == 0) {
			viewDiv.setVisibility(View.GONE);
		} else {
			viewDiv.setVisibility(View.VISIBLE);
		}

		// If the item is null, the recycled row keeps its old content and gets no new listeners.
		final TuanOnlineListMode.TuanOnlineMode model = getItem(position);
		if (model != null) {
			SDViewBinder.setBackgroundImageFromUrl(ivImage,
					model.getIcon());
			SDViewBinder.setTextView(tvName, model.getSub_name());
			SDViewBinder.setTextView(tvBrief, model.getBrief());
			// The ￥ sign is prefixed to the raw value, so 9.9 reads "￥9.9", and the original price
			// is built the same way.
			SDViewBinder.setTextView(tvCurrentPrice,
					"￥" + model.getCurrent_price());
			SDViewBinder.setTextView(tvOriginalPrice, "￥"
					+ model.getOrigin_price());
			// setFlags sets strike-through as the paint's only flag, marking the original price as
			// the old price.
			tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// The button handles its own taps, so it needs its own listener even though it starts
			// the same screen as a tap on the row.
			btnQuickBuy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// If the item has no id, neither listener opens anything.
					if (model.getId() != null) {
						Intent intent = new Intent(
								App.getApplication(),
								TuanDetailActivity.class);
						intent.putExtra(
								"extra_goods_id",
								model.getId());
						intent.putExtra(
								"extra_goods_type",
								"0");
						mActivity.startActivity(intent);
					}
				}
			});
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (model.getId() != null) {
						Intent intent = new Intent(
								App.getApplication(),
								TuanDetailActivity.class);
						intent.putExtra(
								"extra_goods_id",
								model.getId());
						intent.putExtra(
								"extra_goods_type",
								"0");
						mActivity.startActivity(intent);
					}
				}
			});
		}

		return convertView;
	}
}
