package com.raltedex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltedex.adapter.SDBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SDViewUtil
{
	public static int getScreenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dp2px(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Returns a vertical container with the title layout on top and the content filling the rest.
	 */
	public static View wrapperTitle(View content, int titleLayoutId)
	{
		Context context = content.getContext();
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(titleLayoutId, container, true);
		container.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return container;
	}

	/**
	 * Puts the incoming rows into the shown list, after the ones shown when loading more, else in
	 * their place, and refreshes the adapter.
	 */
	public static <T> void updateAdapterByList(List<T> listShown, List<T> listIncoming, SDBaseAdapter<T> adapter, boolean isLoadMore)
	{
		List<T> incoming = listIncoming == null ? new ArrayList<T>() : new ArrayList<T>(listIncoming);
		if (!isLoadMore)
		{
			listShown.clear();
		}
		listShown.addAll(incoming);
		adapter.updateListViewData(listShown);
	}

	/**
	 * The time text of a raffle from its begin, end and the server's current time (unix seconds):
	 * 未开始 or 已过期 with no time left, else the time left and its milliseconds; null when a time
	 * is missing.
	 */
	public static SDTupleUtil.TwoTuple<String, Long> getCountTimeTuple(String begin, String end, String cur)
	{
		try
		{
			long now = Long.parseLong(cur);
			if (now < Long.parseLong(begin))
			{
				return new SDTupleUtil.TwoTuple<String, Long>("未开始", 0L);
			}
			long left = (Long.parseLong(end) - now) * 1000;
			return new SDTupleUtil.TwoTuple<String, Long>(left > 0 ? SDTimerDown.formatTimeLeft(left) : "已过期", left);
		} catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Shows the empty view when the list has no rows.
	 */
	public static void toggleEmptyMsgByList(List<?> list, View emptyView)
	{
		emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
