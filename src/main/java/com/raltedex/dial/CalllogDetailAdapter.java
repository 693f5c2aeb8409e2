/*
 * Turns a list of CallLogData into rows showing the formatted date, the elapsed duration and an
 * icon for the call type. A null list counts as empty, rows are recycled, and their child views
 * are fetched through ViewHolder.
 */
package com.raltedex.dial;

import android.provider.CallLog.Calls;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.utils.SDTypeParseUtil;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * The calls with one number: date and time, the call's type and how long it lasted.
 */
public class CalllogDetailAdapter extends BaseAdapter
{
	private final List<CallLogData> mList;

	public CalllogDetailAdapter(List<CallLogData> list)
	{
		mList = list;
	}

	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CallLogData getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calllog_detail, parent, false);
		}
		CallLogData call = getItem(position);
		// The date is epoch milliseconds stored as text; a value that is not a number throws
		// NumberFormatException here.
		long date = Long.parseLong(call.getDate());
		ViewHolder.<TextView> get(convertView, R.id.item_calllog_detail_date).setText(DateFormat.format("yyyy-MM-dd kk:mm", date));
		// formatElapsedTime renders seconds as M:SS or H:MM:SS, so 125 seconds shows as 2:05.
		ViewHolder.<TextView> get(convertView, R.id.item_calllog_detail_duration).setText(DateUtils.formatElapsedTime(call.getDuration()));
		// Any type other than incoming or outgoing, including one that does not parse, gets the
		// missed-call icon.
		int type = SDTypeParseUtil.getIntFromString(call.getType(), 0);
		ViewHolder.<ImageView> get(convertView, R.id.item_calllog_detail_type).setImageResource(
				type == Calls.INCOMING_TYPE ? R.drawable.ic_call_log_list_incoming_call : type == Calls.OUTGOING_TYPE ? R.drawable.ic_call_log_list_outgoing_call
						: R.drawable.ic_call_log_list_missed_call);
		return convertView;
	}
}
