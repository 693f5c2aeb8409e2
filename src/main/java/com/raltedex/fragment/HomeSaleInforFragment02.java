/*
 * Shows a grid of sale-info items and then refreshes it from the server. The grid first shows
 * whatever list `setListModel` stored, which may be null. It then posts a getCategory request
 * signed with an MD5 of the action name. A parsed reply replaces the list and is pushed into the
 * existing adapter. A loading dialog stays up from the request's start to its finish.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.adapter.HomeSaleInfoAdapter;
import com.raltedex.app.AppHelper;
import com.raltedex.dial.MD5;
import com.raltedex.dial.SlidingDrawerGridView;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.GetCategoryActModel;
import com.raltedex.model.act.SaleInforListModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public class HomeSaleInforFragment02
	extends BaseFragment
{
	@ViewInject(id = R.id.frag_home_sale_info_gv_cat)
	private SlidingDrawerGridView mGvContent = null;

	private HomeSaleInfoAdapter mAdapter;

	private List<SaleInforListModel> mListModel = null;

	public HomeSaleInforFragment02()
	{

	}

	/**
	 * To take effect, this must be called before `onCreateView`, because the adapter is built from
	 * the list held at that moment.
	 */
	public void setListModel(List<SaleInforListModel> listModel)
	{
		this.mListModel = listModel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_home_sale_info, container, false);
		// Injection must happen before `init`, because `bindDefautlData` uses `mGvContent`.
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init()
	{
		// The adapter is bound before the request starts, because the success callback calls
		// `mAdapter.updateListViewData` and needs `mAdapter` to exist.
		bindDefautlData();
		requestData();
	}

	private void bindDefautlData()
	{
		mAdapter = new HomeSaleInfoAdapter(mListModel, getActivity());
		mGvContent.setAdapter(mAdapter);
	}

	private void requestData()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "getCategory");
		String md5 = null;
		try
		{
			// The MD5 covers only the action string. If the algorithm is unavailable, the trace is
			// printed and a null md5 is still added to the request.
			md5 = MD5.getMD5(new String[]
			{ "getCategory" });
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		params.addBodyParameter("md5", md5);
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				super.onStart();
				AppHelper.showLoadingDialog("请稍后");
				LogUtil.i("onStart");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LogUtil.i("infor = " + responseInfo.result);

				GetCategoryActModel model = JsonUtil.json2Object(responseInfo.result,
				        GetCategoryActModel.class);
				// A reply that cannot be parsed into the model gives null, and the grid keeps its
				// current list.
				if (model != null)
				{
					LogUtil.i("actModel = " + model);

					mListModel = model.getList();
					mAdapter.updateListViewData(mListModel);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// A failure is only logged, so the grid keeps its current data.
				LogUtil.i("fail error = " + error + ",msg = " + msg);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// `onFinish` hides the dialog shown in `onStart`.
				AppHelper.hideLoadingDialog();
				LogUtil.i("onFinish");
			}
		};

		InterfaceServer.getInstance().requestInterface(params, handler,
		        "https://www.app-server.example/dui8/msgapi.php");
	}
}
