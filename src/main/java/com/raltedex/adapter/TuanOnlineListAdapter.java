/*
 * Binds TuanGoodsModel entries to rows of the online deals list, using
 * item_new_home_recommend_deals_tuan_online and reusing any recycled row passed in. Unlike the
 * model's preformatted strings, the price and stock text is built here by prefixing raw values
 * with a currency sign or a stock label. The icon is set as a background image loaded from its
 * URL.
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

public class TuanOnlineListAdapter extends SDBaseAdapter<TuanGoodsModel> {

	public TuanOnlineListAdapter(final List<TuanGoodsModel> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_new_home_recommend_deals_tuan_online, null);
		}

		ImageView iv_image = ViewHolder.get(convertView, R.id.item_home_recommend_deals_iv_image);
		TextView tv_name = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_name);
		TextView tv_brief = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_brief);
		TextView tv_current_price = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_current_price);
		TextView tv_distance = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_distance);
		TextView tv_inventory = ViewHolder.get(convertView, R.id.item_home_recommend_deals_tv_inventory);
		
		// This view is looked up with an item_home_recommend_goods id while the others use
		// item_home_recommend_deals ids, so the layout must define both.
		TextView tv_original_price = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_original_price);

		TuanGoodsModel model = getItem(position);
		// With a null model the row is returned unchanged, keeping any values from a recycled
		// item.
		if (model != null) {
			SDViewBinder.setBackgroundImageFromUrl(iv_image, model.getIcon());
			SDViewBinder.setTextView(tv_name, model.getSub_name());// 商家
			SDViewBinder.setTextView(tv_brief, model.getGoods_brief());// 商品简介
			
			// Replaces all paint flags with the strike-through flag alone, which marks the
			// original price as crossed out.
			tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Prices show as the raw value behind a fixed ￥ sign: a current price of 19.9 reads
			// "￥19.9".
			SDViewBinder.setTextView(tv_current_price, "￥"+model.getCurrent_price());// 价格
			SDViewBinder.setTextView(tv_original_price, "￥"+model.getOrigin_price());// 价格
			SDViewBinder.setTextView(tv_distance, model.getDistance_format());// 位置
			// A stock of 5 reads "库存5"; no number formatting is applied.
			SDViewBinder.setTextView(tv_inventory, "库存"+model.getStock());// 库存
		}

		return convertView;
	}

}
