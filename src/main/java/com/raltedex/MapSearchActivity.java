package com.raltedex;

import android.os.Bundle;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * The map search screen that the home title bar opens (extra_search_type 2).
 */
public class MapSearchActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_map_search);
		mTitleSimple.setTitleTop("地图搜索");
	}
}
