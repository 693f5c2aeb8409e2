/*
 * Lists the logged-in user's delivery addresses and returns the tapped one to the caller. onCreate
 * sets up the adapter over mListModel and requests user_addr_list. The response replaces the
 * list's contents in place, so the adapter and the click handler see the same items.
 */
package com.raltedex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.adapter.DeliveryAddressAdapter;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.DeliveryModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.User_addr_listActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDTypeParseUtil;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses (user_addr_list). A tap hands the address back as result 10 in
 * extra_result_delivery_model; with no address the result is 11. extra_delivery_mode is the
 * list's mode.
 */
public class DeliveryAddressActivty extends BaseActivity
{
	/**
	 * The caller checks these result codes in onActivityResult; leaving by back before any result
	 * is set gives the platform's RESULT_CANCELED.
	 */
	public static final int RESULT_CODE_PICKED = 10;
	public static final int RESULT_CODE_NO_ADDRESS = 11;

	@ViewInject(id = R.id.act_delivery_address_lv)
	private ListView mLvAddress;

	@ViewInject(id = R.id.act_delivery_address_tv_empty)
	private TextView mTvEmpty;

	private List<DeliveryModel> mListModel = new ArrayList<DeliveryModel>();
	private DeliveryAddressAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_delivery_address);
		IocUtil.initInjectedView(this);
		mAdapter = new DeliveryAddressAdapter(mListModel, this);
		// The mode extra arrives as a string and is parsed to an int for the adapter's updateMode,
		// with 1 given as the second argument.
		mAdapter.updateMode(SDTypeParseUtil.getIntFromString(getIntent().getStringExtra("extra_delivery_mode"), 1));
		mLvAddress.setAdapter(mAdapter);
		mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent data = new Intent();
				// The position indexes mListModel directly because that list is the adapter's own
				// data.
				data.putExtra("extra_result_delivery_model", mListModel.get(position));
				setResult(RESULT_CODE_PICKED, data);
				finish();
			}
		});
		requestAddresses();
	}

	private void requestAddresses()
	{
		RequestModel model = new RequestModel();
		model.put("act", "user_addr_list");
		model.putUser();
		InterfaceServer.getInstance().requestInterface(model, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				User_addr_listActModel actModel = JsonUtil.json2Object(responseInfo.result, User_addr_listActModel.class);
				// Only response_code 1 updates the screen; any other code leaves the list and the
				// empty message as they were.
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1)
				{
					// false replaces the old items instead of appending to them.
					SDViewUtil.updateAdapterByList(mListModel, actModel.getItem(), mAdapter, false);
					SDViewUtil.toggleEmptyMsgByList(mListModel, mTvEmpty);
					if (mListModel.isEmpty())
					{
						// This is set without data and without finishing, so a back press then
						// reports 11 to the caller.
						setResult(RESULT_CODE_NO_ADDRESS);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}
		});
	}
}
