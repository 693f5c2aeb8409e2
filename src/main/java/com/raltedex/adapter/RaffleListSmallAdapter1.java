/*
 * Binds the same raffle rows, but keeps each row's views in a Holder stored as the row view's tag.
 * A Holder inflates item_raffle_index_small on first use and finds each child view once, caching
 * it in a field. setView stops the countdown the Holder kept from its last bind, then fills the
 * name, 兑币 price, interval bar, state icon, badge, time text and image from getRaffleState and
 * getMyState. For state "2", setTime builds a new SDTimerDown and returns it, so setView can store
 * it in the Holder for the next bind to stop. A running raffle whose getMyState is "4" shows a
 * waiting text and gets no countdown.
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
import com.raltedex.utils.SDTimerDown;
import com.raltedex.utils.SDTupleUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * Same row as RaffleListSmallAdapter, but a Holder kept in the view tag holds the row's views and
 * its countdown, which is stopped when the row is reused.
 */
public class RaffleListSmallAdapter1 extends SDBaseAdapter<RaffleIndexModle>
{

	public RaffleListSmallAdapter1(List<RaffleIndexModle> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null)
		{
			holder = new Holder();
			convertView = holder.getView();
			// Storing the Holder as the tag lets the reuse path below get the same Holder, and so
			// the same cached views, back.
			convertView.setTag(holder);
		} else
		{
			// The cast holds as long as every convertView handed back was made by this adapter,
			// since each one is tagged with a Holder when it is created.
			holder = (Holder) convertView.getTag();
		}
		setView(holder, position);

