/*
 * Shows one grand prize in two fragments. The base class loads the raffle, then bindRaffle gives
 * the same model to the details-and-join fragment and to the notice-and-address fragment.
 */
package com.raltedex;

import android.os.Bundle;

import com.raltedex.fragment.RaffleAwardsDetailFirstFragment;
import com.raltedex.fragment.RaffleAwardsDetailSecondFragment;
import com.raltedex.model.RaffleIndexModle;
import com.elmerio.niuba.R;

/**
 * The grand prize: its details and join button, then its notice and the delivery address.
 */
public class RaffleAwardsDetailActivity extends RaffleDetailBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_raffle_awards_detail);
		requestRaffleDetail();
	}

	/**
	 * Called with the loaded raffle only after a successful reply. Each call puts in new
	 * fragments, replacing whatever each slot held.
	 */
	@Override
	protected void bindRaffle(RaffleIndexModle modle)
	{
		RaffleAwardsDetailFirstFragment first = new RaffleAwardsDetailFirstFragment();
		first.setRaffleDetailActModle(modle);
		replaceFragment(first, R.id.act_raffle_awards_detail_fl_first);
		RaffleAwardsDetailSecondFragment second = new RaffleAwardsDetailSecondFragment();
		second.setRaffleModle(modle);
		replaceFragment(second, R.id.act_raffle_awards_detail_fl_second);
	}
}
