/*
 * Base activity for every screen. onCreate runs baseInit, which sends a user without a login to
 * the login screen and registers for app broadcasts; onDestroy unregisters. A subclass picks a
 * title layout with setmTitleType before calling setContentView, which wraps the inflated layout
 * and fills mTitleSimple or mTitleTwoRightBtns. The fragment helpers commit at once, even after
 * state is saved.
 */
package com.raltedex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.raltedex.app.AppHelper;
import com.raltedex.constant.Constant;
import com.raltedex.event.EventTag;
import com.raltedex.i.IBaseActivity;
import com.raltedex.title.TitleSimple;
import com.raltedex.title.TitleTwoRightButtonManager;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewUtil;
import com.elmerio.niuba.R;

/**
 * Base of the app's screens: the login check, the title bar chosen by setmTitleType, fragment
 * helpers and the app's broadcasts.
 */
public class BaseActivity extends FragmentActivity implements IBaseActivity, SDBroadcastUtil.ISDBroadcastObserver
{
	/**
	 * This stays null unless the title type was TITLE_SIMPLE when setContentView ran, so
	 * subclasses use it only after that call.
	 */
	protected TitleSimple mTitleSimple = null;
	protected TitleTwoRightButtonManager mTitleTwoRightBtns = null;

	/** A subclass that may open without a user sets this to false before super.onCreate. */
	protected boolean mIsNeedCheckLogin = true;

	/** A subclass that must stay open on logout sets this to false. */
	protected boolean mIsNeedFinishWhenLogout = true;

	private Constant.TitleType mTitleType = Constant.TitleType.TITLE_NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// baseInit runs inside super.onCreate of every subclass, which is why mIsNeedCheckLogin
		// must be set before that call.
		baseInit();
	}

	/**
	 * Only stores the type; the next setContentView puts the title above the content.
	 */
	public void setmTitleType(Constant.TitleType titleType)
	{
		mTitleType = titleType;
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// The layout is inflated with no parent, so SDViewUtil.wrapperTitle can place it under the
		// title before it becomes the content.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		switch (mTitleType)
		{
			case TITLE_SIMPLE:
				view = SDViewUtil.wrapperTitle(view, R.layout.title_simple01);
				mTitleSimple = new TitleSimple(view);
				break;
			case TITLE_TWO_RIGHT_BUTTON:
				view = SDViewUtil.wrapperTitle(view, R.layout.title_type_two_right_button01);
				mTitleTwoRightBtns = new TitleTwoRightButtonManager(view);
				break;
			default:
				break;
		}
		super.setContentView(view);
	}

	@Override
	public void baseInit()
	{
		// Without a user the screen finishes and the login screen opens in a cleared task, so back
		// cannot return to screens that need a login.
		if (mIsNeedCheckLogin && !AppHelper.isLogin())
		{
			SDToast.showToast("您已经处于离线状态，请先登录");
			Intent intent = new Intent(this, LoginNewActivity1.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
		// Registration happens even when the screen has just finished for a missing login; the
		// unregister in onDestroy balances it.
		SDBroadcastUtil.registerObserver(this);
	}

	@Override
	public void addFragment(Fragment fragment, int containViewId)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(containViewId, fragment);
		// commitAllowingStateLoss does not throw after onSaveInstanceState, but such a change can
		// be lost if the activity is recreated; the other helpers commit the same way.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void replaceFragment(Fragment fragment, int containViewId)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(containViewId, fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void showFragment(Fragment fragment)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void hideFragment(Fragment fragment)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent, String tagString, int tagInt)
	{
		// Every open screen that kept mIsNeedFinishWhenLogout true closes on the logout broadcast.
		if (tagInt == EventTag.EVENT_LOGOUT && mIsNeedFinishWhenLogout)
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		SDBroadcastUtil.unRegisterObserver(this);
		super.onDestroy();
	}
}
