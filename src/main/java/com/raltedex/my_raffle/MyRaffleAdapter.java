/*
 * Fills list rows of raffle entries, reusing row views and finding their children through
 * ViewHolder. Each row shows image, name, price and an optional interval bar, then picks its state
 * icon and time text from the raffle state, and for a finished raffle a won or lost badge from the
 * user's own state. A running raffle gets a countdown that setTime stores as a tag on the time
 * view, so a reused row can find and stop it before showing another entry. Tapping a row opens
 * MyRaffleDetailsActivity with the entry's id.
 */
package com.raltedex.my_raffle;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.adapter.SDBaseAdapter;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.runnable.ImageView2GrayScaleThread;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDTimerDown;
import com.raltedex.utils.SDTupleUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class MyRaffleAdapter extends SDBaseAdapter<RaffleIndexModle> {
	public MyRaffleAdapter(List<RaffleIndexModle> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated with a null parent, so the inflater does not apply layout params from the
			// item layout's root.
			convertView = mInflater.inflate(R.layout.item_raffle_index_small,
					null);
		}
		ImageView mIvImg = ViewHolder.get(convertView,
				R.id.item_raffle_index_small_iv_img);
		TextView mTvName = ViewHolder.get(convertView,
				R.id.item_raffle_index_small_name);
		TextView mTvMoney = ViewHolder.get(convertView,
				R.id.item_raffle_index_small_tv_money);
		TextView mTvTime = ViewHolder.get(convertView,
				R.id.item_raffle_index_small_tv_time);
		ImageView mIvState = ViewHolder.get(convertView,
				R.id.item_raffle_index_small_iv_state);
		ImageView mIvState1 = ViewHolder.get(convertView,
				R.id.item_raffle_index_small_iv_state1);
		LinearLayout mLlInterval = ViewHolder.get(convertView,
				R.id.item_raffle_index_small_ly_interval);

		final RaffleIndexModle modle = getItem(position);
		if (modle != null) {
			SDViewBinder.setImageView(mIvImg, modle.getImg());

			SDViewBinder.setTextView(mTvName, modle.getName());
			// The price text is the money value with 兑币 appended, for example 50 becomes 50兑币.
			SDViewBinder.setTextView(mTvMoney,
					modle.getMoney() + "兑币");

			if (modle.getShowInterval()) {
				mLlInterval.setVisibility(View.VISIBLE);
			} else {
				mLlInterval.setVisibility(View.GONE);
			}

			// Stop the countdown and hide the won or lost badge that the item this row showed
			// before left there.
			SDTimerDown counter = (SDTimerDown) mTvTime.getTag(R.id.item_raffle_index_small_tv_time);
			if (counter != null) {
				counter.stopCount();
			}
			mIvState1.setVisibility(View.GONE);

			// 抽奖状态
			if (modle.getRaffleState().equals("1")) {
				// 未开始
				SDViewBinder.setImageView(mIvState,
						R.drawable.ic_raffle_state_no);
				SDViewBinder.setTextView(mTvTime, "未开始");
			} else if (modle.getRaffleState().equals("2")) {
				// 抽奖中
				SDViewBinder.setImageView(mIvState,
						R.drawable.ic_raffle_state_on);
				// Only this state starts a countdown; the other states set fixed text, so the
				// counter stopped above stays stopped.
				setTime(modle, mTvTime);
			} else if (modle.getRaffleState().equals("3")) {
				// 已经结束
				SDViewBinder.setImageView(mIvState,
						R.drawable.ic_raffle_state_no);
				SDViewBinder.setTextView(mTvTime, "已过期");
				// 已经结束 判断我的抽奖状态
				if (modle.getMyState().equals("3")) {
					// 未中奖
					mIvState1.setVisibility(View.VISIBLE);
					mIvState1.setImageResource(R.drawable.ic_item_raffle_done);
					// For a lost raffle the item image is turned gray on a separate thread, using
					// the same getImg value set at the top of the bind.
					new Thread(new ImageView2GrayScaleThread(mIvImg, modle.getImg())).start();
				} else if (modle.getMyState().equals("2")) {
					// 中奖
					mIvState1.setVisibility(View.VISIBLE);
					mIvState1.setImageResource(R.drawable.ic_item_raffle_hit);
				} else {
					mIvState1.setVisibility(View.GONE);
				}
			}
		}

		// The listener is replaced on every bind, so a click always uses the modle of the position
		// this row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("test", modle.getMyState());
				Intent intent = new Intent();
				intent.setClass(mActivity, MyRaffleDetailsActivity.class);
				// The key matches MyRaffleDetailsActivity.RAFFLE_ID, which that activity reads
				// back in getIntentData.
				intent.putExtra("raffle_id", modle.getId());
				LogUtil.i("modle = " + modle);
				mActivity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Each bind makes a fresh counter and tags it on the time view under the view's own id, the
	 * tag getView reads to stop it. getCountTimeTuple turns begin, end and current time into a
	 * label and a Long; the label is shown at once, the countdown runs only when the Long is above
	 * zero and ends by showing 正在抽奖..., and a null tuple leaves the text unchanged.
	 */
	private void setTime(RaffleIndexModle modle, final TextView mTvTime) {
		SDTimerDown mCounter = new SDTimerDown();
		mTvTime.setTag(R.id.item_raffle_index_small_tv_time, mCounter);
		SDTupleUtil.TwoTuple<String, Long> tuple = SDViewUtil.getCountTimeTuple(
				modle.getBegin_time(), modle.getEnd_time(), modle.getCurtime());
		if (tuple != null) {
			SDViewBinder.setTextView(mTvTime, tuple.first);
			if (tuple.second > 0) {
				mCounter.startCount(mTvTime, tuple.second,
						new SDTimerDown.SDTimerDownListener() {
							@Override
							public void onTickFinish() {
								SDViewBinder.setTextView(mTvTime, "正在抽奖...");
							}

							@Override
							public void onTick() {
							}

							@Override
							public void onStart() {
							}
						});
			}

		}
	}
}
