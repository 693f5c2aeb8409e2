/*
 * Stand-in for xUtils 2's DbUtils: one SQLite database per name, opened on first use. The app's
 * own code (DbManagerX) creates its tables; only the database itself is handed out here.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils
{
	private final SQLiteDatabase mDatabase;

	private DbUtils(SQLiteDatabase database)
	{
		mDatabase = database;
	}

	public static DbUtils create(Context context, String dbName)
	{
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public SQLiteDatabase getDatabase()
	{
		return mDatabase;
	}
}
