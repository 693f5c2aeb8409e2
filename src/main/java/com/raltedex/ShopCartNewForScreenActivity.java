/*
 * Builds a cart from a scanned code and submits it for a customer looked up by mobile number.
 * onCreate reads the scanned content from the launch intent, injects the views, binds whatever is
 * already in the application's code-cart list and then asks the server about the code. A
 * successful reply adds each accepted goods entry to that shared list and rebinds, which also
 * recomputes the total shown in coins. The confirm button looks up the customer by the typed
 * mobile number and, on success, opens the order confirmation screen with the cart and the
 * customer record. Views must be injected before init, since binding uses them.
 */
package com.raltedex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltedex.adapter.ShopCartAdapter;
import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.constant.ApkConstant;
import com.raltedex.constant.Constant;
import com.raltedex.customview.SDListViewInScroll;
import com.raltedex.event.EventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.CartGoodsArrayList;
import com.raltedex.model.CartGoodsModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.BarCodeModel;
import com.raltedex.model.act.GoodsdescActModel;
import com.raltedex.model.act.UserInfo;
import com.raltedex.title.TitleSimple;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

public class ShopCartNewForScreenActivity extends BaseActivity {

	@ViewInject(id = R.id.btn_confirm)
	private Button mBtnConfirm;
	@ViewInject(id = R.id.ed_mobile)
	private EditText mEdMobile;
	@ViewInject(id = R.id.tv_total_price)
	private TextView mTvTotal;

