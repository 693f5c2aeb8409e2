/*
 * Binds each order in the user's order list to a row. The row shows the order's serial number, its
 * formatted total, its item count, its status and its creation time. Below these it adds a goods
 * preview built by a nested OrderGoodsListAdapter.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.model.My_order_listActItemModel;
import com.raltedex.model.OrderGoodsModel;
import com.raltedex.utils.SDTypeParseUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 我的订单列表适配器
 * 
 */
public class MyOrderListAdapter extends SDBaseAdapter<My_order_listActItemModel>
{
	public MyOrderListAdapter(List<My_order_listActItemModel> listModel,
			Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_lv_my_order_list,
					null);
		}
		TextView tvOrderSn = ViewHolder.get(convertView,
				R.id.item_lv_my_order_list_tv_order_code);
		TextView tvOrderPrice = ViewHolder.get(convertView,
				R.id.item_lv_my_order_list_tv_order_price);
		TextView tvOrderGoodsNumber = ViewHolder.get(convertView,
				R.id.item_lv_my_order_list_tv_goods_number);
		TextView tvOrderStatus = ViewHolder.get(convertView,
				R.id.item_lv_my_order_list_tv_order_status);
		TextView tvOrderDate = ViewHolder.get(convertView,
				R.id.item_lv_my_order_list_tv_create_time_format);

		final LinearLayout llGoods = ViewHolder.get(convertView,
				R.id.item_lv_my_order_list_ll_goods_list);

		final My_order_listActItemModel model = getItem(position);

		if (model != null)
		{
			SDViewBinder.setTextView(tvOrderSn, model.getSn());
			SDViewBinder.setTextView(tvOrderPrice, model.getTotal_money_format());
			// The count passes through SDTypeParseUtil with 0 as the fallback argument, so num "3"
			// reads "共有3件商品".
			SDViewBinder.setTextView(tvOrderGoodsNumber, "共有"
					+ SDTypeParseUtil.getIntFromString(model.getNum(), 0)
					+ "件商品");
			SDViewBinder.setTextView(tvOrderStatus, model.getStatus_format());
			SDViewBinder.setTextView(tvOrderDate, model.getCreate_time_format());

			final List<OrderGoodsModel> listModel = model.getOrderGoods();
			if (listModel != null && listModel.size() > 0)
			{
				// A recycled row still holds the previous order's preview, so clearing it first
				// keeps previews from piling up.
				llGoods.removeAllViews();
				OrderGoodsListAdapter adapter = new OrderGoodsListAdapter(
						listModel, mActivity);
				// Only position 0 of the nested adapter is built, so the row previews the first
				// goods item whatever the list size. Passing a null convertView makes that view
				// freshly inflated.
				llGoods.addView(adapter.getView(0, null, null));

			}
		}

		return convertView;
	}
}
