/*
 * A serializable raffle index model that adds a list of lottery entries and the user's own raffle
 * codes to the fields of its base model.
 */
package com.raltedex.model;

import java.io.Serializable;
import java.util.List;

public class RaffleIndexModle extends RaffleIndexBasicModle implements
		Serializable {
	private List<RaffleIndexLottery> lottery;
	private List<RaffleCodeModle> myRaffleCode;

	public List<RaffleCodeModle> getMyRaffleCode() {
		return myRaffleCode;
	}

	public void setMyRaffleCode(List<RaffleCodeModle> myRaffleCode) {
		this.myRaffleCode = myRaffleCode;
	}

	public List<RaffleIndexLottery> getLottery() {
		return lottery;
	}

	public void setLottery(List<RaffleIndexLottery> lottery) {
		this.lottery = lottery;
	}

	/**
	 * Wraps the base text and both lists in brackets, and each code entry ends its own line.
	 */
	@Override
	public String toString() {
		return " [" + super.toString() + "lottery=" + lottery + ",myRaffleCode = " + myRaffleCode+"]";
	}

}
