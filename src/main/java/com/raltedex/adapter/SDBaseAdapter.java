/*
 * Keeps the model list by reference and answers BaseAdapter's count, item and id queries from it.
 * A null list or an out-of-range position gives 0 or null instead of failing. Subclasses only
 * supply getView.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: holds the rows' models, the activity and its inflater.
 */
public abstract class SDBaseAdapter<T> extends BaseAdapter
{
	/**
	 * May be null; getCount then reports 0 rows and getItem gives null.
	 */
	protected List<T> mListModel;
	protected Activity mActivity;
	protected LayoutInflater mInflater;

	public SDBaseAdapter(List<T> listModel, Activity activity)
	{
		this.mListModel = listModel;
		this.mActivity = activity;
		// The inflater is taken once from the activity, and subclasses use it to build their rows.
		this.mInflater = activity.getLayoutInflater();
	}

	/**
	 * Swaps in a new list (it is not copied) and asks the attached list to redraw from it.
	 */
	public void updateListViewData(List<T> listModel)
	{
		this.mListModel = listModel;
		notifyDataSetChanged();
	}

	public List<T> getData()
	{
		return mListModel;
	}

	@Override
	public int getCount()
	{
		return mListModel == null ? 0 : mListModel.size();
	}

	@Override
	public T getItem(int position)
	{
		// Gives null instead of throwing for a null list or a bad position, which is why every
		// subclass checks its model for null.
		return mListModel != null && position >= 0 && position < mListModel.size() ? mListModel.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// The id is simply the position, so ids change whenever the list changes.
		return position;
	}
}
