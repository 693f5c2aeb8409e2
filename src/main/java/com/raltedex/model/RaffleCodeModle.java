/*
 * A serializable record of one raffle code with its time, raffle value and title, all kept as
 * plain strings with no parsing or checks.
 */
package com.raltedex.model;

import java.io.Serializable;

public class RaffleCodeModle implements Serializable {

	private String raffleCode;
	private String raffle_time;
	private String raffle;
	private String raffleTitle;
	public String getRaffleCode() {
		return raffleCode;
	}
	public void setRaffleCode(String raffleCode) {
		this.raffleCode = raffleCode;
	}
	public String getRaffle_time() {
		return raffle_time;
	}
	public void setRaffle_time(String raffle_time) {
		this.raffle_time = raffle_time;
	}
	public String getRaffle() {
		return raffle;
	}
	public void setRaffle(String raffle) {
		this.raffle = raffle;
	}
	public String getRaffleTitle() {
		return raffleTitle;
	}
	public void setRaffleTitle(String raffleTitle) {
		this.raffleTitle = raffleTitle;
	}
	/**
	 * The trailing newline makes a printed list of these codes show one entry per line.
	 */
	@Override
	public String toString() {
		return " [raffleCode=" + raffleCode + ", raffle_time="
				+ raffle_time + ", raffle=" + raffle + ", raffleTitle="
				+ raffleTitle + "]"+"\n";
	}

}
