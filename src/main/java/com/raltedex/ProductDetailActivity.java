package com.raltedex;

import android.os.Bundle;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * The product detail screen that the listings open with extra_product_id; it is titled
 * with extra_detail_title.
 */
public class ProductDetailActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_product_detail);
		mTitleSimple.setTitleTop(getIntent().getStringExtra("extra_detail_title"));
	}
}
