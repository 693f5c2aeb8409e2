package com.raltedex.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the views of a list row once: the found views are kept in the row's tag.
 */
public class ViewHolder
{
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id)
	{
		SparseArray<View> views = (SparseArray<View>) convertView.getTag();
		if (views == null)
		{
			views = new SparseArray<View>();
			convertView.setTag(views);
		}
		View view = views.get(id);
		if (view == null)
		{
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return (T) view;
	}
}
