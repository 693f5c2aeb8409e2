package com.raltedex;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * The goods detail screen for the goods in extra_goods_id: extra_goods_type "0" is shop goods,
 * "1" group-buy goods. The title is extra_title when given.
 */
public class TuanDetailActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_tuan_detail);
		String title = getIntent().getStringExtra("extra_title");
		if (TextUtils.isEmpty(title))
		{
			title = "1".equals(getIntent().getStringExtra("extra_goods_type")) ? "团购详情" : "商品详情";
		}
		mTitleSimple.setTitleTop(title);
		((TextView) findViewById(R.id.act_tuan_detail_tv_id)).setText("商品编号：" + getIntent().getStringExtra("extra_goods_id"));
	}
}
