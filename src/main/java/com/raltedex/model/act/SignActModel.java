/*
 * Response for the sign-in screen: the base response fields plus date strings, the amounts given
 * today, tomorrow and in total, whether the user has signed, the list of signed-in dates and a
 * list of ads. Every value except the two lists is kept as a string, and the class adds nothing
 * beyond getters, setters and toString.
 */
package com.raltedex.model.act;

import com.raltedex.model.SignInAdsModel;
import com.raltedex.model.SignedInDateListItemModel;

import java.util.List;

public class SignActModel extends BaseActModel01 {
	private String currentDate;

	private String signDate;

	private String todayGive;

	private String tomorrowGive;

	private String countGive;

	private List<SignedInDateListItemModel> signList;

	private String lastDate;

	/**
	 * Signed state is a string, so callers compare its text instead of testing a boolean.
	 */
	private String isSigned;
	
	private List<SignInAdsModel> ad;

	@Override
	public String toString() {
		// The base fields from super.toString() land in the middle of the output, between signList
		// and ad, under the label toString().
		return "SignActModel [currentDate=" + currentDate + ", signDate="
				+ signDate + ", todayGive=" + todayGive + ", tomorrowGive="
				+ tomorrowGive + ", countGive=" + countGive + ", lastDate="
				+ lastDate + ", isSigned=" + isSigned + ", signList="+ signList + ", toString()=" + super.toString() + "ad = " +ad+"]";
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getTodayGive() {
		return todayGive;
	}

	public void setTodayGive(String todayGive) {
		this.todayGive = todayGive;
	}

	public String getTomorrowGive() {
		return tomorrowGive;
	}

	public void setTomorrowGive(String tomorrowGive) {
		this.tomorrowGive = tomorrowGive;
	}

	public String getCountGive() {
		return countGive;
	}

	public void setCountGive(String countGive) {
		this.countGive = countGive;
	}

	public List<SignedInDateListItemModel> getSignList() {
		return signList;
	}

	public void setSignList(List<SignedInDateListItemModel> signList) {
		this.signList = signList;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public String getIsSigned() {
		return isSigned;
	}

	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}

	public List<SignInAdsModel> getAd() {
		return ad;
	}

	public void setAd(List<SignInAdsModel> ad) {
		this.ad = ad;
	}

}
