/*
 * Shows one raffle's details in a fragment. The caller must pass a model to setRaffleModle before
 * the view is built. onCreateView then inflates the layout and injects the annotated views, and
 * initView copies the model's image, name, price, coin cost, copies and notice into them. setTime
 * chooses what the time label shows from the raffle state string, and starts a countdown only for
 * state "2". If no model has been set, every view keeps its layout defaults.
 */
package com.raltedex.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.model.RaffleIndexModle;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDTimerDown;
import com.raltedex.utils.SDTupleUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

public class RaffleSmallDetailFirstFragment extends BaseFragment 
{
	@ViewInject(id=R.id.frag_raffle_small_detail_first_iv_img)
	private ImageView mIvImg;
	
	@ViewInject(id=R.id.frag_raffle_small_detail_first_tv_name)
	private TextView mTvName;
	
	@ViewInject(id=R.id.frag_raffle_small_detail_first_tv_price)
	private TextView mTvPrice;
	
	@ViewInject(id=R.id.frag_raffle_small_detail_first_tv_money)
	private TextView mTvMoney;
	
	@ViewInject(id=R.id.frag_raffle_small_detail_first_tv_copies)
	private TextView mTvCopies;
	
	@ViewInject(id=R.id.frag_raffle_small_detail_first_tv_time)
	private TextView mTvTime;
	
	@ViewInject(id=R.id.frag_raffle_small_detail_first_tv_rule)
	private TextView mTvRule;
	
	@ViewInject(id=R.id.frag_raffle_small_detail_first_tv_notice)
	private TextView mTvNotice;
	
	/**
	 * Set from outside through setRaffleModle and read only when the view is created, so setting
	 * it again later does not refresh views already on screen.
	 */
	private RaffleIndexModle mModle;
	
	
	public void setRaffleModle(RaffleIndexModle modle)
	{
		this.mModle = modle;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.frag_raffle_small_detail_first, container, false);
		// Injection must run before init, because initView writes to the annotated fields, which
		// stay null until this call fills them from the inflated view.
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}
	
	private void init()
	{
		initView();
	}
	
	/**
	 * One countdown per fragment instance. setTime hands it the time label, so the timer keeps
	 * rewriting that text after the first value is shown.
	 */
	private SDTimerDown mCounter = new SDTimerDown();
	
	private void initView()
	{
		if(mModle !=  null)
		{
			SDViewBinder.setImageView(mIvImg, mModle.getImg());
			SDViewBinder.setTextView(mTvName, mModle.getName());
			// The price gets a yuan-sign prefix and the coin amount and copy count get unit
			// suffixes, so a price of 99 shows as ￥99. setFlags below replaces the price paint's
			// flags with the strike-through flag alone, which draws the price crossed out.
			SDViewBinder.setTextView(mTvPrice, "￥" + mModle.getPrice());
			SDViewBinder.setTextView(mTvMoney, mModle.getMoney() + "兑币");
			SDViewBinder.setTextView(mTvCopies, mModle.getCopies() + "个");
			SDViewBinder.setTextView(mTvNotice, mModle.getNotice());
			mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			setTime();
		}
	}
	
	private void setTime()
	{
		// For state "2", SDViewUtil builds a tuple from the begin, end and current times. Its
		// first item is the initial label text and its second is the value given to the countdown.
		// A null tuple leaves the label alone. States "1" and "3" show fixed text, and any other
		// state leaves the label untouched.
		if(mModle.getRaffleState().equals("2"))
		{
			SDTupleUtil.TwoTuple<String, Long> tuple = SDViewUtil.getCountTimeTuple(mModle.getBegin_time(),
					mModle.getEnd_time(), mModle.getCurtime());
			if(tuple!=null)
			{
				SDViewBinder.setTextView(mTvTime, tuple.first);
				// All three listener callbacks are empty, so only the timer itself updates
				// mTvTime, and nothing extra happens when it ends.
				mCounter.startCount(mTvTime, tuple.second, new SDTimerDown.SDTimerDownListener(){

					@Override
					public void onStart() {
						
					}

					@Override
					public void onTick() {
						
					}

					@Override
					public void onTickFinish() {
						
					}
					
				});
			}
		}else if(mModle.getRaffleState().equals("1"))
		{
			SDViewBinder.setTextView(mTvTime, "未开始");
		}else if(mModle.getRaffleState().equals("3"))
		{
			SDViewBinder.setTextView(mTvTime, "已过期");
		}
	}
	
}
