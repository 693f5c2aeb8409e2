/*
 * Binds raffle rows into a list. Each getView inflates item_raffle_index_small once per recycled
 * view, then fills the name and 兑币 price and shows or hides the interval bar. It picks the state
 * icon, second badge, time text and image from getRaffleState and, for state "3", from getMyState.
 * Running raffles (state "2") go through setTime, which puts an SDTimerDown on the time view under
 * a keyed tag, and the next bind of that view reads the tag and stops the old counter first.
 * Expired rows the member did not win hand the image to ImageView2GrayScaleThread on a new thread
 * instead of loading it here.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class RaffleListSmallAdapter extends SDBaseAdapter<RaffleIndexModle>
{

	public RaffleListSmallAdapter(List<RaffleIndexModle> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LogUtil.i("getView position = " + String.valueOf(position));
		// A null convertView means the list has no recycled row to reuse, so a new one is
		// inflated; otherwise the old row's views are rebound below.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_raffle_index_small, null);
		}

		ImageView mIvImg = ViewHolder.get(convertView, R.id.item_raffle_index_small_iv_img);
		TextView mTvName = ViewHolder.get(convertView, R.id.item_raffle_index_small_name);
		TextView mTvMoney = ViewHolder.get(convertView, R.id.item_raffle_index_small_tv_money);
		TextView mTvTime = ViewHolder.get(convertView, R.id.item_raffle_index_small_tv_time);
		ImageView mIvState = ViewHolder.get(convertView, R.id.item_raffle_index_small_iv_state);
		ImageView mIvState1 = ViewHolder.get(convertView, R.id.item_raffle_index_small_iv_state1);
		LinearLayout mLlInterval = ViewHolder.get(convertView, R.id.item_raffle_index_small_ly_interval);

		// If getItem gives null, nothing below runs and the row keeps whatever a previous bind
		// left on it.
		RaffleIndexModle model = getItem(position);

		if (model != null)
		{
			// 商品名称
			SDViewBinder.setTextView(mTvName, model.getName());
			// 设置兑币
			SDViewBinder.setTextView(mTvMoney, model.getMoney() + "兑币");

			// The plain tag holds the model id, while the counter lives under the keyed tag read
			// next; Android keeps keyed and unkeyed tags apart, so the two do not overwrite each
			// other.
			mTvTime.setTag(model.getId());
			SDTimerDown counter = (SDTimerDown) mTvTime.getTag(R.id.item_raffle_index_small_tv_time);
			if (counter != null)
			{
				// Stops the counter a previous bind left on this recycled view, so it is not still
				// running while the view shows another raffle.
				counter.stopCount();
			}
			// getRaffleState must not be null, since equals is called on it. States "1" and "2"
			// hide the second badge and load the normal image, while state "3" sets both per
			// getMyState below.
			if (model.getRaffleState().equals("1") || model.getRaffleState().equals("2"))
			{
				mIvState1.setVisibility(View.GONE);
				SDViewBinder.setImageView(mIvImg, model.getImg());
			}

			// 是否显示间隔条
			if (model.getShowInterval())
			{
				mLlInterval.setVisibility(View.VISIBLE);
			} else
			{
				mLlInterval.setVisibility(View.GONE);
			}

			// 状态 1未开始 2抽奖中 3已结束
			if (model.getRaffleState().equals("1"))
			{
				SDViewBinder.setImageView(mIvState, R.drawable.ic_raffle_state_dnt_start);
				SDViewBinder.setTextView(mTvTime, "未开始");
			} else if (model.getRaffleState().equals("2"))
			{
				SDViewBinder.setImageView(mIvState, R.drawable.ic_raffle_state_on);
				// 设置倒计时
				setTime(model, mTvTime, convertView, position);
			} else if (model.getRaffleState().equals("3"))
			{
				// Set first so that branches below that do not replace it, such as the final else,
				// still read 已过期.
				SDViewBinder.setTextView(mTvTime, "已过期");
				if (model.getMyState().equals("3"))
				{
					// 已过期，未中奖
					SDViewBinder.setImageView(mIvState, R.drawable.ic_raffle_state_no);
					mIvState1.setVisibility(View.VISIBLE);
					mIvState1.setImageResource(R.drawable.ic_item_raffle_done);
					LogUtil.i("已过期，未中奖  posistion = " + String.valueOf(position) + ",");
					// Here the image is loaded by this runnable on its own thread rather than by
					// SDViewBinder.
					ImageView2GrayScaleThread thread = new ImageView2GrayScaleThread(mIvImg, model.getImg());
					new Thread(thread).start();

				} else if (model.getMyState().equals("2"))
				{
					// 会员中奖
					SDViewBinder.setImageView(mIvState, R.drawable.ic_raffle_state_happy);
					mIvState1.setVisibility(View.VISIBLE);
					mIvState1.setImageResource(R.drawable.ic_item_raffle_hit);
					// Replaces the 已过期 text set above when the member has won.
					SDViewBinder.setTextView(mTvTime, "中奖");
					SDViewBinder.setImageView(mIvImg, model.getImg());
				} else if (model.getMyState().equals("4"))
				{
					SDViewBinder.setImageView(mIvState, R.drawable.ic_raffle_state_on);
					mIvState1.setVisibility(View.GONE);
					SDViewBinder.setTextView(mTvTime, "等待开奖中...");
					SDViewBinder.setImageView(mIvImg, model.getImg());
				} else
				{
					// Any getMyState other than "2", "3" or "4" lands here, with the not-started
					// icon and 已过期 kept as the time text.
					SDViewBinder.setImageView(mIvState, R.drawable.ic_raffle_state_dnt_start);
					mIvState1.setVisibility(View.GONE);
					SDViewBinder.setImageView(mIvImg, model.getImg());
				}
			}
		}

		return convertView;
	}

	/**
	 * Shows the countdown text for a running raffle. When time remains, it starts a counter on the
	 * time view that changes the text to "正在抽奖..." when it finishes; the view keeps the counter
	 * so that the row's next bind stops it.
	 */
	private void setTime(RaffleIndexModle model, TextView mTvTime, View convertView, final int position)
	{
		LogUtil.i("setTime  posistion = " + String.valueOf(position) + ",");
		SDTimerDown mCounter = new SDTimerDown();
		// The counter is tagged before the tuple is checked, so even when no countdown starts, the
		// next bind still finds and stops this one.
		mTvTime.setTag(R.id.item_raffle_index_small_tv_time, mCounter);
		// tuple.first is the text to show now and tuple.second the length to count down; the units
		// come from SDViewUtil.
		SDTupleUtil.TwoTuple<String, Long> tuple = SDViewUtil.getCountTimeTuple(model.getBegin_time(), model.getEnd_time(), model.getCurtime());
		if (tuple != null)
		{
			SDViewBinder.setTextView(mTvTime, tuple.first);
			// Zero or a negative remainder leaves only the static text from tuple.first and starts
			// no counter.
			if (tuple.second > 0)
			{
				mCounter.startCount(mTvTime, tuple.second, new SDTimerDown.SDTimerDownListener()
				{
					@Override
					public void onTick()
					{
					}

					@Override
					public void onTickFinish()
					{
						// When the countdown ends, the text switches to 正在抽奖... even though the
						// model still says state "2".
						SDViewBinder.setTextView(mTvTime, "正在抽奖...");
					}

					@Override
					public void onStart()
					{

					}
				});
			}
		}

	}
}
