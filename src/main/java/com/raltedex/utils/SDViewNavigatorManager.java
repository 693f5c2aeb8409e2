package com.raltedex.utils;

import android.view.View;

import com.raltedex.customview.SDBottomNavigatorBaseItem;

/**
 * Keeps one item of a tab bar selected: a tap selects its item and tells the listener. In mode
 * CAN_NONE_SELECT a tap on the selected item leaves none selected.
 */
public class SDViewNavigatorManager
{
	public enum Mode
	{
		MUST_ONE_SELECT, CAN_NONE_SELECT
	}

	public interface SDViewNavigatorManagerListener
	{
		void onItemClick(View v, int index);
	}

	private SDBottomNavigatorBaseItem[] mItems = new SDBottomNavigatorBaseItem[0];
	private int mSelectIndex = -1;
	private Mode mMode = Mode.MUST_ONE_SELECT;
	private SDViewNavigatorManagerListener mListener;

	public void setItems(SDBottomNavigatorBaseItem[] items)
	{
		mItems = items;
		mSelectIndex = -1;
		for (int i = 0; i < items.length; i++)
		{
			final int index = i;
			items[i].setSelectedState(false);
			items[i].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSelectIndex(index, mItems[index], true);
				}
			});
		}
	}

	public void setmListener(SDViewNavigatorManagerListener listener)
	{
		mListener = listener;
	}

	public void setmMode(Mode mode)
	{
		mMode = mode;
	}

	/**
	 * Selects the item at index (or, in CAN_NONE_SELECT, unselects it when it is the selected
	 * one); with notify the listener hears of it.
	 */
	public void setSelectIndex(int index, SDBottomNavigatorBaseItem item, boolean notify)
	{
		mSelectIndex = (mMode == Mode.CAN_NONE_SELECT && index == mSelectIndex) ? -1 : index;
		for (int i = 0; i < mItems.length; i++)
		{
			mItems[i].setSelectedState(i == mSelectIndex);
		}
		if (notify && mListener != null)
		{
			mListener.onItemClick(item, index);
		}
	}
}
