/*
 * Shows the result of joining a raffle. After the base class loads the raffle, bindRaffle hands
 * the same model to the entries-and-codes fragment and to the share fragment.
 */
package com.raltedex;

import android.os.Bundle;

import com.raltedex.fragment.RaffleJoinSuccessFirstFragment;
import com.raltedex.fragment.RaffleJoinSuccessSecondFragment;
import com.raltedex.model.RaffleIndexModle;
import com.elmerio.niuba.R;

/**
 * After joining a raffle: the entries and the user's codes, and the share buttons.
 */
public class RaffleJoinSuccessActivity extends RaffleDetailBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_raffle_join_success);
		requestRaffleDetail();
	}

	/**
	 * This runs only on a successful detail reply. It replaces both slots with new fragments, and
	 * each one gets the loaded raffle.
	 */
	@Override
	protected void bindRaffle(RaffleIndexModle modle)
	{
		RaffleJoinSuccessFirstFragment first = new RaffleJoinSuccessFirstFragment();
		first.setRaffleModle(modle);
		replaceFragment(first, R.id.act_raffle_join_success_fl_first);
		RaffleJoinSuccessSecondFragment second = new RaffleJoinSuccessSecondFragment();
		second.setRaffleModle(modle);
		replaceFragment(second, R.id.act_raffle_join_success_fl_second);
	}
}
