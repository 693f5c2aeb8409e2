/*
 * Binds TuanGoodsModel entries to rows of a deals list built from item_home_recommend_deals. A row
 * is inflated only when no recycled view is passed in. It is then filled with the item's image,
 * names, prices, buy count, distance and two indicator icons. notifyDataSetChanged(List) swaps the
 * list the adapter reads and then triggers the base refresh.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.model.TuanGoodsModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class TuanListAdapter extends SDBaseAdapter<TuanGoodsModel> {

	public TuanListAdapter(final List<TuanGoodsModel> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView keeps whatever the previous item set on it, so each view bound
		// below is overwritten on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_recommend_deals, null);
		}

		ViewHolder.get(convertView, R.id.item_home_recommend_deals_view_div);
		ImageView iv_image = ViewHolder.get(convertView, R.id.item_home_recommend_deals_iv_image);
		ImageView iv_do_not_need_order = ViewHolder.get(convertView, R.id.item_home_recommend_deals_iv_do_not_need_order);
		ImageView iv_is_new = ViewHolder.get(convertView, R.id.item_home_recommend_deals_iv_is_new);

		TextView tv_name = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_name);
		TextView tv_brief = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_brief);
		TextView tv_current_price = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_current_price);
		TextView tv_original_price = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_original_price);
		TextView tv_buy_count = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_buy_count);
		TextView tv_distance = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_distance);

		TuanGoodsModel model = getItem(position);
		// When getItem returns null, the row is returned unchanged: either freshly inflated or
		// still showing an earlier item.
		if (model != null) {
			SDViewBinder.setImageView(iv_image, model.getIcon());

			SDViewBinder.setTextView(tv_name, model.getSub_name());
			SDViewBinder.setTextView(tv_brief, model.getName());
			SDViewBinder.setTextView(tv_current_price, model.getCurrent_price_fromat_string());
			// setFlags replaces the paint's whole flag set with only the strike-through flag
			// rather than adding to the existing flags.
			tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			SDViewBinder.setTextView(tv_original_price, model.getOrigin_price_fromat_string());
			SDViewBinder.setTextView(tv_buy_count, model.getBuy_count_format_string());
			SDViewBinder.setTextView(tv_distance, model.getDistance_format());
			// Both indicator icons take their visibility from ints derived by the model;
			// SDViewBinder decides how each int maps to a visibility.
			SDViewBinder.setViewsVisibility(iv_do_not_need_order, model.getAuto_order_fromat_int());
			SDViewBinder.setViewsVisibility(iv_is_new, model.getIs_taday_format_int());
		}

		return convertView;
	}

	/**
	 * Assigns mListModel before calling the base notifyDataSetChanged, so the redraw that call
	 * triggers runs with the new list already in place.
	 */
	public void notifyDataSetChanged(final List<TuanGoodsModel> listModel) {
		mListModel = listModel;
		super.notifyDataSetChanged();
	}

}
