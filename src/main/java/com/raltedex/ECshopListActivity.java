package com.raltedex;

import android.os.Bundle;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * The goods list of a category that the category page opens with extra_cate_id.
 */
public class ECshopListActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_ecshop_list);
		mTitleSimple.setTitleTop("商品列表");
	}
}
