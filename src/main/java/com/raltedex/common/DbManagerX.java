/*
 * Lazily opens the niuba.db database through DbUtils and runs the schema statements. It opens
 * again whenever the App instance differs from the one the open was made for. Callers share the
 * one DbUtils it returns.
 */
package com.raltedex.common;

import android.database.sqlite.SQLiteDatabase;

import com.raltedex.app.App;
import com.lidroid.xutils.DbUtils;

/**
 * The app's database, created with its schema on first use.
 */
public class DbManagerX
{
	private static final String[] SCHEMA = {
			"CREATE TABLE IF NOT EXISTS LocalUserModel (user_id TEXT, user_email TEXT, user_name TEXT, user_pwd TEXT,"
					+ " user_avatar TEXT, user_money TEXT, user_money_format TEXT, user_score TEXT, user_mobile TEXT)",
			"CREATE TABLE IF NOT EXISTS SipAccountModel (account TEXT, password TEXT, domain TEXT)",
			"CREATE TABLE IF NOT EXISTS SettingModel (id INTEGER PRIMARY KEY, canPushMessage INTEGER, loadImageType INTEGER)",
			"CREATE TABLE IF NOT EXISTS region_conf (id INTEGER PRIMARY KEY, pid INTEGER, name TEXT, region_level INTEGER)" };

	private static DbUtils sDbUtils;
	private static App sOwner;

	/**
	 * synchronized so that two threads cannot both create the database and run the schema at once.
	 */
	public static synchronized DbUtils getDbUtils()
	{
		// A different App instance means the held DbUtils was made for another context, so it is
		// rebuilt.
		if (sDbUtils == null || sOwner != App.getApplication())
		{
			sOwner = App.getApplication();
			sDbUtils = DbUtils.create(sOwner, "niuba.db");
			SQLiteDatabase db = sDbUtils.getDatabase();
			// Each statement uses IF NOT EXISTS, so running them against an existing database
			// changes nothing.
			for (String sql : SCHEMA)
			{
				db.execSQL(sql);
			}
		}
		return sDbUtils;
	}
}
