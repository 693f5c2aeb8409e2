/*
 * Stands in for the host's contacts and call-log providers: install registers this one class under
 * both authorities, and each instance keeps rows in an in-memory SQLite database whose columns use
 * the platform's names. addContact and addCall insert through the application's content resolver,
 * the same path the app reads by. The static cursors and onQuery are shared by every instance and
 * reset only by install.
 */
package com.raltedex;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The host's contacts and call-log providers, which Robolectric lacks: their phone and call rows,
 * with the columns the app reads, kept in memory. Phone lookups match the number exactly.
 */
public class HostProviders extends ContentProvider
{
	private SQLiteDatabase db;

	/** The cursors the queries returned, to see that the app closes them. */
	static final List<Cursor> cursors = new CopyOnWriteArrayList<Cursor>();

	/** When set, runs on the querying thread before each query, with its uri. */
	static volatile Consumer<Uri> onQuery;

	/** Registers both providers, empty. */
	public static void install()
	{
		// Static state outlives a test, so it is cleared before the providers are registered
		// again.
		cursors.clear();
		onQuery = null;
		Robolectric.setupContentProvider(HostProviders.class, "com.android.contacts");
		Robolectric.setupContentProvider(HostProviders.class, "call_log");
	}

	public static void addContact(long contactId, String name, String number, String sortKey)
	{
		// Phone.NUMBER and SORT_KEY_PRIMARY land in the data1 and sort_key columns created in
		// onCreate.
		ContentValues values = new ContentValues();
		values.put(Phone.CONTACT_ID, contactId);
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		values.put(Phone.SORT_KEY_PRIMARY, sortKey);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	public static void addCall(String number, String name, int type, long date)
	{
		ContentValues values = new ContentValues();
		// CACHED_NAME fills the name column; duration, new and the number-type columns stay null.
		values.put(Calls.NUMBER, number);
		values.put(Calls.CACHED_NAME, name);
		values.put(Calls.TYPE, type);
		values.put(Calls.DATE, date);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Calls.CONTENT_URI, values);
	}

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, name TEXT, type INTEGER, duration INTEGER,"
				+ " new INTEGER, numbertype INTEGER, numberlabel TEXT)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT, sort_key TEXT,"
				+ " photo_id INTEGER)");
		// The view repeats data1 as number, so lookup projections asking for number find it.
		db.execSQL("CREATE VIEW phone_lookup AS SELECT *, data1 AS number FROM phones");
		return true;
	}

	private static String table(Uri uri)
	{
		// Only the call_log authority maps to calls; every other authority goes to phones.
		return "call_log".equals(uri.getAuthority()) ? "calls" : "phones";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Read once into a local so a concurrent reset to null between the check and the call
		// cannot throw.
		Consumer<Uri> hook = onQuery;
		if (hook != null)
		{
			hook.accept(uri);
		}
		Cursor cursor;
		if (uri.getPath().startsWith("/phone_lookup/"))
		{
			// The uri's last segment must equal data1 exactly: a contact stored as 123 is found by
			// .../phone_lookup/123 but not by a formatted number; the caller's selection and order
			// are ignored here.
			cursor = db.query("phone_lookup", projection, "number=?", new String[] { uri.getLastPathSegment() }, null, null, null);
		}
		else
		{
			// Stripping the suffix sorts with SQLite's default collation, turning "sort_key
			// COLLATE LOCALIZED ASC" into "sort_key ASC".
			String order = sortOrder == null ? null : sortOrder.replace(" COLLATE LOCALIZED", "");
			cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, order);
		}
		// Every cursor, lookups included, is recorded so a test can check afterwards that each was
		// closed.
		cursors.add(cursor);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// A failed insert yields -1, which is appended as the id.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return db.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}
}
