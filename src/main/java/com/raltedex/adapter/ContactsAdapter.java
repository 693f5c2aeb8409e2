/*
 * Shows contacts as rows with name, number and area, reusing rows through a Holder tag. Letter
 * section headers are worked out during binding: a row shows a header when its initial differs
 * from the previous row's. getAlpha reduces a sort key to an uppercase initial, or a shared
 * placeholder symbol for a null, blank or non-letter key. The list is swapped with setSourceData,
 * and the caller must then call notifyDataSetChanged.
 */
package com.raltedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raltedex.dial.KaguPhones;
import com.elmerio.niuba.R;

import java.util.List;
import java.util.regex.Pattern;

public class ContactsAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Held by reference; a null list gives zero rows.
	 */
	private List<KaguPhones> mList;

	public ContactsAdapter(Context pContext, List<KaguPhones> pList)
	{
		this.mContext = pContext;
		this.mList = pList;
	}

	private void initParams(Context pContext, List<KaguPhones> pList)
	{

		this.mContext = pContext;
		this.mList = pList;
	}

	/**
	 * Caches the row's child views and is stored as the row's tag.
	 */
	private class Holder
	{
		private TextView name, number, area;
		private View rltAlpha;
		private Button callBtn, sendMsgBtn, shareBtn;
	}

	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public KaguPhones getItem(int position)
	{
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Only swaps the reference; call notifyDataSetChanged to redraw.
	 */
	public void setSourceData(List<KaguPhones> pList)
	{
		this.mList = pList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null)
		{
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, null);

			holder.name = (TextView) convertView.findViewById(R.id.item_contacts_tv_name);
			holder.number = (TextView) convertView.findViewById(R.id.item_contacts_tv_number);
			holder.area = (TextView) convertView.findViewById(R.id.item_contacts_tv_area);
			holder.rltAlpha = convertView.findViewById(R.id.item_contacts_rl_letters);

			convertView.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
		}

		KaguPhones kaguPhones = getItem(position);
		// The header is hidden first because a recycled row may still show one.
		holder.rltAlpha.setVisibility(View.GONE);
		String curAlpha = getAlpha(kaguPhones.getSort_key());
		boolean isShow = false;
		// For example, keys "Bob" then "ben" both give "B", so the second row has no header, while
		// "张" after "Bob" gets the placeholder symbol and a new header.
		if (position > 0)
		{
			KaguPhones preKaguPhones = getItem(position - 1);
			String preSortKey = getAlpha(preKaguPhones.getSort_key());
			if (preSortKey.equals(curAlpha))
			{
				isShow = false;
			} else
			{
				isShow = true;
			}
		}

		if (isShow || position == 0)
		{
			holder.rltAlpha.setVisibility(View.VISIBLE);
			TextView tvLetters = (TextView) holder.rltAlpha.findViewById(R.id.item_contacts_tv_letters);
			tvLetters.setText(curAlpha);
		}

		holder.name.setText(kaguPhones.getDisplayName());
		holder.name.setSelected(true);
		holder.number.setText(kaguPhones.getPhoneNum());
		holder.number.setSelected(true);
		holder.area.setText(kaguPhones.getPhoneInfor());

		return convertView;
	}

	/**
	 * Trims the key and keeps its first character only if it is an ASCII letter; " anna" gives
	 * "A", while "3x", "" and null give the placeholder.
	 */
	private String getAlpha(String pAlpha)
	{
		String s;
		if (pAlpha == null)
		{
			s = "\u2605";
		} else if (pAlpha.trim().length() == 0)
		{
			s = "\u2605";
		} else
		{
			String c = pAlpha.trim().substring(0, 1);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c).matches())
			{
				s = c.toUpperCase();
			} else
			{
				s = "\u2605";
			}
		}
		return s;
	}
}
