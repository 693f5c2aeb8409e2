package com.raltedex.utils;

import android.view.View;

import com.raltedex.customview.SDBottomNavigatorBaseItem;

/**
 * Selects one of its items at a time; a tap on an item selects it and tells the listener.
 */
public class SDViewNavigatorManager
{
	public enum Mode
	{
		/** A tap on the selected item keeps it selected. */
		MUST_ONE_SELECT,
		/** A tap on the selected item unselects it, so none may be selected. */
		CAN_NONE_SELECT
	}

	public interface SDViewNavigatorManagerListener
	{
		void onItemClick(View v, int index);
	}

	private SDBottomNavigatorBaseItem[] mItems = new SDBottomNavigatorBaseItem[0];
	private SDViewNavigatorManagerListener mListener = null;
	private Mode mMode = Mode.MUST_ONE_SELECT;

	public void setItems(SDBottomNavigatorBaseItem[] items)
	{
		mItems = items;
		for (int i = 0; i < items.length; i++)
		{
			final int index = i;
			items[i].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					clickItem(index);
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
	 * Selects the item at index and unselects the others; with notify the listener hears of it as
	 * of a tap on item.
	 */
	public void setSelectIndex(int index, SDBottomNavigatorBaseItem item, boolean notify)
	{
		for (int i = 0; i < mItems.length; i++)
		{
			if (i != index)
			{
				mItems[i].setSelectedState(false);
			}
		}
		mItems[index].setSelectedState(true);
		if (notify && mListener != null)
		{
			mListener.onItemClick(item, index);
		}
	}

	private void clickItem(int index)
	{
		SDBottomNavigatorBaseItem item = mItems[index];
		if (!item.getSelectedState())
		{
			setSelectIndex(index, item, true);
		} else if (mMode == Mode.CAN_NONE_SELECT)
		{
			item.setSelectedState(false);
		}
	}
}
