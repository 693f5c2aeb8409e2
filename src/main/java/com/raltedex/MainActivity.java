package com.raltedex;

import android.os.Bundle;
import android.view.View;

import com.elmerio.niuba.R;

/**
 * The main screen: pages switched by the bottom tab bar. It needs a logged-in user.
 */
public class MainActivity extends BaseActivity
{
	private static final int[] TAB_IDS = { R.id.act_main01_tab_home, R.id.act_main01_tab_category, R.id.act_main01_tab_dial,
			R.id.act_main01_tab_exchange, R.id.act_main01_tab_account };
	private static final int[] PAGE_IDS = { R.id.act_main01_fl_home, R.id.act_main01_fl_category, R.id.act_main01_fl_dial,
			R.id.act_main01_fl_exchange, R.id.act_main01_ll_account };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main01);
		for (int i = 0; i < TAB_IDS.length; i++)
		{
			final int index = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectTab(index);
				}
			});
		}
		selectTab(0);
	}

	/**
	 * Shows the page of the given tab and marks that tab as the selected one.
	 */
	protected void selectTab(int index)
	{
		for (int i = 0; i < TAB_IDS.length; i++)
		{
			findViewById(TAB_IDS[i]).setSelected(i == index);
			findViewById(PAGE_IDS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}
}
