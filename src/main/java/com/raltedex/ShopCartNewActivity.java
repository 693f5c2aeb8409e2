/*
 * Shows the shopping cart held by the application object, sends a user who is not logged in to the
 * login screen, and lets a logged-in user go on to order confirmation. onCreate sets the simple
 * title type and the content view, injects the annotated views, then runs init, which binds the
 * cart, wires the title buttons and installs the pull-to-refresh listener. Each bind reads the
 * shared cart list again and rebuilds the adapter. Broadcasts either rebind after a login or close
 * the screen once the cart is done.
 */
package com.raltedex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltedex.adapter.ShopCartAdapter;
import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.constant.Constant;
import com.raltedex.customview.SDListViewInScroll;
import com.raltedex.event.EventTag;
import com.raltedex.model.CartGoodsArrayList;
import com.raltedex.title.TitleSimple;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDActivityUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.elmerio.niuba.R;

public class ShopCartNewActivity extends BaseActivity {

	@ViewInject(id = R.id.act_shop_cart_ptrsv_all)
	private PullToRefreshScrollView mPtrsvAll = null;
	@ViewInject(id = R.id.act_shop_cart_lv_cart_goods)
	private SDListViewInScroll mLvCartGoods = null;
	@ViewInject(id = R.id.act_shop_cart_rl_empty)
	private RelativeLayout mRlEmpty = null;
	/**
	 * Starts as an empty list so the size check in the title listener works before any cart data
	 * is bound; once the shared cart has items it is replaced by the list the application returns.
	 */
	private CartGoodsArrayList mListModel = new CartGoodsArrayList();
	private ShopCartAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_shop_cart);
		IocUtil.initInjectedView(this);
		init();
	}

	private void init() {
		// A user who is not logged in gets a toast, is sent to the login screen, and this activity
		// is finished.
		if (!AppHelper.isLogin()) {
			SDToast.showToast("请先登录");
			SDActivityUtil.startActivity(this, LoginNewActivity1.class);
			finish();
		}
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
	 * Only a non-null shared cart with at least one item replaces mListModel and shows the list;
	 * otherwise the empty view shows and mListModel is left as it was.
	 */
	private void bindDefaultData() {
		if (App.getApplication().getListCartGoodsModel() != null
				&& App.getApplication().getListCartGoodsModel().size() > 0) {
			this.mListModel = App.getApplication().getListCartGoodsModel();
			mRlEmpty.setVisibility(View.GONE);
			mPtrsvAll.setVisibility(View.VISIBLE);
		} else {
			mRlEmpty.setVisibility(View.VISIBLE);
			mPtrsvAll.setVisibility(View.GONE);
		}

		LogUtil.i("mListModel = " + mListModel);
		// A new adapter is built on every bind, so a pull-to-refresh picks up items added to the
		// shared list since the last bind.
		mAdapter = new ShopCartAdapter(mListModel, ShopCartNewActivity.this);
		mLvCartGoods.setAdapter(mAdapter);
	}

	private void initTitle() {
		mTitleSimple.setmListener(new TitleSimple.ITitleSimple() {

			@Override
			public void onRightButtonCLick_ITitleSimple(View v) {
				LogUtil.i("mListModel.size = " + mListModel.size());

				// Checkout is refused with a toast when the bound list is empty; otherwise the
				// application's cart list goes to the confirmation screen as an intent extra.
				if (mListModel.size() <= 0) {
					SDToast.showToast("您的购物车中没有商品");
				} else {
					Intent intent = new Intent(getApplicationContext(),
							ConfirmOrderNewActivity.class);
					intent.putExtra("extra_list_cart_goods_model", App
							.getApplication().getListCartGoodsModel());
					startActivity(intent);
				}
			}

			@Override
			public void onLeftButtonCLick_ITitleSimple(View v) {
				finish();
			}
		});
		mTitleSimple.setTitleTop("购物车");
		mTitleSimple.setRightText("去结算");
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent,
			String tagString, int tagInt) {
		super.onReceiveBroadcast(context, intent, tagString, tagInt);
		switch (tagInt) {
		case EventTag.EVENT_LOGIN_NORMAL_SUCCESS:
			// After a login the title listeners are set again, and setRefreshing fires the refresh
			// listener, which rebinds the cart.
			initTitle();
			mPtrsvAll.setRefreshing();
			break;
		case EventTag.EVENT_DONE_CART_SUCCESS:
			finish();
			break;

		default:
			break;
		}
	}
}
