package com.raltedex.constant;

import android.content.Context;

import com.raltedex.model.AgentInfoModel;

/**
 * The app's run-wide values: the agent logged in, the merchant that ad clicks open, and the city
 * the user chose, which stays across starts.
 */
public class ApkConstant
{
	private static final String PREFS = "apk_constant";
	private static final String KEY_CITY_NAME = "city_name";

	/** The agent (supplier) logged in on this device; null when none is. */
	public static AgentInfoModel mAgentInfo = null;

	/** When set, an ad click opens this merchant. */
	public static String supplier_location_id = null;

	public static String getCityName(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CITY_NAME, null);
	}

	public static void saveCityName(Context context, String cityName)
	{
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CITY_NAME, cityName).commit();
	}
}
