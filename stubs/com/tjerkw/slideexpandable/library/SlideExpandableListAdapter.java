/*
 * stubs/: small working replacement for tjerkw's Android-SlideExpandableListView adapter (no
 * registry serves it). It wraps a list adapter; a tap on a row's toggle view opens that row's
 * expandable view and closes the one open before, a second tap closes it. No slide animation.
 */
package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class SlideExpandableListAdapter extends BaseAdapter implements WrapperListAdapter
{
	private final ListAdapter mWrapped;
	private final int mToggleButtonId;
	private final int mExpandableViewId;
	private int mOpenPosition = -1;

	public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId)
	{
		mWrapped = wrapped;
		mToggleButtonId = toggleButtonId;
		mExpandableViewId = expandableViewId;
	}

	@Override
	public ListAdapter getWrappedAdapter()
	{
		return mWrapped;
	}

	@Override
	public int getCount()
	{
		return mWrapped.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return mWrapped.getItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		return mWrapped.getItemId(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		super.registerDataSetObserver(observer);
		mWrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		super.unregisterDataSetObserver(observer);
		mWrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = mWrapped.getView(position, convertView, parent);
		view.findViewById(mExpandableViewId).setVisibility(position == mOpenPosition ? View.VISIBLE : View.GONE);
		view.findViewById(mToggleButtonId).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mOpenPosition = position == mOpenPosition ? -1 : position;
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