	@ViewInject(id = R.id.act_shop_cart_ptrsv_all)
	private PullToRefreshScrollView mPtrsvAll = null;
	@ViewInject(id = R.id.act_shop_cart_lv_cart_goods)
	private SDListViewInScroll mLvCartGoods = null;
	@ViewInject(id = R.id.act_shop_cart_rl_empty)
	private RelativeLayout mRlEmpty = null;
	private CartGoodsArrayList mListModel = new CartGoodsArrayList();
	private ShopCartAdapter mAdapter = null;
	/**
	 * Scanned content from the launch intent; when it is null or empty no lookup request is sent.
	 */
	private String mScreenContent = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_shop_cart_for_screen);
		// Read before requestGoodsDetail runs, because that method sends this value as the code to
		// look up.
		mScreenContent = getIntent().getStringExtra("content");
		IocUtil.initInjectedView(this);
		init();
		requestGoodsDetail();
	}

	private void init() {
		bindDefaultData();
		initTitle();
		// A pull, or tag 1's refresh, binds the cart again and ends the refresh.
		mPtrsvAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				bindDefaultData();
				mPtrsvAll.onRefreshComplete();
			}
		});
	}

	/**
	 * Only a non-null, non-empty code cart replaces mListModel and shows the list; otherwise the
	 * empty view shows. The adapter is rebuilt and the total recomputed on every bind.
	 */
	private void bindDefaultData() {
		if (App.getApplication().getmListCodeCartGoodsModel() != null
				&& App.getApplication().getmListCodeCartGoodsModel().size() > 0) {
			this.mListModel = App.getApplication()
					.getmListCodeCartGoodsModel();
			mRlEmpty.setVisibility(View.GONE);
			mPtrsvAll.setVisibility(View.VISIBLE);
		} else {
			mRlEmpty.setVisibility(View.VISIBLE);
			mPtrsvAll.setVisibility(View.GONE);
		}

		LogUtil.i("mListModel = " + mListModel);
		mAdapter = new ShopCartAdapter(mListModel,
				ShopCartNewForScreenActivity.this);
		mLvCartGoods.setAdapter(mAdapter);
		refreshCoin();
	}

	private void refreshCoin() {
		// Adds each item's total string as a float, so totals "12.5" and "3" show as "15.5币" and
		// an empty list shows "0.0币"; a total that is not a number makes Float.parseFloat throw
		// NumberFormatException.
		Float total = 0.00f;
		for (int i = 0; i < mListModel.size(); i++) {
			total += Float.parseFloat(mListModel.get(i).getTotal());
		}
		mTvTotal.setText(total + "币");
	}

	private void initTitle() {
		mTitleSimple.setTitleTop("购物车");
		mTitleSimple.setmListener(new TitleSimple.ITitleSimple() {

			@Override
			public void onRightButtonCLick_ITitleSimple(View v) {
			}

			@Override
			public void onLeftButtonCLick_ITitleSimple(View v) {
				finish();
			}
		});
		// The right title button does nothing on this screen; checkout goes through the confirm
		// button, which needs a non-empty bound list before the customer lookup starts.
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LogUtil.i("mListModel.size = " + mListModel.size());

				if (mListModel.size() <= 0) {
					SDToast.showToast("您的购物车中没有商品");
				} else {
					selectorUserInfo();
				}
			}

		});
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent,
			String tagString, int tagInt) {
		super.onReceiveBroadcast(context, intent, tagString, tagInt);
		switch (tagInt) {
		case EventTag.EVENT_LOGIN_NORMAL_SUCCESS:
			initTitle();
			mPtrsvAll.setRefreshing();
			break;
		case EventTag.EVENT_DONE_CART_SUCCESS:
			finish();
			break;
		// A broadcast with tag 8888 only recomputes the total, leaving the list and the adapter as
		// they are.
		case 8888:
			refreshCoin();
			break;
		default:
			break;
		}
	}

	private void requestGoodsDetail() {
		// With no scanned content nothing is requested and the cart stays as bound in init.
		if (!TextUtils.isEmpty(mScreenContent)) {
			RequestModel model = new RequestModel();
			model.put("act", "scancode");
			model.put("coding", mScreenContent);
			// The supplier id is sent only when agent info is set.
			if (ApkConstant.mAgentInfo != null) {
				model.put("supplierId", ApkConstant.mAgentInfo.getSupplierId());
			}
			RequestCallBack<String> handler = new RequestCallBack<String>() {
				@Override
				public void onStart() {
					AppHelper.showLoadingDialog("请稍候...");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.e("test", "TuanDetail responseInfo.result  = "
							+ responseInfo.result);
					Gson g = new Gson();
					BarCodeModel actModel = g.fromJson(responseInfo.result,
							BarCodeModel.class);
					Log.e("test", "size  = "
							+ (actModel != null && actModel.getList() != null
									? actModel.getList().size() : 0));

					// A reply that parses to null only shows a not-found toast; in both cases
					// bindDefaultData runs, so any added goods appear and the total updates.
					if (actModel != null) {
						addToShopCart(actModel);
					} else {
						SDToast.showToast("该条码商品不存在！");
					}
					bindDefaultData();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onFinish() {
					AppHelper.hideLoadingDialog();
				}
			};
			InterfaceServer.getInstance().requestInterface(model, handler);
		}
	}

	/**
	 * Walks the returned goods entries in order: an entry whose err is not "0" shows its own error
	 * message and the loop goes on, while an accepted entry is wrapped in a new cart item and
	 * appended to the application's code-cart list only when isHas_cart() is true and its limit
	 * number is above zero.
	 */
	private void addToShopCart(BarCodeModel actModel) {

		if (actModel.getList() != null && actModel.getList().size() > 0) {
			for (int i = 0; i < actModel.getList().size(); i++) {
				GoodsdescActModel mGoodsModel = actModel.getList().get(i);
				if (mGoodsModel.getErr().equals("0")) {
					boolean isContainTuan = false;
					// This scan can only find a match when the new entry's is_shop is "3", since
					// both sides must equal that value; entries of any other kind are never
					// blocked here.
					for (CartGoodsModel model : App.getApplication().getmListCodeCartGoodsModel()) {
						if (mGoodsModel.getIs_shop().equals("3") && model.getIs_shop().equals("3")) {// 抢兑商品
							isContainTuan = true;
							break;
						}
					}
					
					if (isContainTuan) {
						SDToast.showToast("购物车中已经有抢兑商品，不能将此抢兑商品加入购物车");
						// Returning skips the remaining entries: with entries A and B where A is
						// blocked, B is never examined even if it would be accepted.
						return;
					} else {
						CartGoodsModel cartGoodsModel = new CartGoodsModel();
						cartGoodsModel.setGoods(mGoodsModel);
						// A cart item whose isHas_cart() is false is dropped without any toast.
						if (cartGoodsModel.isHas_cart()) {
							if(cartGoodsModel.getLimit_num_format_int() > 0){
								App.getApplication().getmListCodeCartGoodsModel().add(cartGoodsModel);
							}else{
								SDToast.showToast("该商品的库存为0，不能购买。");
							}
						}
					}
				}else{
					SDToast.showToast(mGoodsModel.getErrmsg());
				}
			}
		}
	}
	
	/**
	 * Needs a mobile number that is not blank after trimming; blank input only shows a toast and
	 * sends nothing.
	 */
	private void selectorUserInfo() {
		if (!TextUtils.isEmpty(mEdMobile.getText().toString().trim())) {
			RequestModel model = new RequestModel();
			model.put("act", "selectuser");
			model.put("mobile",mEdMobile.getText().toString().trim());
			RequestCallBack<String> handler = new RequestCallBack<String>() {

				@Override
				public void onStart() {
					AppHelper.showLoadingDialog("请稍候...");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.e("test", "selectorUserInfo  = "
							+ responseInfo.result);
					Gson g = new Gson();
					UserInfo actModel = g.fromJson(responseInfo.result,
							UserInfo.class);

					// Only err "0" opens the confirmation screen, passing the shared code-cart
					// list and the parsed user record as extras; another err shows the server's
					// message, and a null parse does nothing.
					if (actModel != null && actModel.getErr().equals("0")) {
						Intent intent = new Intent(
								getApplicationContext(),
								ConfirmOrderNewForScreenActivity.class);
						intent.putExtra("extra_list_cart_goods_model", App
								.getApplication().getmListCodeCartGoodsModel());
						intent.putExtra("extra_user_info_model",
								actModel);
						startActivity(intent);
					} else if (actModel != null) {
						SDToast.showToast(actModel.getErr_msg());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A request failure shows a generic lookup-failed toast, and onFinish hides
					// the loading dialog.
					SDToast.showToast("获取用户信息失败");
				}

				@Override
				public void onFinish() {
					AppHelper.hideLoadingDialog();
				}
			};
			InterfaceServer.getInstance().requestInterface(model, handler);
		}else {
			SDToast.showToast("手机号码不能为空!");
		}
	}
}
