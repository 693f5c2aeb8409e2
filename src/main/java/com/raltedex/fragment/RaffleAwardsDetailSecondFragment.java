/*
 * Shows a raffle's notice, rule and attention texts, together with the user's delivery address.
 * Creating the view fetches the address list from the server. When
 * AppRuntimeWorker.getOnly_one_delivery() is 1, the first address is displayed and stored. An
 * empty list shows the no-address panel instead. The edit link and the set button both open
 * DeliveryAddressActivty for a result, and onActivityResult feeds the picked address back through
 * setAddress. getDelivery exposes the chosen address to callers.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.DeliveryAddressActivty;
import com.raltedex.app.AppHelper;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.DeliveryModel;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.User_addr_listActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewInject;
import com.raltedex.work.AppRuntimeWorker;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

public class RaffleAwardsDetailSecondFragment extends BaseFragment
{
	private RaffleIndexModle mModle;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_notice)
	private TextView mTvNotice;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_rule)
	private TextView mTvRule;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_attention)
	private TextView mTvAttention;

	@ViewInject(id = R.id.frag_raffle_awards_detail_ll_no_addr)
	private LinearLayout mLlNoAddr;

	@ViewInject(id = R.id.frag_raffle_awards_detail_ll_have_addr)
	private LinearLayout mLlHaveAddr;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_name)
	private TextView mTvName;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_delivery_addr)
	private TextView mTvDeliveryAddr;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_cellphone)
	private TextView mTvCellphone;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_edit)
	private TextView mTvEdit;

	@ViewInject(id = R.id.frag_raffle_awards_detail_btn_set_addr)
	private Button mBtnSetAddr;

	/**
	 * This request code is used in onAddressClick and matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_SELECT_DELIVERY_ADDRESS = 0x01;

	/**
	 * Refilled on each successful address fetch: either with just the first address or with the
	 * whole list, depending on the only-one-delivery setting.
	 */
	private List<DeliveryModel> mListModel = new ArrayList<DeliveryModel>();
	/**
	 * Stays null until setAddress receives a non-null address. A later null argument hides the
	 * panel but keeps this value.
	 */
	private DeliveryModel mDelivery;

	/**
	 * Returns null when no address has been displayed yet, for example after an empty list or when
	 * the only-one-delivery setting is not 1.
	 */
	public DeliveryModel getDelivery()
	{
		return mDelivery;
	}

	public void setRaffleModle(RaffleIndexModle modle)
	{
		mModle = modle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_raffle_awards_detail_second, container, false);
		// Views must be injected before init, because initView and registClick use the injected
		// fields.
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init()
	{
		initView();
		// Runs on every view creation, so recreating the view fetches the addresses again.
		requestUserAddress();
		registClick();
	}

	private void initView()
	{
		if (mModle != null)
		{
			SDViewBinder.setTextView(mTvNotice, mModle.getNotice());
			SDViewBinder.setTextView(mTvRule, mModle.getRule());
			SDViewBinder.setTextView(mTvAttention, mModle.getAttention());
			// 如果已经抽过奖了，隐藏修改
			if (mModle.getMyRaffleCode() != null && mModle.getMyRaffleCode().size() > 0)
			{
				// Once the user holds raffle codes, the edit link is hidden. mBtnSetAddr keeps its
				// listener.
				mTvEdit.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 请求已有地址信息
	 */
	private void requestUserAddress()
	{
		RequestModel model = new RequestModel();
		model.put("act", "user_addr_list");
		model.putUser();
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				User_addr_listActModel actModel = JsonUtil.json2Object(responseInfo.result, User_addr_listActModel.class);
				LogUtil.i("result = " + responseInfo.result);
				if (!SDInterfaceUtil.isActModelNull(actModel))
				{

					LogUtil.i("actModel = " + actModel);
					// Responses other than 1, and null act models, leave both address panels as
					// the layout set them.
					if (actModel.getResponse_code() == 1)
					{
						mListModel.clear();
						List<DeliveryModel> listDelivery = actModel.getItem();
						if (listDelivery != null && listDelivery.size() > 0)
						{
							// 设置为1，仅取第一个地址
							if (AppRuntimeWorker.getOnly_one_delivery() == 1)
							{
								// Only this branch calls setAddress. With the setting at any value
								// other than 1, the addresses are stored but neither panel is
								// changed.
								mListModel.add(listDelivery.get(0));
								setAddress(listDelivery.get(0));
							}
							else
							{
								mListModel.addAll(listDelivery);
							}
						}
						else
						{
							// Shows the no-address panel without hiding mLlHaveAddr.
							mLlNoAddr.setVisibility(View.VISIBLE);
						}
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				SDToast.showToast("请求失败");
			}

			@Override
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler);
	}

	private void setAddress(DeliveryModel modle)
	{
		if (modle != null)
		{
			// The model is kept so that getDelivery returns what is on screen.
			mDelivery = modle;
			mLlHaveAddr.setVisibility(View.VISIBLE);
			mLlNoAddr.setVisibility(View.GONE);
			SDViewBinder.setTextView(mTvName, modle.getConsignee());
			SDViewBinder.setTextView(mTvCellphone, modle.getPhone());

			// A null region shows as "null". The detail is appended with no separator, so
			// "RegionA" + "Street 5" gives "RegionAStreet 5".
			SDViewBinder.setTextView(mTvDeliveryAddr, modle.getDelivery() + modle.getDelivery_detail());

		}
		else
		{
			// The else branch covers null extras and the no-address result, and switches to the
			// set-address panel.
			mLlHaveAddr.setVisibility(View.GONE);
			mLlNoAddr.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 注册监听器
	 */
	private void registClick()
	{
		mTvEdit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onAddressClick();

			}
		});

		mBtnSetAddr.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onAddressClick();
			}
		});
	}

	/**
	 * 点击编辑或设置按钮，跳转至地址选择页面
	 */
	private void onAddressClick()
	{
		Intent intent = new Intent(getActivity(), DeliveryAddressActivty.class);
		intent.putExtra("extra_delivery_mode", "0");
		// The "0" mode extra is read by DeliveryAddressActivty, and the answer comes back through
		// onActivityResult.
		startActivityForResult(intent, REQUEST_CODE_SELECT_DELIVERY_ADDRESS);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LogUtil.i("resultCode = " + resultCode);
		switch (requestCode)
		{
		// The picked address comes back as a serializable DeliveryModel under
		// "extra_result_delivery_model".
		case REQUEST_CODE_SELECT_DELIVERY_ADDRESS:
			// 点击设置按钮，传来地址信息
			if (resultCode == DeliveryAddressActivty.RESULT_CODE_PICKED)
			{
				// A picked result without data leaves the display unchanged.
				if (data != null)
				{
					setAddress((DeliveryModel) data.getSerializableExtra("extra_result_delivery_model"));
				}

			}
			// 点击编辑按钮进入至地址管理页面，然后点击设置按钮传回的数据
			else if (resultCode == DeliveryAddressActivty.RESULT_CODE_NO_ADDRESS)
			{
				// The no-address result shows the set-address panel, but mDelivery keeps its
				// earlier value.
				setAddress(null);
			}
			// 点击编辑按钮，跳转至地址管理页面，点击地址，回到此页面
			else if (resultCode == DeliveryAddressActivty.RESULT_CODE_PICKED)
			{
				if (data != null)
				{
					setAddress((DeliveryModel) data.getSerializableExtra("extra_result_delivery_model"));
				}
			}
			break;

		case 10:
			// For request code 10, any result code with non-null data updates the address.
			if (data != null)
			{
				setAddress((DeliveryModel) data.getSerializableExtra("extra_result_delivery_model"));
			}
			break;

		default:
			break;
		}
		// The superclass is called after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
