/*
 * Provides static helpers over the LocalUserModel and SipAccountModel tables of the database that
 * DbManagerX supplies. Each save goes through replace, which empties the table and inserts the new
 * row in one transaction, so after a save a table holds at most one row. Reads take only the first
 * row, map columns to model fields by name, and return null when the table is empty.
 */
package com.raltedex.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltedex.common.DbManagerX;
import com.raltedex.dial.SipAccountModel;
import com.raltedex.model.LocalUserModel;

/**
 * Keeps the one logged-in user and the one SIP account; saving replaces what was there.
 */
public class LocalUserModelDao
{
	/**
	 * Fetched from DbManagerX on every call, not cached in a field.
	 */
	private static SQLiteDatabase db()
	{
		return DbManagerX.getDbUtils().getDatabase();
	}

	public static void saveModel(LocalUserModel model)
	{
		ContentValues values = new ContentValues();
		values.put("user_id", model.getUser_id());
		values.put("user_email", model.getUser_email());
		values.put("user_name", model.getUser_name());
		values.put("user_pwd", model.getUser_pwd());
		values.put("user_avatar", model.getUser_avatar());
		values.put("user_money", model.getUser_money());
		values.put("user_money_format", model.getUser_money_format());
		values.put("user_score", model.getUser_score());
		values.put("user_mobile", model.getUser_mobile());
		replace("LocalUserModel", values);
	}

	public static LocalUserModel getModel()
	{
		// The limit "1" ignores any extra rows; the finally block closes the cursor on every path,
		// including the empty-table return.
		Cursor cursor = db().query("LocalUserModel", null, null, null, null, null, null, "1");
		try
		{
			if (!cursor.moveToFirst())
			{
				return null;
			}
			LocalUserModel model = new LocalUserModel();
			model.setUser_id(string(cursor, "user_id"));
			model.setUser_email(string(cursor, "user_email"));
			model.setUser_name(string(cursor, "user_name"));
			model.setUser_pwd(string(cursor, "user_pwd"));
			model.setUser_avatar(string(cursor, "user_avatar"));
			model.setUser_money(string(cursor, "user_money"));
			model.setUser_money_format(string(cursor, "user_money_format"));
			model.setUser_score(string(cursor, "user_score"));
			model.setUser_mobile(string(cursor, "user_mobile"));
			return model;
		} finally
		{
			cursor.close();
		}
	}

	public static void deleteAllModel()
	{
		db().delete("LocalUserModel", null, null);
	}

	public static void saveSipAccountModel(SipAccountModel model)
	{
		ContentValues values = new ContentValues();
		values.put("account", model.getAccount());
		values.put("password", model.getPassword());
		values.put("domain", model.getDomain());
		replace("SipAccountModel", values);
	}

	public static SipAccountModel getSipAccountModel()
	{
		Cursor cursor = db().query("SipAccountModel", null, null, null, null, null, null, "1");
		try
		{
			if (!cursor.moveToFirst())
			{
				return null;
			}
			SipAccountModel model = new SipAccountModel();
			model.setAccount(string(cursor, "account"));
			model.setPassword(string(cursor, "password"));
			model.setDomain(string(cursor, "domain"));
			return model;
		} finally
		{
			cursor.close();
		}
	}

	public static void deleteSipAccountModel()
	{
		db().delete("SipAccountModel", null, null);
	}

	private static void replace(String table, ContentValues values)
	{
		SQLiteDatabase db = db();
		db.beginTransaction();
		try
		{
			// Delete and insert share one transaction, so if anything throws before
			// setTransactionSuccessful, endTransaction rolls both back and the old row stays.
			db.delete(table, null, null);
			db.insert(table, null, values);
			db.setTransactionSuccessful();
		} finally
		{
			db.endTransaction();
		}
	}

	private static String string(Cursor cursor, String column)
	{
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is missing,
		// instead of reading index -1; a NULL cell comes back as null.
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}
}
