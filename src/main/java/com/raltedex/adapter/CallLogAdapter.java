/*
 * Shows the call-log list: each CallLogData record becomes one row, and inflated rows are reused
 * through a Holder stored as the row's tag. A row shows the name or the number, the area, a
 * relative call time and a call-type icon. It also shows either a "more" or an "add" button,
 * chosen by the record's existence flag. Every row button works on one normalized number: it can
 * dial through CallMaker, open the SMS composer, open CalllogDetailActivity, open the system
 * contact editor after a DialHelper ID lookup, or start a new-contact insert. The list is swapped
 * by reference with setDataResource, and the caller must then call notifyDataSetChanged.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.Intents;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.CalllogDetailActivity;
import com.raltedex.common.DialManager;
import com.raltedex.dial.CallLogData;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.DialHelper;
import com.elmerio.niuba.R;

import java.util.List;

public class CallLogAdapter extends BaseAdapter
{
	private static final String TAG = "CallLogAdapter";
	private Context mContext;
	/**
	 * The rows shown, held by reference, so changes the owner makes appear after
	 * notifyDataSetChanged.
	 */
	private List<CallLogData> arraylist;
	/**
	 * Used only to get the DialHelper instance for contact-ID lookups; it stays null with the
	 * single-argument constructor.
	 */
	private Activity mActivity;

	public CallLogAdapter(List<CallLogData> pCallLogDataList, Context pContext, Activity pActivity)
	{
		mContext = pContext;
		this.arraylist = pCallLogDataList;
		this.mActivity = pActivity;
	}

	/**
	 * Leaves the list and activity unset, so getCount reports zero rows until setDataResource
	 * supplies a list.
	 */
	public CallLogAdapter(Context pContext)
	{
		mContext = pContext;
	}

	@Override
	public int getCount()
	{
		return arraylist == null ? 0 : arraylist.size();
	}

	@Override
	public CallLogData getItem(int position)
	{
		// Returns null when no list is set; an out-of-range position is passed straight to
		// List.get.
		return arraylist == null ? null : arraylist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The ID is just the position, so IDs do not follow a record when the list changes.
		return position;
	}

	/**
	 * Only swaps the reference and does not refresh the view; call notifyDataSetChanged
	 * afterwards.
	 */
	public void setDataResource(List<CallLogData> pCallLogDataList)
	{
		arraylist = pCallLogDataList;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	public class Holder
	{
		public TextView number;
		public TextView name;
		public TextView date;
		public ImageView type;
		public TextView area;

		public Button call;
		public Button message;
		public Button rec;
		public Button more;
		public Button add;
		public ImageView mailButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reads the list directly; ListView asks only for positions below getCount, which is zero
		// when the list is null.
		final CallLogData callLogData = arraylist.get(position);

		Holder holder;
		if (convertView == null)
		{
			holder = new Holder();
			// Inflated without a parent; the views are looked up once and stored in the tag below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_callog, null);
			holder = new Holder();
			holder.number = (TextView) convertView.findViewById(R.id.item_callog_tv_number);
			holder.name = (TextView) convertView.findViewById(R.id.item_callog_tv_name);
			holder.date = (TextView) convertView.findViewById(R.id.item_callog_tv_duration);
			holder.type = (ImageView) convertView.findViewById(R.id.item_callog_iv_call_type);
			holder.mailButton = (ImageView) convertView.findViewById(R.id.item_callog_MailButton);
			
			holder.area = (TextView) convertView.findViewById(R.id.item_callog_tv_area);
			holder.call = (Button) convertView.findViewById(R.id.item_callog_ll_expandable_call);
			holder.message = (Button) convertView.findViewById(R.id.item_callog_ll_expandable_msg);
			holder.rec = (Button) convertView.findViewById(R.id.item_callog_ll_expandable_rec);
			holder.more = (Button) convertView.findViewById(R.id.item_callog_ll_expandable_more);
			holder.add = (Button) convertView.findViewById(R.id.item_callog_ll_expandable_add);
			
			convertView.setTag(holder);
		} else
		{
			// A recycled row carries the Holder set when it was first inflated.
			holder = (Holder) convertView.getTag();
		}

		// TextUtils.isEmpty treats null as empty, so a missing name falls back to the number.
		if (!TextUtils.isEmpty(callLogData.getName()))
		{
			holder.name.setText(callLogData.getName());
		} else
		{
			holder.name.setText(callLogData.getNumber());
		}
		
		
		if (!TextUtils.isEmpty(callLogData.getArea()))
		{
			holder.area.setText(callLogData.getArea());
		}
		else
		{
			// The text is set explicitly because a recycled row still shows the previous record's
			// area.
			holder.area.setText("");
		}

		if (!TextUtils.isEmpty(callLogData.getDate()))
		{
			// The date is a string of epoch milliseconds, shown relative to now in abbreviated
			// form with the minute as the smallest unit.
			final Long longDate = Long.parseLong(callLogData.getDate());
			holder.date.setText(DateUtils.getRelativeTimeSpanString(longDate, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
		}
		else
		{
			holder.date.setText("");
		}
		// The icon is cleared first so that a recycled row with an unknown or empty type shows no
		// stale icon.
		holder.type.setImageDrawable(null);
		if (!TextUtils.isEmpty(callLogData.getType()))
		{
			// Type 1 shows the incoming icon, 2 outgoing and 3 missed. Any other value shows no
			// icon.
			final int callType = Integer.parseInt(callLogData.getType());
			if (callType == Calls.INCOMING_TYPE)
			{
				holder.type.setImageResource(R.drawable.ic_call_log_list_incoming_call);
			} else if (callType == Calls.OUTGOING_TYPE)
			{
				holder.type.setImageResource(R.drawable.ic_call_log_list_outgoing_call);
			} else if (callType == Calls.MISSED_TYPE)
			{
				holder.type.setImageResource(R.drawable.ic_call_log_list_missed_call);
			}
		}

		holder.number.setText(callLogData.getNumber());
		// A flag of 0 shows "add" instead of "more"; each branch sets both buttons because
		// recycled rows keep their old visibility.
		if (callLogData.getIs_exist() == 0)
		{
			holder.more.setVisibility(View.GONE);
			holder.add.setVisibility(View.VISIBLE);
		} else
		{
			holder.more.setVisibility(View.VISIBLE);
			holder.add.setVisibility(View.GONE);
		}

		
		// Dashes and spaces are stripped from what DialManager.analysePhoneNumber returns, so a
		// result such as "138-0000 1111" becomes "13800001111" for all the actions below.
		final String callNumber = DialManager.analysePhoneNumber(callLogData.getNumber()).replace("-", "").replace(" ", "");
		final String callName = callLogData.getName();
		
		// Opens an SMS to the normalized number through an ACTION_SENDTO intent with an smsto URI.
		holder.mailButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + callNumber));  
				mContext.startActivity(intent);  
			}

		});
		
		// Listeners are reattached on every bind so that the captured callName and callNumber
		// belong to the row now shown, not to the row's earlier record.
		convertView.findViewById(R.id.item_callog_ll_expandable_call).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				CallMaker mk = new CallMaker(mContext,callName, callNumber);
				mk.startCalling();
			}
		});
		convertView.findViewById(R.id.item_callog_ll_expandable_msg).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Uri uri = Uri.parse("smsto:" + callNumber);   
				// Unlike the mail button, this uses ACTION_VIEW with an empty sms_body extra.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
				sendIntent.putExtra("sms_body", "");  
				mContext.startActivity(sendIntent);     
			}
		});
		convertView.findViewById(R.id.item_callog_ll_expandable_rec).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startCalllogDetailActivity(callName, callNumber);
			}
		});
		// "More" is visible only for numbers flagged as existing contacts, and opens the contact
		// editor.
		convertView.findViewById(R.id.item_callog_ll_expandable_more).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startContactDetailActivity(callNumber);
			}
		});
		convertView.findViewById(R.id.item_callog_ll_expandable_add).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				addContact(callNumber);
			}
		});
		
		return convertView;
	}

	// 新建联系人
	private void addContact(String pNumber)
	{
		// Each setType call replaces the previous type, so the intent carries only the last one;
		// the number prefills the phone field.
		Intent intent = new Intent(Intents.Insert.ACTION);
		// 调用Vnd.android.cursor.dir/person联系人数据集
		intent.setType("vnd.android.cursor.dir/person");
		// 调用Vnd.android.cursor.dir/contact联系人数据集
		intent.setType("vnd.android.cursor.dir/contact");
		// 调用Vnd.android.cursor.dir/raw_contact联系人数据集
		intent.setType("vnd.android.cursor.dir/raw_contact");
		// 将信息填写到文本框
		intent.putExtra(Intents.Insert.PHONE, pNumber);
		mContext.startActivity(intent);

	}
	
	private void startCalllogDetailActivity(String pName, String pNumber)
	{
		// CalllogDetailActivity must read the same "extra_name" and "extra_phone_num" keys used
		// here.
		Intent intent = new Intent(mContext, CalllogDetailActivity.class);
		intent.putExtra("extra_name", pName);
		intent.putExtra("extra_phone_num", pNumber);
		mContext.startActivity(intent);
	}

	// 查看联系人
	private void startContactDetailActivity(String phoneNum)
	{
		Long contactId = queryContactIdByPhoneNum(phoneNum);
		// A null or 0 ID means no contact matched, and the click does nothing.
		if (contactId == null || contactId == 0)
		{
			return;
		}

		// Opens the contact for editing by its provider URI; for example, ID 42 gives
		// .../contacts/42.
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/" + contactId));
		mContext.startActivity(intent);
	}

	private Long queryContactIdByPhoneNum(String number)
	{
		// The lookup is delegated to the DialHelper singleton, and the result is logged.
		Long contact_id = DialHelper.getInstance(mActivity).findContactIdByNumber(number);
		Log.i(TAG, "contact_id = " + contact_id);
		return contact_id;
	}
}
