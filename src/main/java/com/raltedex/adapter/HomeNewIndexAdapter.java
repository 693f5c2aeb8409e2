/*
 * Shows one page of a shared list of sale categories, with a page size of ten, so several adapters
 * can split one list by page index. Positions from the list view are relative to the page, and
 * getItem, getItemId and getView add the page offset before reading the list. Tapping an item
 * opens HomeSaleInforListActivity with the category name and id. notifyDataSetChanged(List) swaps
 * in a new list and keeps the page index.
 */
package com.raltedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.HomeSaleInforListActivity;
import com.raltedex.model.act.SaleInforListModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class HomeNewIndexAdapter extends BaseAdapter {
	private List<SaleInforListModel> mDatas;
	/**
	 * Zero-based page number, set only by the constructor.
	 */
	private int mIndex = 0;
	private int mPageSize = 10;
	private Context mContext;
	private LayoutInflater mInflater;

	public HomeNewIndexAdapter(Context context, List<SaleInforListModel> listModel,
			int index) {
		super();
		mDatas = listModel;
		mContext = context;
		mIndex = index;
		mInflater = LayoutInflater.from(context);
	}

	// 当前页显示的条数，最后一页可能不足一页
	@Override
	public int getCount() {
		// Returns a full page when more items follow this page, otherwise the remainder. With 23
		// items, page 0 shows 10 and page 2 shows 23 - 20 = 3.
		return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : mDatas
				.size() - mIndex * mPageSize;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(mIndex * mPageSize + position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the absolute index in the whole list, not the position in the page.
		return mIndex * mPageSize + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_new_index, null);
		}

		ImageView ivImage = ViewHolder.get(convertView,
				R.id.item_home_sale_iv_imag);
		TextView tvText = ViewHolder.get(convertView, R.id.item_home_text);

		// Converts the page-relative position to an absolute index, so position 1 on page 2 reads
		// index 21.
		position = position + mIndex * mPageSize;
		final SaleInforListModel model = mDatas.get(position);
		if (model != null) {

			SDViewBinder.setBackgroundImageFromUrl(ivImage, model.getImg());
			SDViewBinder.setTextView(tvText,model.getName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							HomeSaleInforListActivity.class);
					intent.putExtra("extra_title", model.getName());
					intent.putExtra("extra_cat_id", model.getId());
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * Replaces the list reference and redraws; the page index and page size stay the same.
	 */
	public void notifyDataSetChanged(List<SaleInforListModel> listModel) {
		mDatas = listModel;
		super.notifyDataSetChanged();
	}

}
