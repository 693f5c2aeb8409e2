/*
 * Binds each recommended deal on the home page to a row view. getView inflates the row layout only
 * when the list hands in no recycled view, then finds the child views through ViewHolder and fills
 * them from the item model via SDViewBinder. Tapping a row opens TuanDetailActivity with the item
 * id and a goods type of "0", and shop items also get a product-detail title. The constructor
 * passes the item list and the host activity to SDBaseAdapter, which supplies mInflater, mActivity
 * and getItem.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.TuanDetailActivity;
import com.raltedex.app.App;
import com.raltedex.model.IndexActDeal_listModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 首页推荐商品列表
 * 
 */
public class HomeRecommendGoodsAdapter extends SDBaseAdapter<IndexActDeal_listModel>
{
	public HomeRecommendGoodsAdapter(List<IndexActDeal_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row arrives with the previous item's texts, images and visibilities still
		// applied, and only a new row is inflated from the layout.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_home_recommend_goods, null);
		}

		View viewDiv = ViewHolder.get(convertView, R.id.item_home_recommend_goods_view_div);

		ImageView ivImage = ViewHolder.get(convertView, R.id.item_home_recommend_goods_iv_image);
		ImageView ivDoNotNeedOrder = ViewHolder.get(convertView, R.id.item_home_recommend_goods_iv_do_not_need_order);
		ImageView ivIsNew = ViewHolder.get(convertView, R.id.item_home_recommend_goods_iv_is_new);

		TextView tvName = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_name);
		TextView tvBrief = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_brief);
		TextView tvCurrentPrice = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_current_price);
		TextView tvOriginalPrice = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_original_price);
		TextView tvBuyCount = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_buy_count);

		// The first row shows no divider above it; the rows after it show it.
		if (position == 0)
		{
			viewDiv.setVisibility(View.GONE);
		}
		else
		{
			viewDiv.setVisibility(View.VISIBLE);
		}

		// If the item is null, the row's children are left as they were, and the view is returned
		// unchanged.
		final IndexActDeal_listModel model = getItem(position);
		if (model != null)
		{
			// A model with isShop "1" is shown as a shop item: the brief stays visible, and the
			// prices and buy count are hidden; other items show them. The null check keeps a
			// missing flag from throwing.
			if (model.getIsShop() != null && model.getIsShop().equals("1"))
			{
				tvBrief.setVisibility(View.VISIBLE);
				tvCurrentPrice.setVisibility(View.GONE);
				tvOriginalPrice.setVisibility(View.GONE);
				tvBuyCount.setVisibility(View.GONE);
			}
			else
			{
				tvCurrentPrice.setVisibility(View.VISIBLE);
				tvOriginalPrice.setVisibility(View.VISIBLE);
				tvBuyCount.setVisibility(View.VISIBLE);
			}
			SDViewBinder.setImageView(ivImage, model.getImg());
			SDViewBinder.setTextView(tvName, model.getSub_name());
			SDViewBinder.setTextView(tvBrief, model.getBrief());
			// Prices are shown as the raw value with 币 appended, so a current price of 12.5 reads
			// "12.5币".
			SDViewBinder.setTextView(tvCurrentPrice,
					String.valueOf(model.getCurrent_price()) + "币");
			SDViewBinder.setTextView(tvOriginalPrice,
					String.valueOf(model.getOrigin_price()) + "币");
			// setFlags replaces the paint's whole flag set with strike-through only, rather than
			// adding strike-through to the existing flags.
			tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			SDViewBinder.setTextView(tvBuyCount, model.getBuy_count_format());

			// A new listener is attached on every bind, so a tap on a recycled row opens the item
			// now shown in it, not the item the view first held.
			convertView.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Without an id, the tap does nothing.
					if (model.getId() != null)
					{
						Intent intent = new Intent(App.getApplication(),
								TuanDetailActivity.class);
						intent.putExtra("extra_goods_id",
								model.getId());
						intent.putExtra("extra_goods_type",
								"0");
						// Only shop items (isShop "1") carry the extra_title extra, and other
						// items open the detail screen without it.
						if (model.getIsShop() != null
								&& model.getIsShop().equals("1"))
						{
							intent.putExtra("extra_title",
									"产品详情");
						}
						mActivity.startActivity(intent);
					}
				}
			});
		}

		return convertView;
	}
}
