package com.raltedex.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmerio.niuba.R;

import java.util.Calendar;
import java.util.List;

/**
 * The month of a date as a grid: a row of weekday names, then a row for each week, from Sunday.
 * Signed days are marked (selected, white on orange); the date's own day is bold. The card shows
 * one month and takes no taps, so the listener hears nothing.
 */
public class CalendarCard extends LinearLayout
{
	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };

	public interface OnCellClickListener
	{
		void clickDate(CustomDate date);

		void changeDate(CustomDate date);
	}

	/** signedDays are days of the month; with no date, the card shows today's month. */
	public CalendarCard(Context context, CustomDate date, List<Integer> signedDays, OnCellClickListener listener)
	{
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.white);
		Calendar month = Calendar.getInstance();
		int today = month.get(Calendar.DAY_OF_MONTH);
		if (date != null)
		{
			month.set(date.year, date.month - 1, 1);
			today = date.day;
		}
		month.set(Calendar.DAY_OF_MONTH, 1);
		int firstColumn = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);

		LinearLayout row = addRow();
		for (String name : WEEK_DAYS)
		{
			addCell(row, name);
		}
		for (int cell = 0; cell < (firstColumn + days + 6) / 7 * 7; cell++)
		{
			if (cell % 7 == 0)
			{
				row = addRow();
			}
			int day = cell - firstColumn + 1;
			boolean inMonth = day >= 1 && day <= days;
			TextView view = addCell(row, inMonth ? String.valueOf(day) : "");
			if (inMonth && signedDays.contains(day))
			{
				view.setSelected(true);
				view.setBackgroundResource(R.color.main_color_orange);
				view.setTextColor(getResources().getColor(R.color.white));
			}
			if (inMonth && day == today)
			{
				view.setTypeface(Typeface.DEFAULT_BOLD);
			}
		}
	}

	private LinearLayout addRow()
	{
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return row;
	}

	private TextView addCell(LinearLayout row, String text)
	{
		TextView cell = new TextView(getContext());
		cell.setGravity(Gravity.CENTER);
		cell.setText(text);
		cell.setTextColor(getResources().getColor(R.color.canlendar_text_color));
		row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return cell;
	}
}
