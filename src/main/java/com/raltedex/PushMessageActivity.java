package com.raltedex;

import android.os.Bundle;

import com.raltedex.fragment.PushMessageListFragment;
import com.raltedex.fragment.PushMessageTitleBarFragment;
import com.elmerio.niuba.R;

/**
 * The user's messages: the title bar fragment over the list fragment. It passes the title's
 * select-all, delete and edit mode to the list, and the list's selected count to the title.
 */
public class PushMessageActivity extends BaseActivity implements PushMessageTitleBarFragment.PushMessageTitleInterface,
		PushMessageListFragment.PushMessageListInterface
{
	private PushMessageTitleBarFragment mFragTitle;
	private PushMessageListFragment mFragList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_push_message);
		mFragTitle = new PushMessageTitleBarFragment();
		mFragTitle.setInterface(this);
		mFragList = new PushMessageListFragment();
		mFragList.setInterface(this);
		addFragment(mFragTitle, R.id.act_push_message_fl_title);
		addFragment(mFragList, R.id.act_push_message_fl_content);
	}

	@Override
	public void selectAll(boolean isSelected)
	{
		mFragList.selectAll(isSelected);
	}

	@Override
	public void delectMsg()
	{
		mFragList.deletSelected();
	}

	@Override
	public void setCheckVisible(boolean isChecked)
	{
		mFragList.setCheckVisible(isChecked);
	}

	@Override
	public void setSelectedCount(int count)
	{
		mFragTitle.setTitleName("已选择" + count + "条");
	}
}
