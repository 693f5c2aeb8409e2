package com.raltedex;

import android.os.Bundle;

import com.raltedex.constant.Constant;
import com.raltedex.fragment.SaleInforListFragment;
import com.elmerio.niuba.R;

/**
 * A category's listing (SaleInforListFragment), titled with the category's name; opened with
 * extra_title and extra_cat_id, which its fragments read.
 */
public class HomeSaleInforListActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_home_sale_infor_list);
		mTitleSimple.setTitleTop(getIntent().getStringExtra("extra_title"));
		replaceFragment(new SaleInforListFragment(), R.id.act_home_sale_infor_list_fl_content);
	}
}
