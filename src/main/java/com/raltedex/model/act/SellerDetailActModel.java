/*
 * Response for a merchant detail view, combining the base response fields with one merchant info
 * object, a list of sale entries and a list of product detail messages.
 */
package com.raltedex.model.act;

import java.util.List;

public class SellerDetailActModel extends BaseActModel01 {

	@Override
	public String toString() {
		// Includes super.toString(), so the base response fields appear in the output before this
		// class's own fields.
		return "{" + super.toString() + "info = " + info + ",list = " + list + ",msg = " + msg + "}\n";
	}

	private MerchantDetailInfoModel info;
	private List<MerchantDetailSaleModel> list;
	private List<ProductDetailMsgModel> msg;

	public MerchantDetailInfoModel getInfo() {
		return info;
	}

	public void setInfo(MerchantDetailInfoModel info) {
		this.info = info;
	}

	public List<MerchantDetailSaleModel> getList() {
		return list;
	}

	public void setList(List<MerchantDetailSaleModel> list) {
		this.list = list;
	}

	public List<ProductDetailMsgModel> getMsg() {
		return msg;
	}

	public void setMsg(List<ProductDetailMsgModel> msg) {
		this.msg = msg;
	}

}
