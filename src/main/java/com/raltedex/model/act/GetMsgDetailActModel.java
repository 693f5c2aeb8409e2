/*
 * A detail response that bundles one product info block, one seller block and a list of messages
 * on top of its base model fields.
 */
package com.raltedex.model.act;

import java.util.List;

public class GetMsgDetailActModel extends BaseActModel01
{
	private ProductDetailInforModel info;
	private ProductDetailSellerModel seller;
	private List<ProductDetailMsgModel> msg;

	/**
	 * Each part prints through its own toString, so a part that was never set shows as the word
	 * null.
	 */
	@Override
	public String toString()
	{
		return "{" + super.toString() + ",info = " + info + ",seller  = " + seller + ",msg = " + msg + "}" + "\n";
	}

	public ProductDetailInforModel getInfo()
	{
		return info;
	}

	public void setInfo(ProductDetailInforModel info)
	{
		this.info = info;
	}

	public ProductDetailSellerModel getSeller()
	{
		return seller;
	}

	public void setSeller(ProductDetailSellerModel seller)
	{
		this.seller = seller;
	}

	public List<ProductDetailMsgModel> getMsg()
	{
		return msg;
	}

	public void setMsg(List<ProductDetailMsgModel> msg)
	{
		this.msg = msg;
	}
}
