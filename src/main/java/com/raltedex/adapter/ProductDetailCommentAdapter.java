/*
 * Binds product-detail message-board entries to rows. Each row shows the user, the date and the
 * message title, plus the seller name and reply, and the reply block is hidden when the reply text
 * is empty.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.model.act.ProductDetailMsgModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 产品详情的留言板
 * 
 */
public class ProductDetailCommentAdapter extends
		SDBaseAdapter<ProductDetailMsgModel> {
	public ProductDetailCommentAdapter(List<ProductDetailMsgModel> listModel,
			Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated, and recycled rows are refilled below.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_product_detail_comment, null);
		}
		TextView mTvName = ViewHolder.get(convertView,
				R.id.item_product_detail_tv_user_name);
		TextView mTvDate = ViewHolder.get(convertView,
				R.id.item_product_detail_tv_date);
		TextView mTvComment = ViewHolder.get(convertView,
				R.id.item_product_detail_tv_comment);
		TextView mTvSeller = ViewHolder.get(convertView,
				R.id.item_product_detail_tv_reply_seller);
		TextView mTvReply = ViewHolder.get(convertView,
				R.id.item_product_detail_tv_reply_content);
		View viewDivider = ViewHolder.get(convertView,
				R.id.item_product_detail_view_divider);
		LinearLayout mLlReply = ViewHolder.get(convertView,
				R.id.item_product_detail_ll_reply);
		ProductDetailMsgModel model = getItem(position);
		if (model != null) {
			SDViewBinder.setTextView(mTvName, model.getUser());
			SDViewBinder.setTextView(mTvDate, model.getCreatetime());
			SDViewBinder.setTextView(mTvComment, model.getTitle());
			// The reply text is set whether or not it exists, and only the visibility of the reply
			// block depends on it.
			SDViewBinder.setTextView(mTvReply, model.getReply());
			SDViewBinder.setTextView(mTvSeller, model.getSupplier());
			// TextUtils.isEmpty treats null and "" alike, and both hide the block. The explicit
			// VISIBLE branch restores a block that a recycled row had hidden.
			if (TextUtils.isEmpty(model.getReply())) {
				mLlReply.setVisibility(View.GONE);
			} else {
				mLlReply.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
