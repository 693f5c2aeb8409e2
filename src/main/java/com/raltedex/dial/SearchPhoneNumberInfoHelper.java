package com.raltedex.dial;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class SearchPhoneNumberInfoHelper {

	private static final String TAG = "SearchPhoneNumberInfoHelper";
	private static SQLiteDatabase mSqLiteDatabase = null;

	/**
	 * 从数据库获取手机号的归属地
	 * 
	 * @param pPhoneNumber
	 *            电话号码
	 * @return 归属地
	 */
	public static String getCityByPhoneNumber(String pPhoneNumber) {
		// The query text is reused as the result variable and is overwritten on every path before
		// it is returned.
		String str = "SELECT number2.city FROM phonenumberwithcity AS number1 LEFT JOIN citywithnumber AS number2 ON number1.city = number2.uid where number1.uid=?";

		try {
			mSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(SearchPhoneNumberInfoDB.DB_PATH + "/" + SearchPhoneNumberInfoDB.DB_NAME, null);
			// The key is the first seven characters of the number; a number shorter than seven
			// characters has no location.
			Cursor _Cursor = mSqLiteDatabase.rawQuery(str, new String[] { pPhoneNumber.substring(0, 7) });
			if (_Cursor != null && _Cursor.getCount() > 0) {
				_Cursor.moveToFirst();
				// LEFT JOIN returns a NULL city when the prefix row has no matching city row, so
				// this can be null.
				str = _Cursor.getString(0);
			} else {
				str = "";
			}
			_Cursor.close();
		} catch (SQLiteException | IndexOutOfBoundsException e) {
			str = "";
		} finally {
			// Closing in finally still runs when the query fails, because the field was assigned
			// before rawQuery; it is null only when no lookup has opened the database yet.
			if (mSqLiteDatabase != null) mSqLiteDatabase.close();
		}

		return str;
	}

	/**
	 * 从数据库获取运营商信息
	 * 
	 * @param pPhoneNumber
	 *            电话号码
	 * @return 运营商，比如中国移动
	 */
	public static String getMoblieByPhoneNumber(String pPhoneNumber) {
		String str = "SELECT number2.mobile FROM numbermobile AS number1 LEFT JOIN mobilenumber AS number2 ON number1.mobile = number2.uid where number1.uid=?";
		try {
			mSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(SearchPhoneNumberInfoDB.DB_PATH + "/" + SearchPhoneNumberInfoDB.DB_NAME, null);
			// The carrier is looked up by the first three characters of the number only.
			Cursor _Cursor = mSqLiteDatabase.rawQuery(str, new String[] { pPhoneNumber.substring(0, 3) });
			if (_Cursor != null && _Cursor.getCount() > 0) {
				_Cursor.moveToFirst();
				str = _Cursor.getString(0);
			} else {
				str = "";
			}
			_Cursor.close();
			mSqLiteDatabase.close();
		} catch (SQLiteException | IndexOutOfBoundsException e) {
			if (mSqLiteDatabase != null) mSqLiteDatabase.close();
			str = "";
		}
		return str;
	}

	/**
	 * 从数据库获取手机号的归属地+运营商信息
	 * 
	 * @param pPhoneNumber
	 *            电话号码
	 * @return 归属地+运营商
	 */
	public static String getMoblieAndCityByPhoneNumber(String pPhoneNumber) {
		// Either part may be null (LEFT JOIN) or empty (no row or SQL error). Both are normalised
		// to "" before joining.
		String city = getCityByPhoneNumber(pPhoneNumber);
		String mobile = getMoblieByPhoneNumber(pPhoneNumber);
		if (city == null)
			city = "";
		if (mobile == null)
			mobile = "";
		// City and carrier are joined with no separator, e.g. city "X" and carrier "Y" give "XY".
		return city + mobile;
	}
}
