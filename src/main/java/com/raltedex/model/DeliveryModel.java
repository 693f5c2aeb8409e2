/*
 * Holds one delivery address as plain string fields with getters and setters. It is Serializable,
 * so it can go into an Intent or Bundle extra.
 */
package com.raltedex.model;

import java.io.Serializable;

/**
 * A delivery address of the user: consignee, phone, region, street and the whole address line.
 */
public class DeliveryModel implements Serializable
{
	private String consignee;
	private String phone;
	private String delivery;
	private String delivery_detail;
	/**
	 * Kept as its own field; nothing here builds it from delivery and delivery_detail.
	 */
	private String delivery_long;

	public String getConsignee()
	{
		return consignee;
	}

	public void setConsignee(String consignee)
	{
		this.consignee = consignee;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getDelivery()
	{
		return delivery;
	}

	public void setDelivery(String delivery)
	{
		this.delivery = delivery;
	}

	public String getDelivery_detail()
	{
		return delivery_detail;
	}

	public void setDelivery_detail(String delivery_detail)
	{
		this.delivery_detail = delivery_detail;
	}

	public String getDelivery_long()
	{
		return delivery_long;
	}

	public void setDelivery_long(String delivery_long)
	{
		this.delivery_long = delivery_long;
	}
}
