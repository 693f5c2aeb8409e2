/*
 * A holder for a list of goods description models, with plain accessors.
 */
package com.raltedex.model.act;

import java.util.List;

public class BarCodeModel {

	private List<GoodsdescActModel> list;

	public List<GoodsdescActModel> getList() {
		return list;
	}

	public void setList(List<GoodsdescActModel> list) {
		this.list = list;
	}

}
