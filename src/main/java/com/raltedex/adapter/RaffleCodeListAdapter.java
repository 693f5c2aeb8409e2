/*
 * Lists raffle codes with their times, marking each winning code with an icon and a purple row
 * background. The time arrives as a string of seconds. secStr2MilLong turns it into milliseconds
 * before SDDateUtil formats it for display.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.model.RaffleCodeModle;
import com.raltedex.utils.SDDateUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 抽奖码列表适配器
 * 
 */
public class RaffleCodeListAdapter extends SDBaseAdapter<RaffleCodeModle> {
	public RaffleCodeListAdapter(List<RaffleCodeModle> listModel,
			Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated, and a recycled row keeps its old icon and background until
		// the branch below resets them.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_raffle_code, null);
		}
		ImageView mIvHit = ViewHolder.get(convertView,
				R.id.item_raffle_code_iv_hit);
		TextView mTvCode = ViewHolder.get(convertView,
				R.id.item_raffle_code_tv_code);
		TextView mTvTime = ViewHolder.get(convertView,
				R.id.item_raffle_code_tv_time);
		LinearLayout mLlAll = ViewHolder.get(convertView,
				R.id.item_raffle_code_ll_all);
		RaffleCodeModle modle = getItem(position);
		if (modle != null) {
			// Raffle "1" marks a winning code: the hit icon is shown and the row gets the purple
			// background; any other code clears both, which a reused row may still show.
			if (modle.getRaffle().equals("1")) {
				mIvHit.setVisibility(View.VISIBLE);
				mLlAll.setBackgroundResource(R.color.bg_color_raffle_purple);
			} else {
				mIvHit.setVisibility(View.GONE);
				mLlAll.setBackgroundResource(0);
			}
			// The code text is shown as it comes from the model.
			SDViewBinder.setTextView(mTvCode, modle.getRaffleCode());
			// The seconds string becomes milliseconds and is then formatted, so a failed parse
			// shows the formatting of 0 ms.
			SDViewBinder.setTextView(mTvTime,
					SDDateUtil.milToStringlongPoint(secStr2MilLong(modle
							.getRaffle_time())));
		}
		return convertView;
	}

	/** 秒数字符串转毫秒,解析失败返回0 */
	private Long secStr2MilLong(String strSec) {
		Long mil = new Long(0);
		try {
			// The multiply runs only after a successful parse, so "90" becomes 90000. A null or
			// non-numeric string throws before mil is reassigned, and mil keeps its initial value
			// of 0.
			mil = Long.parseLong(strSec);
			mil = mil * 1000L;
		} catch (Exception e) {

		}
		return mil;
	}
}
