package com.raltedex.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltedex.common.DbManagerX;
import com.raltedex.model.SettingModel;

/**
 * Keeps the user's settings in a single row.
 */
public class SettingModelDao
{
	private static final SettingModelDao INSTANCE = new SettingModelDao();

	public static SettingModelDao getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Stores the model only when no settings are stored yet. Returns false if that failed.
	 */
	public boolean insertOrCreateModel(SettingModel model)
	{
		if (queryModel() != null)
		{
			return true;
		}
		ContentValues values = new ContentValues();
		values.put("id", 1);
		values.put("canPushMessage", model.getCanPushMessage());
		values.put("loadImageType", model.getLoadImageType());
		return db().insert("SettingModel", null, values) != -1;
	}

	public static SettingModel queryModel()
	{
		Cursor cursor = db().query("SettingModel", null, null, null, null, null, null, "1");
		try
		{
			if (!cursor.moveToFirst())
			{
				return null;
			}
			SettingModel model = new SettingModel();
			model.setCanPushMessage(cursor.getInt(cursor.getColumnIndexOrThrow("canPushMessage")));
			model.setLoadImageType(cursor.getInt(cursor.getColumnIndexOrThrow("loadImageType")));
			return model;
		} finally
		{
			cursor.close();
		}
	}

	/**
	 * 1 loads images on any network, 0 only on wifi.
	 */
	public static int getLoadImageType()
	{
		SettingModel model = queryModel();
		return model == null ? new SettingModel().getLoadImageType() : model.getLoadImageType();
	}

	private static SQLiteDatabase db()
	{
		return DbManagerX.getDbUtils().getDatabase();
	}
}