		return convertView;
	}

	private void setView(Holder holder, int position)
	{
		RaffleIndexModle model = getItem(position);
		if (model != null)
		{
			holder.getTvName().setText(model.getName());
			holder.getTvMoney().setText(model.getMoney() + "兑币");
			// The counter from this Holder's last bind, or null if none has been stored yet.
			SDTimerDown timeDown = holder.getRemainTime();
			if (timeDown != null)
			{
				// Stopping it keeps the countdown for the raffle this row showed before from
				// running while the row shows a different one.
				timeDown.stopCount();
			}

			if (model.getRaffleState().equals("1") || model.getRaffleState().equals("2"))
			{
				holder.getIvState1().setVisibility(View.GONE);
				SDViewBinder.setImageView(holder.getIvImg(), model.getImg());
			}

			// 是否显示间隔条
			if (model.getShowInterval())
			{
				holder.getLlInterval().setVisibility(View.VISIBLE);
			} else
			{
				holder.getLlInterval().setVisibility(View.GONE);
			}

			// 状态 1未开始 2抽奖中 3已结束
			if (model.getRaffleState().equals("1"))
			{
				SDViewBinder.setImageView(holder.getIvState(), R.drawable.ic_raffle_state_dnt_start);
				SDViewBinder.setTextView(holder.getTvTime(), "未开始");
			} else if (model.getRaffleState().equals("2"))
			{
				SDViewBinder.setImageView(holder.getIvState(), R.drawable.ic_raffle_state_on);
				// A running raffle where the member's state is "4" shows the waiting text rather
				// than a countdown.
				if (model.getMyState().equals("4"))
				{
					SDViewBinder.setTextView(holder.getTvTime(), "等待开奖中...");
				} else
				{
					// 设置倒计时
					SDTimerDown mCounter = setTime(model, holder.getTvTime());
					// Stored even when setTime started nothing, so the next bind's stopCount still
					// has a counter to call.
					holder.setRemainTime(mCounter);
				}
			} else if (model.getRaffleState().equals("3"))
			{
				// Default text for expired raffles; the "4" branch and the final else replace it.
				SDViewBinder.setTextView(holder.getTvTime(), "已过期");
				if (model.getMyState().equals("3"))
				{
					// 已过期，未中奖
					SDViewBinder.setImageView(holder.getIvState(), R.drawable.ic_raffle_state_no);
					holder.getIvState1().setVisibility(View.VISIBLE);
					holder.getIvState1().setImageResource(R.drawable.ic_item_raffle_done);
					// The image is loaded by this runnable on its own thread instead of by
					// SDViewBinder.
					ImageView2GrayScaleThread thread = new ImageView2GrayScaleThread(holder.getIvImg(), model.getImg());
					new Thread(thread).start();

				} else if (model.getMyState().equals("2"))
				{
					// 会员中奖
					SDViewBinder.setImageView(holder.getIvState(), R.drawable.ic_raffle_state_happy);
					holder.getIvState1().setVisibility(View.VISIBLE);
					holder.getIvState1().setImageResource(R.drawable.ic_item_raffle_hit);
					SDViewBinder.setImageView(holder.getIvImg(), model.getImg());
				} else if (model.getMyState().equals("4"))
				{
					SDViewBinder.setImageView(holder.getIvState(), R.drawable.ic_raffle_state_on);
					holder.getIvState1().setVisibility(View.GONE);
					SDViewBinder.setTextView(holder.getTvTime(), "等待开奖中...");
					SDViewBinder.setImageView(holder.getIvImg(), model.getImg());
				} else
				{
					SDViewBinder.setImageView(holder.getIvState(), R.drawable.ic_raffle_state_dnt_start);
					// Any getMyState other than "2", "3" or "4" shows 未开始 here, replacing 已过期.
					SDViewBinder.setTextView(holder.getTvTime(), "未开始");
					holder.getIvState1().setVisibility(View.GONE);
					SDViewBinder.setImageView(holder.getIvImg(), model.getImg());
				}
			}
		}

	}

	/**
	 * Returns a counter in every case: started when the tuple gives a positive remainder, and idle
	 * when the tuple is null or the remainder is zero or less.
	 */
	private SDTimerDown setTime(RaffleIndexModle model, final TextView mTvTime)
	{
		SDTimerDown mCounter = new SDTimerDown();
		SDTupleUtil.TwoTuple<String, Long> tuple = SDViewUtil.getCountTimeTuple(model.getBegin_time(), model.getEnd_time(), model.getCurtime());
		if (tuple != null)
		{
			SDViewBinder.setTextView(mTvTime, tuple.first);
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
						// After the countdown ends, 正在抽奖... replaces the countdown text.
						SDViewBinder.setTextView(mTvTime, "正在抽奖...");
					}

					@Override
					public void onStart()
					{
					}
				});
			}
		}
		return mCounter;
	}

	/**
	 * Holds one row's views and its countdown; every getter reaches the layout through getView(),
	 * so whichever getter is called first inflates the layout if needed.
	 */
	class Holder
	{
		View layout;
		ImageView ivImg;
		TextView tvName;
		TextView tvMoney;
		TextView tvTime;
		ImageView ivState;
		ImageView ivState1;
		LinearLayout llInterval;

		SDTimerDown tdRemainTime;

		public View getView()
		{
			if (layout == null)
			{
				// Inflated with no parent. After the first call the same layout is returned, so
				// one Holder always maps to one row view.
				layout = mInflater.inflate(R.layout.item_raffle_index_small, null);
			}
			return layout;
		}

		public ImageView getIvImg()
		{
			if (ivImg == null)
			{
				// Each view is looked up once and cached in its field, so later binds of this row
				// skip findViewById.
				ivImg = (ImageView) getView().findViewById(R.id.item_raffle_index_small_iv_img);
			}
			return ivImg;
		}

		public TextView getTvName()
		{
			if (tvName == null)
			{
				tvName = (TextView) getView().findViewById(R.id.item_raffle_index_small_name);
			}
			return tvName;
		}

		public TextView getTvMoney()
		{
			if (tvMoney == null)
			{
				tvMoney = (TextView) getView().findViewById(R.id.item_raffle_index_small_tv_money);
			}
			return tvMoney;
		}

		public TextView getTvTime()
		{
			if (tvTime == null)
			{
				tvTime = (TextView) getView().findViewById(R.id.item_raffle_index_small_tv_time);
			}
			return tvTime;
		}

		public ImageView getIvState()
		{
			if (ivState == null)
			{
				ivState = (ImageView) getView().findViewById(R.id.item_raffle_index_small_iv_state);
			}
			return ivState;
		}

		public ImageView getIvState1()
		{
			if (ivState1 == null)
			{
				ivState1 = (ImageView) getView().findViewById(R.id.item_raffle_index_small_iv_state1);
			}
			return ivState1;
		}

		public LinearLayout getLlInterval()
		{
			if (llInterval == null)
			{
				llInterval = (LinearLayout) getView().findViewById(R.id.item_raffle_index_small_ly_interval);
			}
			return llInterval;
		}

		public SDTimerDown getRemainTime()
		{
			// Null until setView stores a counter for a state "2" raffle.
			return tdRemainTime;
		}

		public void setRemainTime(SDTimerDown remainTime)
		{
			this.tdRemainTime = remainTime;
		}

	}
}
