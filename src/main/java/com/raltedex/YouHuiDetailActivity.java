/*
 * Shows the coupon id from extra_youhui_id under a fixed coupon-detail title.
 */
package com.raltedex;

import android.os.Bundle;
import android.widget.TextView;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * The coupon detail screen for the coupon in extra_youhui_id.
 */
public class YouHuiDetailActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_youhui_detail);
		mTitleSimple.setTitleTop("优惠券详情");
		((TextView) findViewById(R.id.act_youhui_detail_tv_id)).setText("优惠券编号：" + getIntent().getStringExtra("extra_youhui_id"));
	}
}
