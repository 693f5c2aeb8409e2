/*
 * Response holding one featured raffle entry in awards and a list of further entries in small,
 * both of type RaffleIndexModle, next to the base response fields.
 */
package com.raltedex.model.act;

import com.raltedex.model.RaffleIndexModle;

import java.util.List;

public class RaffleIndexActModle extends BaseActModel01 {

	private RaffleIndexModle awards;
	private List<RaffleIndexModle> small;
	
	public RaffleIndexModle getAwards() {
		return awards;
	}
	public void setAwards(RaffleIndexModle awards) {
		this.awards = awards;
	}
	public List<RaffleIndexModle> getSmall() {
		return small;
	}
	public void setSmall(List<RaffleIndexModle> small) {
		this.small = small;
	}
	@Override
	public String toString() {
		return " [awards=" + awards + ", small="
				+ small + "]";
	}
}
