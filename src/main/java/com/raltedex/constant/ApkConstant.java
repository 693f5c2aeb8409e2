package com.raltedex.constant;

/**
 * Values the app keeps while it runs.
 */
public class ApkConstant
{
	/** The merchant that every ad opens, when set. */
	public static String supplier_location_id;
}
