/*
 * Hosts the dial screen's two tabs, recent calls and contacts, plus two title buttons. init sets
 * up the tab look and registers an index listener on SDViewNavigatorManager, where index 0 goes to
 * clickCallog and index 1 to clickContacts. Each click creates its child fragment on first use,
 * places it in its own container, then shows it and hides the fragment shown before. The left
 * title button opens the system's new-contact screen, and the right one opens DialSettingActivity.
 * Setup also opens and closes the number-location database once.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltedex.DialSettingActivity;
import com.raltedex.customview.SDSimpleTabView;
import com.raltedex.dial.SearchPhoneNumberInfoDB;
import com.raltedex.event.EventTag;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDViewNavigatorManager;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

public class DialFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(id = R.id.frag_dial_ll_top_left)
	private LinearLayout mLlTitleLeft;
	@ViewInject(id = R.id.frag_dial_ll_top_right)
	private LinearLayout mLlTitleRight;
	@ViewInject(id = R.id.frag_dial_tab_callog)
	private SDSimpleTabView mTabCallog;
	@ViewInject(id = R.id.frag_dial_tab_contacts)
	private SDSimpleTabView mTabContacts;

	/**
	 * The child fragment currently shown, which toggleFragment hides before it shows another.
	 */
	private BaseFragment mFragLastVisible = null;
	/**
	 * Each child is created on its first tab click and reused after that, so it is added to its
	 * container only once.
	 */
	private CallogFragment mFragCallog = null;
	private ContactsFragment mFragContacts = null;

	private SDViewNavigatorManager mViewManager = new SDViewNavigatorManager();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_dial, container, false);
		IocUtil.initInjectedView(DialFragment.this, view);
		init();
		return view;
	}

	private void init() {
		initTab();
		registeClick();
		createPhoneNumInforDB();
	}

	private void initTab() {
		mTabCallog.setTabName("最近通话");
		mTabContacts.setTabName("通讯录");

		mTabCallog.setmBackgroundImageNormal(R.drawable.ico_btn_left01);
		mTabContacts.setmBackgroundImageNormal(R.drawable.ico_btn_right01);
		mTabCallog.setmBackgroundImageSelect(R.drawable.ico_btn_left_select);
		mTabContacts.setmBackgroundImageSelect(R.drawable.ico_btn_right_select);
		mTabCallog.setmTextColorNormal(Color.parseColor("#ffffff"));
		mTabContacts.setmTextColorNormal(Color.parseColor("#ffffff"));
		mTabCallog.setmTextColorSelect(getActivity().getResources().getColor(
				R.color.main_color_red));
		mTabContacts.setmTextColorSelect(getActivity().getResources().getColor(
				R.color.main_color_red));

		// Array order sets the tab indices, 0 for recent calls and 1 for contacts, matching the
		// switch below.
		SDSimpleTabView[] items = new SDSimpleTabView[] { mTabCallog,
				mTabContacts };
		mViewManager.setItems(items);
		mViewManager
				.setmListener(new SDViewNavigatorManager.SDViewNavigatorManagerListener() {

					@Override
					public void onItemClick(View v, int index) {
						switch (index) {
						case 0:
							clickCallog();
							break;
						case 1:
							clickContacts();
							break;
						default:
							break;
						}
					}
				});
		// Marks the recent calls tab as selected when the screen is first built.
		mViewManager.setSelectIndex(0, mTabCallog, true);
	}

	protected void clickCallog() {
		// replaceFragment runs only on first creation; later clicks just change visibility, so the
		// child keeps its state.
		if (mFragCallog == null) {
			mFragCallog = new CallogFragment();
			replaceFragment(mFragCallog, R.id.frag_dial_fl_callog);
		}
		toggleFragment(mFragCallog);
	}

	protected void clickContacts() {
		if (mFragContacts == null) {
			mFragContacts = new ContactsFragment();
			replaceFragment(mFragContacts, R.id.frag_dial_fl_contacts);
		}
		toggleFragment(mFragContacts);
		// Every switch to contacts sends the call bar's broadcast with null name and number and a
		// visible value of View.GONE.
		sendLocalBroadcast(null, null, View.GONE);
	}

	/**
	 * Clicking the tab that is already shown hides that fragment and then shows it again, since
	 * mFragLastVisible equals the argument.
	 */
	private void toggleFragment(BaseFragment fragment) {
		if (mFragLastVisible != null) {
			hideFragment(mFragLastVisible);
		}
		showFragment(fragment);
		mFragLastVisible = fragment;
	}

	private void registeClick() {
		mLlTitleLeft.setOnClickListener(this);
		mLlTitleRight.setOnClickListener(this);
	}

	private void createPhoneNumInforDB() {
		// 快速查询本地号码归属，创建数据库
		SearchPhoneNumberInfoDB mSearchDB = new SearchPhoneNumberInfoDB(
				getActivity());
		// No handle is kept, because the instance is local and closed before init returns.
		mSearchDB.openDatabase();
		mSearchDB.closeDatabase();
	}

	private void sendLocalBroadcast(String pName, String pNumber, int visible) {
		// Extras use the keys callname, callnumber and visible, and the intent is sent through
		// SDBroadcastUtil under EVENT_CALL_BTN_VIDIBILE.
		Intent locIntent = new Intent();
		locIntent.putExtra("callname", pName);
		locIntent.putExtra("callnumber", pNumber);
		locIntent.putExtra("visible", visible);
		SDBroadcastUtil.sendBroadcast(locIntent, EventTag.EVENT_CALL_BTN_VIDIBILE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_dial_ll_top_left:
			// ACTION_INSERT on the Contacts content URI asks the system contacts app to create a
			// new contact.
			Intent insertIntent = new Intent(Intent.ACTION_INSERT,
					ContactsContract.Contacts.CONTENT_URI);
			getActivity().startActivity(insertIntent);
			break;
		case R.id.frag_dial_ll_top_right:
			Intent intent = new Intent();
			intent.setClass(getActivity(), DialSettingActivity.class);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}
	}
}
