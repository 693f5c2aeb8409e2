/*
 * A raffle detail response that wraps one raffle index model, and its text form prints only that
 * model, not the base fields.
 */
package com.raltedex.model.act;

import com.raltedex.model.RaffleIndexModle;

public class GetRaffleDetailActModle extends BaseActModel01 {
	
	private RaffleIndexModle info;

	public RaffleIndexModle getInfo() {
		return info;
	}

	public void setInfo(RaffleIndexModle info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "GetRaffleDetailActModle [info=" + info + "]";
	}

}
