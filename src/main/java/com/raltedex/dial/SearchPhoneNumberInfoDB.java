package com.raltedex.dial;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltedex.app.App;
import com.raltedex.utils.LogUtil;
import com.elmerio.niuba.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The phone-number location database (which city and carrier a number belongs to): the app ships
 * it as raw data and copies it once to DB_PATH/data.db, where SearchPhoneNumberInfoHelper reads it.
 */
public class SearchPhoneNumberInfoDB
{
	public static final String DB_NAME = "data.db";
	public static String DB_PATH = App.getApplication().getDatabasePath(DB_NAME).getParent();

	private final Context mContext;
	private SQLiteDatabase mDatabase;

	public SearchPhoneNumberInfoDB(Context context)
	{
		mContext = context;
	}

	/** Copies the shipped database on first use, then opens it. */
	public SQLiteDatabase openDatabase()
	{
		File file = new File(DB_PATH, DB_NAME);
		if (!file.exists())
		{
			file.getParentFile().mkdirs();
			try (InputStream in = mContext.getResources().openRawResource(R.raw.data); OutputStream out = new FileOutputStream(file))
			{
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
				{
					out.write(buffer, 0, n);
				}
			} catch (IOException e)
			{
				LogUtil.e("copy " + DB_NAME + ": " + e);
				file.delete();
			}
		}
		mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
		return mDatabase;
	}

	public void closeDatabase()
	{
		if (mDatabase != null)
		{
			mDatabase.close();
		}
	}
}
