package com.raltedex.dao;

import com.raltedex.common.DbManagerX;

/**
 * The region table, which the region file fills (work/RegionSaver).
 */
public class Region_confModelDao
{
	private static final Region_confModelDao INSTANCE = new Region_confModelDao();

	public static Region_confModelDao getInstance()
	{
		return INSTANCE;
	}

	public void deleteAllData()
	{
		DbManagerX.getDbUtils().getDatabase().delete("region_conf", null, null);
	}
}
