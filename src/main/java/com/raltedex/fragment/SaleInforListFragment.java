/*
 * Hosts a two-tab list: the left tab shows products and the right tab shows merchants, each in its
 * own container. SDViewNavigatorManager owns the tab selection and reports clicks by index. The
 * first click on a tab creates its child fragment and places it in that tab's container. Every
 * click then hides the child shown before and shows the chosen one. Setup ends by selecting index
 * 0 after the click listener has been registered.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.customview.SDTabItem01;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDViewNavigatorManager;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

public class SaleInforListFragment extends BaseFragment
{

	@ViewInject(id = R.id.frag_sale_infor_list_cv_left)
	private SDTabItem01 mTabLeft;

	@ViewInject(id = R.id.frag_sale_infor_list_cv_right)
	private SDTabItem01 mTabRight;
	

	private SaleInforListMerchantFragment mFragMerchant;
	private SaleInforListProductFragment mFragProduct;
	private SDTabItem01[] items = null;
	private SDViewNavigatorManager mViewManager = new SDViewNavigatorManager();
	/**
	 * Holds the child currently shown, so toggleFragment knows which one to hide. It stays null
	 * until the first tab click.
	 */
	private BaseFragment mFragLast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_sale_infor_list, container,
				false);
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init()
	{
		initTabBtn();
	}

	private void initTabBtn()
	{
		mTabLeft.setTitleText("产品");
		mTabRight.setTitleText("商家");
		// Array order sets the index that onItemClick receives: 0 is the product tab and 1 is the
		// merchant tab.
		items = new SDTabItem01[]{mTabLeft,mTabRight};
		mViewManager.setItems(items);
		mViewManager.setmListener(new SDViewNavigatorManager.SDViewNavigatorManagerListener()
		{
			@Override
			public void onItemClick(View v, int index)
			{
				switch (index)
				{
				case 0:
					clickTabLeft();
					break;
				case 1:
					clickTabRight();
					break;
				default:
					break;
				}
			}
		});
		// The listener is already in place here, so a click callback from this initial selection
		// reaches the switch above.
		mViewManager.setSelectIndex(0, mTabLeft, true);

	}

	private void clickTabLeft()
	{
		// Created and added only once. Later clicks reuse the same instance and only toggle its
		// visibility, so its state is kept between tab switches.
		if(mFragProduct == null)
		{
			mFragProduct = new SaleInforListProductFragment();
			replaceFragment(mFragProduct, R.id.frag_sale_infor_list_fl_product);
		}
		toggleFragment(mFragProduct);
	}

	private void clickTabRight()
	{
		if(mFragMerchant == null)
		{
			mFragMerchant = new SaleInforListMerchantFragment();
			replaceFragment(mFragMerchant, R.id.frag_sale_infor_list_fl_merchant);
		}
		toggleFragment(mFragMerchant);
	}
	
	private void toggleFragment(BaseFragment fragment)
	{
		if (mFragLast != null)
		{
			// Hides the previous child even when it is the tab being clicked again; showFragment
			// then runs on the same fragment, so it ends up visible.
			hideFragment(mFragLast);
		}
		showFragment(fragment);
		mFragLast = fragment;
	}
	
}
