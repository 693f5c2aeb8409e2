/*
 * Shows every call-log entry for one number passed in the launching intent, along with the count
 * of entries, and offers calling, sharing by SMS and deleting. The number drives all three
 * actions: the query, the SMS address and the delete selection all use it as an exact match.
 */
package com.raltedex;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.constant.Constant;
import com.raltedex.dial.CallLogData;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.CalllogDetailAdapter;
import com.raltedex.title.TitleSimple;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

public class CalllogDetailActivity extends BaseActivity implements View.OnClickListener
{
	public static final String EXTRA_PHONE_NUM = "extra_phone_num";
	public static final String EXTRA_NAME = "extra_name";

	@ViewInject(id = R.id.act_calllog_detail_listview)
	private ListView mLvDetail;

	@ViewInject(id = R.id.act_calllog_detail_tv_call)
	private TextView mTvCall;

	@ViewInject(id = R.id.act_calllog_detail_tv_share)
	private TextView mTvShare;

	@ViewInject(id = R.id.act_calllog_detail_tv_delete)
	private TextView mTvDelete;

	@ViewInject(id = R.id.act_calllog_detail_tv_name)
	private TextView mTvName;

	@ViewInject(id = R.id.act_calllog_detail_tv_number)
	private TextView mTvNumber;

	@ViewInject(id = R.id.act_calllog_detail_tv_times)
	private TextView mTvTimes;

	private CalllogDetailAdapter mAdapterCalllogDetail;
	private List<CallLogData> mCallLogDetailList;

	private String mStrPhoneNum, mStrName;
	private int mTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_calllog_detail);
		IocUtil.initInjectedView(CalllogDetailActivity.this);
		init();
	}

	private void init()
	{
		// getIntentData must run before getCalllogDetail, which queries by the number.
		// getCalllogDetail must run before bindDefaultData, which needs the list and the count.
		getIntentData();
		initTitle();
		getCalllogDetail();
		bindDefaultData();
		registerListener();
	}

	private void registerListener()
	{
		mTvCall.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
		mTvDelete.setOnClickListener(this);
	}

	private void bindDefaultData()
	{
		mAdapterCalllogDetail = new CalllogDetailAdapter(mCallLogDetailList);
		mLvDetail.setAdapter(mAdapterCalllogDetail);
		mTvTimes.setText(String.valueOf(mTimes));
	}

	private void getIntentData()
	{
		Intent intent = getIntent();
		mStrPhoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
		mStrName = intent.getStringExtra(EXTRA_NAME);
		mTvName.setText(mStrName);
		mTvNumber.setText(mStrPhoneNum);
	}

	private void initTitle()
	{
		mTitleSimple.setmListener(new TitleSimple.ITitleSimple()
		{
			@Override
			public void onRightButtonCLick_ITitleSimple(View v)
			{
			}

			@Override
			public void onLeftButtonCLick_ITitleSimple(View v)
			{
				finish();
			}
		});
		// The left title button only closes the page; the right one does nothing.
		mTitleSimple.setTitleTop("通话详情");
	}

	private void getCalllogDetail()
	{
		ContentResolver resolver = getContentResolver();
		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection =
		{ CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DURATION };
		String[] selectionArgs =
		{ mStrPhoneNum };
		// Rows must match the stored number exactly and come back in the provider's default order.
		// Because mTimes is the row count, it equals the list size.
		Cursor cursor = resolver.query(uri, projection, CallLog.Calls.NUMBER + "=?", selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);
		// Handing the cursor to the activity ties its lifecycle to this page, so it is not closed
		// here.
		startManagingCursor(cursor);
		mTimes = cursor.getCount();
		mCallLogDetailList = new ArrayList<CallLogData>();
		while (cursor.moveToNext())
		{
			CallLogData callLog = new CallLogData();
			callLog.setNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
			callLog.setName(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
			callLog.setDate((cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))));
			callLog.setType(cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE)));
			callLog.setDuration(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION)));

			// A stored number of "-2" is shown with the private-number label, and an empty cached
			// name falls back to the number. These changes affect only the list, because deletion
			// still matches on mStrPhoneNum.
			if (callLog.getNumber().equals("-2"))
			{
				callLog.setNumber("私人号码");
			}
			if (TextUtils.isEmpty(callLog.getName()))
			{
				callLog.setName(callLog.getNumber());
			}
			mCallLogDetailList.add(callLog);
		}
	}

	/** 删除通话记录 */
	private void deleteCalllog()
	{
		View titleView = LayoutInflater.from(this).inflate(R.layout.act_calllog_detaildialog_title, null);
		new AlertDialog.Builder(CalllogDetailActivity.this).setCustomTitle(titleView).setMessage("确定要删除该联系人的通话记录吗？")
				.setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						ContentResolver resolver = getContentResolver();
						Uri uri = CallLog.Calls.CONTENT_URI;
						String[] args =
						{ mStrPhoneNum };
						// Every row with this exact number is removed. The page closes only if at
						// least one row was deleted; otherwise it stays open and shows a toast.
						if (resolver.delete(uri, CallLog.Calls.NUMBER + "=?", args) > 0)
						{
							finish();
						}
						else
						{
							SDToast.showToast("删除失败");
						}
					}
				}).show();
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		switch (viewId)
		{
		case R.id.act_calllog_detail_tv_call:
			// Calling goes through CallMaker with the name and number taken from the intent.
			CallMaker cm = new CallMaker(CalllogDetailActivity.this, mStrName, mStrPhoneNum);
			cm.startCalling();
			break;

		case R.id.act_calllog_detail_tv_share:
			// Opens an SMS composer addressed to this number, with a preset body placed in the
			// "sms_body" extra.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mStrPhoneNum));
			intent.putExtra("sms_body", "分享牛吧！");
			startActivity(intent);
			break;

		case R.id.act_calllog_detail_tv_delete:
			deleteCalllog();
			break;
		default:
			break;
		}
	}
}
