package com.raltedex;

import android.os.Bundle;
import android.view.View;

import com.raltedex.constant.Constant;
import com.raltedex.fragment.RegisterFragment;
import com.raltedex.title.TitleSimple;
import com.raltedex.utils.SDActivityUtil;
import com.elmerio.niuba.R;

/**
 * The register screen opened from the login screen; RegisterFragment does the work.
 */
public class OneKeyRegisterActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		mIsNeedCheckLogin = false;
		mIsNeedFinishWhenLogout = false;
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_onekey_register);
		replaceFragment(new RegisterFragment(), R.id.act_onekey_register_fl_content);
		mTitleSimple.setTitleTop("注册");
		mTitleSimple.setmListener(new TitleSimple.ITitleSimple()
		{
			@Override
			public void onLeftButtonCLick_ITitleSimple(View v)
			{
				onBackPressed();
			}

			@Override
			public void onRightButtonCLick_ITitleSimple(View v)
			{
			}
		});
	}

	/**
	 * The login screen closed itself when it opened this one, so going back opens it again.
	 */
	@Override
	public void onBackPressed()
	{
		SDActivityUtil.startActivity(this, LoginNewActivity1.class);
		finish();
	}
}
