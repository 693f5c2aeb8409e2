/*
 * Shows a sign-in calendar for a SignActModel. In onCreateView it inflates the layout, injects
 * views and adds a CalendarCard built from the model's current date and signed-in days. The card
 * is sized to the screen width minus 20dp, with a height of 3/7 of that width. When no model was
 * set, no calendar is added. Date clicks and month changes are accepted but ignored.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltedex.calendar.CalendarCard;
import com.raltedex.calendar.CustomDate;
import com.raltedex.calendar.DateUtil;
import com.raltedex.model.SignedInDateListItemModel;
import com.raltedex.model.act.SignActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends BaseFragment implements CalendarCard.OnCellClickListener {

	@ViewInject(id = R.id.frag_calendar_ll_calendar_card)
	private LinearLayout mLlCalendar;

	private SignActModel mModel;

	/**
	 * Must be called before onCreateView; setting the model later does not rebuild the calendar.
	 */
	public void setSignActModel(SignActModel model) {
		mModel = model;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_calendar, container, false);
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init() {
		addCalendarCard();
	}

	private void addCalendarCard() {
		if (mModel != null) {
			try {
				long time = Long.valueOf(mModel.getCurrentDate()) * 1000;// 由秒转毫秒
			} catch (Exception e) {
			}

			CalendarCard calendar = new CalendarCard(getActivity(), getCustemDate(), getSignInList(), this);
			mLlCalendar.addView(calendar, getWidth(), getHeight());
		}
	}

	/**
	 * Each day is read as seconds since the epoch, multiplied by 1000 to get milliseconds and
	 * reduced to a day of the month; entries that fail to parse are skipped. For example, 60
	 * becomes 60000 ms.
	 */
	private List<Integer> getSignInList() {
		List<Integer> signInList = new ArrayList<>();
		List<SignedInDateListItemModel> listModel = mModel.getSignList();
		for (SignedInDateListItemModel signModel : listModel) {
			try {
				long time = Long.valueOf(signModel.getDay()) * 1000;// 由秒转毫秒
				signInList.add(DateUtil.getDayFromTimestamp(time));
			} catch (Exception e) {
			}
		}

		LogUtil.i("signInList = " + signInList);
		return signInList;

	}

	/**
	 * Returns null when the current date cannot be parsed, and that null is passed straight to
	 * CalendarCard.
	 */
	private CustomDate getCustemDate() {
		CustomDate custumDate = null;
		try {
			long time = Long.valueOf(mModel.getCurrentDate()) * 1000;
			int year = DateUtil.getYearFromTimestamp(time);
			int month = DateUtil.getMonthFromTimestamp(time);
			int day = DateUtil.getDayFromTimestamp(time);
			custumDate = new CustomDate(year, month, day);
		} catch (Exception e) {
		}
		return custumDate;
	}

	/**
	 * For example, on a 1080 px wide screen where dp2px gives 60 for 20dp, the width is 1020.
	 */
	private int getWidth() {
		return SDViewUtil.getScreenWidth(getActivity()) - SDViewUtil.dp2px(getActivity(), 20.0F);
	}

	private int getHeight() {
		// Multiplying before dividing keeps precision: a width of 1020 gives 3060 / 7 = 437 in
		// integer division.
		return getWidth() * 3 / 7;
	}

	@Override
	public void clickDate(CustomDate date) {
	}

	@Override
	public void changeDate(CustomDate date) {
	}

}
