package com.raltedex.model;

/**
 * An agent logged in on the device: the supplier whose goods it sells.
 */
public class AgentInfoModel
{
	private String supplierId;

	public String getSupplierId()
	{
		return supplierId;
	}
}
