/*
 * Title bar for the message list with two modes. Normal mode shows back, the title and the right
 * delete entry. Edit mode shows the select-all checkbox, the count text and the left delete
 * action. The right delete switches to edit mode and asks the callback to show checkboxes. The
 * left delete asks the callback to delete and hide checkboxes, then returns to normal mode.
 * Select-all changes are forwarded to the callback.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.utils.IocUtil;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

public class PushMessageTitleBarFragment extends BaseFragment implements
		View.OnClickListener {

	@ViewInject(id = R.id.frag_push_message_title_ll_back)
	private LinearLayout mLlBack;
	@ViewInject(id = R.id.frag_push_message_title_ll_delet_left)
	private LinearLayout mLlDeletLeft;
	@ViewInject(id = R.id.frag_push_message_title_ll_delet_right)
	private LinearLayout mLlDeletRight;
	@ViewInject(id = R.id.frag_push_message_title_cb_select_all)
	private CheckBox mCbSelectAll;
	@ViewInject(id = R.id.frag_push_message_title_tv_selected_count)
	private TextView mTvSelectedCount;
	@ViewInject(id = R.id.frag_push_message_title_tv_title)
	private TextView mTvTitle;

	/**
	 * Only selectAll checks this for null. Both delete clicks call it directly, so it must be set
	 * before the user taps them.
	 */
	private PushMessageTitleInterface mIfCallback;

	public void setInterface(PushMessageTitleInterface intf) {
		this.mIfCallback = intf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_push_message_title_bar,
				container, false);
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init() {
		initView();
		registeClick();
	}
	
	/**
	 * Writes into the selected-count view, not the title view, and does nothing before the views
	 * are injected.
	 */
	public void setTitleName(String name){
		if (mTvSelectedCount != null) {
			mTvSelectedCount.setText(name);
		}
	}

	/**
	 * Normal mode. At first init the checkbox listener is not yet registered. On later calls,
	 * unchecking a checked box fires it and sends selectAll(false) to the callback.
	 */
	private void initView() {
		mLlBack.setVisibility(View.VISIBLE);
		mLlDeletLeft.setVisibility(View.GONE);
		mLlDeletRight.setVisibility(View.VISIBLE);
		mCbSelectAll.setVisibility(View.GONE);
		mCbSelectAll.setChecked(false);
		mTvSelectedCount.setVisibility(View.GONE);
		mTvTitle.setVisibility(View.VISIBLE);
	}

	private void registeClick() {
		mLlBack.setOnClickListener(this);
		mLlDeletLeft.setOnClickListener(this);
		mLlDeletRight.setOnClickListener(this);
		mCbSelectAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						selectAll(isChecked);
					}
				});
	}

	private void selectAll(boolean isSelected) {
		if (mIfCallback != null) {
			mIfCallback.selectAll(isSelected);

		}
	}

	public interface PushMessageTitleInterface {
		void selectAll(boolean isSelected);

		void delectMsg();

		void setCheckVisible(boolean isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_push_message_title_ll_back:
			// Back closes the hosting activity.
			getActivity().finish();
			break;
		case R.id.frag_push_message_title_ll_delet_left:
			clickDeletLeft();
			break;
		case R.id.frag_push_message_title_ll_delet_right:
			clickDeletRight();
			break;
		default:
			break;
		}
	}

	/**
	 * Deletes first, then hides the checkboxes, then resets the bar, which may also clear
	 * select-all through the checkbox listener.
	 */
	private void clickDeletLeft() {
		mIfCallback.delectMsg();
		mIfCallback.setCheckVisible(false);
		initView();
	}

	/**
	 * Enters edit mode, the reverse of initView's visibilities.
	 */
	private void clickDeletRight() {
		mLlDeletRight.setVisibility(View.GONE);
		mCbSelectAll.setVisibility(View.VISIBLE);
		mLlBack.setVisibility(View.GONE);
		mLlDeletLeft.setVisibility(View.VISIBLE);
		mTvSelectedCount.setVisibility(View.VISIBLE);
		mTvTitle.setVisibility(View.GONE);
		mIfCallback.setCheckVisible(true);
	}

}
