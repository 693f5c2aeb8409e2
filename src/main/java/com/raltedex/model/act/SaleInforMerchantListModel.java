package com.raltedex.model.act;

/**
 * A merchant row of getSellerlist: the merchant and its distance in metres.
 */
public class SaleInforMerchantListModel extends MerchantDetailInfoModel
{
	private int distance;

	public int getDistance()
	{
		return distance;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}
}
