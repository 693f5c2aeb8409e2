/*
 * Shows the detail screen of one event under a simple title bar, printing the id from the
 * EXTRA_EVENTS_ID extra after its label; a missing extra prints as null.
 */
package com.raltedex;

import android.os.Bundle;
import android.widget.TextView;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * The event detail screen for the event in EXTRA_EVENTS_ID.
 */
public class EventsDetailActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_events_detail);
		mTitleSimple.setTitleTop("活动详情");
		((TextView) findViewById(R.id.act_events_detail_tv_id)).setText("活动编号：" + getIntent().getStringExtra("EXTRA_EVENTS_ID"));
	}
}
