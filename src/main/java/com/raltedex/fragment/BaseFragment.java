/*
 * Base class for the app's support-library fragments. onCreate runs baseInit, which checks login
 * when mIsNeedCheckLogin is true and registers for SDBroadcastUtil broadcasts; onDestroy
 * unregisters. A subclass wraps its content view in a title layout through setmTitleType, and
 * onViewCreated then injects annotated views and builds the title helper that matches the stored
 * type. For that reason setmTitleType must run before onViewCreated. All child-fragment
 * transactions commit while allowing state loss.
 */
package com.raltedex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.raltedex.BaseActivity;
import com.raltedex.LoginNewActivity1;
import com.raltedex.app.AppHelper;
import com.raltedex.constant.Constant;
import com.raltedex.i.IBaseActivity;
import com.raltedex.title.TitleSimple;
import com.raltedex.title.TitleTwoRightButtonManager;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewUtil;
import com.lidroid.xutils.util.LogUtils;
import com.elmerio.niuba.R;

public class BaseFragment extends Fragment implements SDBroadcastUtil.ISDBroadcastObserver,IBaseActivity {

	protected TitleSimple mTitleSimple = null;
	protected TitleTwoRightButtonManager mTitleTwoRightBtns = null;

	// 头部样式
	private Constant.TitleType mTitleType = Constant.TitleType.TITLE_NONE;

	public Constant.TitleType getmTitleType() {
		return mTitleType;
	}

	/**
	 * Records the type for onViewCreated; for TITLE_NONE or any unmatched type, contentView is
	 * returned unchanged.
	 */
	public View setmTitleType(Constant.TitleType mTitleType,View contentView) {
		this.mTitleType = mTitleType;
		View view = contentView;
		switch (mTitleType) {
		case TITLE_SIMPLE:
			view = SDViewUtil.wrapperTitle(contentView,R.layout.title_simple01);
			
			break;
		case TITLE_TWO_RIGHT_BUTTON:
			
			view = SDViewUtil.wrapperTitle(contentView,R.layout.title_type_two_right_button01);
			break;
		default:
			break;
		}
		
		return view;
	}
	
	/**
	 * baseInit reads this in onCreate, so a subclass that skips the login check must set it to
	 * false before then, for example in its constructor.
	 */
	protected boolean mIsNeedCheckLogin = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		baseInit();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		 // Injection runs on the whole view, including any title wrapper added by setmTitleType.
		 IocUtil.initInjectedView(this, view);
		 
		 // Only the field for the chosen type is filled; the other title field stays null.
		 switch (getmTitleType()) {
			case TITLE_SIMPLE:
				mTitleSimple = new TitleSimple(view);
				break;
			case TITLE_TWO_RIGHT_BUTTON:
				mTitleTwoRightBtns = new TitleTwoRightButtonManager(view);
				break;
			default:
				break;
			}
		
		 
	}
	
	@Override
	public void baseInit() {

		// The result is ignored; on failure the login screen is already launched, and registration
		// below still happens.
		isLogin(mIsNeedCheckLogin);

		SDBroadcastUtil.registerObserver(this);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration done in baseInit.
		SDBroadcastUtil.unRegisterObserver(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Does nothing by default; subclasses override it to react to broadcasts.
	 */
	@Override
	public void onReceiveBroadcast(Context context, Intent intent, String tagString,
			int tagInt) {

	}

	/**
	 * Returns false whenever isCheckLogin is false, even if the user is logged in. When the user
	 * is not logged in, it shows a toast, opens the login screen and finishes the host activity,
	 * so getActivity must not be null here.
	 */
	public boolean isLogin(boolean isCheckLogin) {
		boolean result = false;

		if (isCheckLogin) {
			if (AppHelper.isLogin()) {
				result = true;
			} else {
				LogUtils.i("您已经处于离线状态");
				SDToast.showToast("您已经处于离线状态，请先登录");

				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginNewActivity1.class);
				// NEW_TASK together with CLEAR_TASK drops the existing back stack, leaving the
				// login screen as the only activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				getActivity().finish();

			}
		}
		return result;
	}

	@Override
	public void addFragment(Fragment fragment, int containViewId) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(containViewId, fragment);
		// commitAllowingStateLoss lets this run after state has been saved, but the change may be
		// lost if that state is later restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void replaceFragment(Fragment fragment, int containViewId) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(containViewId, fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void hideFragment(Fragment fragment) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.hide(fragment);
		transaction.commitAllowingStateLoss();
	}
	
	
	/**
	 * Returns null when the fragment is detached or its host is not a BaseActivity.
	 */
	public BaseActivity getBaseActivity(){
		
		Activity activity=getActivity();
		if(activity!=null && activity instanceof BaseActivity)
		{
			activity=(BaseActivity) activity;
		}
		else 
		{
			activity=null;
		}
		
		return (BaseActivity) activity;
		
	}
	    


}
