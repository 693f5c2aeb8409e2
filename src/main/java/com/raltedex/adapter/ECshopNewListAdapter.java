/*
 * Binds each shopping list item into a recycled goods row showing image, short name, current and
 * struck-through original price, buy count, a rating percentage and the comment count, and makes
 * the whole row open the goods detail screen. getView takes the item from the list held by
 * SDBaseAdapter and builds the percentage through calculateCommentRate, which turns two numeric
 * strings into display text.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.TuanDetailActivity;
import com.raltedex.model.ECshoplistActItemModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

// 购物列表adapter
public class ECshopNewListAdapter extends SDBaseAdapter<ECshoplistActItemModel>
{
	public ECshopNewListAdapter(List<ECshoplistActItemModel> listModel,
			Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to reuse; otherwise an old row is rebound, so
		// every view below must be set again on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_new_home_recommend_goods, null);
		}
		LinearLayout llAll = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_ll_all);
		ImageView ivImage = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_iv_image);
		TextView tvName = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_name);
		TextView tvCurrentPrice = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_current_price);
		TextView tvOriginalPrice = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_original_price);
		TextView tvBuyCount = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_buy_count);
		TextView tvCommentCount = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_comment_count);
		TextView tvCommentRate = ViewHolder.get(convertView,
				R.id.item_home_recommend_goods_tv_comment_rate);

		final ECshoplistActItemModel model = getItem(position);
		if (model != null) {
			SDViewBinder.setImageView(ivImage, model.getImage());
			SDViewBinder.setTextView(tvName, model.getSub_name());
			SDViewBinder.setTextView(tvCurrentPrice,
					model.getCur_price_format());
			SDViewBinder.setTextView(tvOriginalPrice,
					model.getOri_price_format());
			// setFlags replaces the paint's whole flag set with strike-through alone, and it is
			// reapplied on each bind because rows are reused.
			tvOriginalPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			SDViewBinder.setTextView(tvBuyCount, model.getBuy_count());
			SDViewBinder.setTextView(tvCommentRate, calculateCommentRate(
					model.getComment(), model.getComment_count()));
			SDViewBinder.setTextView(tvCommentCount,
					"(" + model.getComment_count() + ")");
			
			// The listener is attached on every bind so that a recycled row opens the item it now
			// shows, which the final model captures.
			convertView.setOnClickListener(new View.OnClickListener()
        	{
				@Override
				public void onClick(View v) 
				{
					// Without a goods id no screen is started and the tap does nothing.
					if(model.getGoods_id()!=null)
					{
						Intent itemintent=new Intent();
						itemintent.putExtra("extra_goods_id", model.getGoods_id());
						itemintent.putExtra("extra_goods_type", "0");
			        	itemintent.setClass(mActivity,TuanDetailActivity.class);
						mActivity.startActivity(itemintent);
					}
				}
        	});
			
		}
		return convertView;
	}
	/**
	 * Score 45 over 10 comments gives 45 / (10 * 5) * 100 = 90, shown as "90%好评". The int cast
	 * truncates, so 44 over 10 gives 88. A zero count, or either string failing to parse, gives
	 * "100%好评".
	 */
	private String calculateCommentRate(String comment, String comment_count) {
		try {
			float flComment_count = Float.parseFloat(comment_count);
			if (flComment_count == 0) {
				return "100%好评";
			}
			float flComment = Float.parseFloat(comment);
			int rate = (int) (flComment / (flComment_count * 5) * 100);
			return String.valueOf(rate) + "%" + "好评";
		} catch (Exception e) {
			// 解析失败时使用默认好评率
		}
		return "100%好评";
	}
}
