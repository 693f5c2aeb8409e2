/*
 * Fills one order line from its model: the goods picture, name and attribute text, a count such as
 * "x3", and the unit and total prices. The prices arrive already formatted from the model. Each
 * field is looked up on every bind, so recycled rows show the current line.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.model.OrderGoodsModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * The goods lines of an order: picture, name, attributes, number, unit and total price.
 */
public class OrderGoodsListAdapter extends SDBaseAdapter<OrderGoodsModel>
{
	public OrderGoodsListAdapter(List<OrderGoodsModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_order_goods_list, null);
		}
		OrderGoodsModel model = getItem(position);
		// A null model (an out-of-range position) skips all six fields, and a recycled row then
		// keeps the previous line's values.
		if (model != null)
		{
			SDViewBinder.setImageView(ViewHolder.get(convertView, R.id.item_order_goods_list_iv_goods_image), model.getImage());
			SDViewBinder.setTextView(ViewHolder.get(convertView, R.id.item_order_goods_list_tv_goods_title), model.getName());
			SDViewBinder.setTextView(ViewHolder.get(convertView, R.id.item_order_goods_list_tv_attr), model.getAttr());
			// The count is prefixed with "x", so a number of 3 shows as "x3".
			SDViewBinder.setTextView(ViewHolder.get(convertView, R.id.item_order_goods_list_tv_number), "x" + model.getNumber());
			// Both prices are shown exactly as the model's formatted strings give them; nothing is
			// computed or formatted here.
			SDViewBinder.setTextView(ViewHolder.get(convertView, R.id.item_order_goods_list_tv_price_single),
					model.getUnit_price_format());
			SDViewBinder.setTextView(ViewHolder.get(convertView, R.id.item_order_goods_list_tv_price_total),
					model.getTotal_price_format());
		}
		return convertView;
	}
}
