package com.raltedex;

import android.os.Bundle;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * The search screen that the home title bar (extra_search_type 2) and the category page
 * (3) open.
 */
public class HomeSearchActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_home_search);
		mTitleSimple.setTitleTop("搜索");
	}
}
