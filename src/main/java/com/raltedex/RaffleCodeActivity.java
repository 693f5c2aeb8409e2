/*
 * Shows the user's codes for one raffle above the user's other raffles. The loaded raffle goes
 * only to the first fragment.
 */
package com.raltedex;

import android.os.Bundle;

import com.raltedex.fragment.RaffleCodeFirstFragment;
import com.raltedex.fragment.RaffleCodeSecondFragment;
import com.raltedex.model.RaffleIndexModle;
import com.elmerio.niuba.R;

/**
 * The user's codes for one raffle, then the user's other raffles.
 */
public class RaffleCodeActivity extends RaffleDetailBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_raffle_code);
		requestRaffleDetail();
	}

	@Override
	protected void bindRaffle(RaffleIndexModle modle)
	{
		RaffleCodeFirstFragment first = new RaffleCodeFirstFragment();
		first.setRaffleModle(modle);
		replaceFragment(first, R.id.act_raffle_code_fl_first);
		// The second fragment is given no raffle model, so whatever it shows does not come from
		// this raffle's detail.
		replaceFragment(new RaffleCodeSecondFragment(), R.id.act_raffle_code_fl_second);
	}
}
