/*
 * Response carrying a list of raffle entries with the base response fields; its toString prints
 * that list under the label info.
 */
package com.raltedex.my_raffle;

import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.act.BaseActModel01;

import java.util.List;

public class MyRaffleDetailModle extends BaseActModel01 {

	private List<RaffleIndexModle> list;

	public List<RaffleIndexModle> getList() {
		return list;
	}

	public void setList(List<RaffleIndexModle> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MyRaffleDetailModle [info=" + list + "]";
	}

}
