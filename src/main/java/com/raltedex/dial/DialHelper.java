/*
 * Loads the device's phone contacts and call log through the content resolver and caches them in
 * static fields, so every holder of the singleton sees the same lists. Each getter loads on first
 * use; one contacts query fills the contact list, the alphabet sections and the letter-to-position
 * index together. The call log is cut down to one entry per number, and only calls from the week
 * before the class was loaded are kept. Keypad searches turn the initials from the contact sort
 * key into T9 digits and match them, or the phone number, against the typed digits. After a
 * single-digit search, longer searches narrow the saved single-digit result.
 */
package com.raltedex.dial;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import com.raltedex.app.App;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.PinyinComparator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 联系人电话帮助类
 */
public class DialHelper
{

	/**
	 * 查询联系人数据库的字段
	 */
	private static final String[] PHONE_CONTACTS_PROJECTION =
	{
	/** ID */
	Phone._ID,
	/** 姓名 */
	Phone.DISPLAY_NAME,
	/** 号码 */
	Phone.DATA1,
	/** 排序 */
	Phone.SORT_KEY_PRIMARY,
	/** 头像 */
	Phone.PHOTO_ID,
	/** 联系人ID */
	Phone.CONTACT_ID };

	/***********************************************************
	 * 根据号码查找姓名的字段
	 */
	private static final String[] PHONE_NAME_LOOKUP_PROJECTION =
	{
	/** 姓名 */
	PhoneLookup.DISPLAY_NAME,
	/** 号码 */
	PhoneLookup.NUMBER };

	/**
	 * Columns for scans that only need a phone number and its owning contact id, used by the
	 * number-to-id lookup, the saved-number check and the per-contact number list.
	 */
	private static final String[] PHONE_CONTACT_ID_LOOKUP_PROJECTION =
	{
	/** 号码 */
	Phone.DATA1,
	/** 联系人ID */
	Phone.CONTACT_ID };

	/***************************************************
	 * 查询通话记录字段
	 */
	private static final String[] PHONE_CALLLOG_PROJECTION =
	{
	/** 通话时间 */
	Calls.DATE,
	/** 号码 */
	Calls.NUMBER,
	/** 通话姓名 */
	Calls.CACHED_NAME,
	/** 通话类型 */
	Calls.TYPE };

	/***************************************************
	 * 查询联系人字段用来根据号码筛选呼叫记录
	 */
	private static final String[] PHONE_SEARCH_CONTACTS_FOR_CALL_LOG =
	{
			/**
			 * 姓名
			 */
			Phone.DISPLAY_NAME,
			/**
			 * 号码
			 */
			Phone.NUMBER,
			/**
			 * 排序
			 */
			Phone.SORT_KEY_PRIMARY };

	/**
	 * 最新通话一周记录
	 */
	private static final long MAX_INTERVAL = 24 * 60 * 60 * 1000 * 7;

	/**
	 * 类加载时的当前时间
	 */
	private static final long CURRENT_TIME = System.currentTimeMillis();

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 联系人列表
	 */
	private static List<KaguPhones> mListContacts;

	/**
	 * 通话记录列表
	 */
	private static List<CallLogData> mListCallLog;

	/**
	 * 分组链表
	 */
	private static String[] mSections;

	/**
	 * 字母索引
	 */
	private static HashMap<String, Integer> mAlphaIndexer;

	/**
	 * 已搜索联系人列表
	 */
	private static List<CallLogData> mListBeenSearched = new ArrayList<CallLogData>();

	/**
	 * 通话记录人员链表
	 */
	private List<CallLogData> mListContactsForCallLog;

	/**
	 * 查询联系人解析器
	 */
	private SearchPhoneNumberInfoHelper mSearchPhoneInforHelper;

	private final String TAG = DialHelper.class.getSimpleName();

	/**
	 * 单例
	 */
	private static DialHelper instance = null;

	/**
	 * Activity
	 */
	private static WeakReference<Activity> mActivity;

	/**
	 * The context comes from the application object rather than the activity. The activity is held
	 * only through a weak reference, so the cache does not keep it alive.
	 */
	private DialHelper(Activity activity)
	{

		/**
		 * 获取上下文
		 */
		mContext = App.getApplication().getApplicationContext();
		mActivity = new WeakReference<Activity>(activity);
	}

	/**
	 * 获得实例和设置activity
	 */
	public static DialHelper getInstance(Activity activity)
	{
		DialHelper dialHelper;
		// Later calls reuse the existing instance and only point the weak reference at the newest
		// activity; the activity passed to the first call is otherwise forgotten.
		if (instance != null)
		{
			mActivity = new WeakReference<Activity>(activity);
			dialHelper = instance;
		}
		else
		{
			instance = new DialHelper(activity);
			dialHelper = instance;
		}
		return dialHelper;
	}

	/**
	 * 获得联系人信息
	 */
	public List<KaguPhones> getMobilePhoneContacts()
	{
		List<KaguPhones> kaguPhones;
		// A single contacts load fills the contact list, the section array and the letter index at
		// once, so any of those three getters triggers it.
		if (mListContacts != null)
		{
			kaguPhones = mListContacts;
		}
		else
		{
			getPhoneContacts();
			kaguPhones = mListContacts;
		}
		return kaguPhones;
	}

	/**
	 * 设置联系人信息
	 */
	public void setMobilePhoneContacts(List<KaguPhones> contactses)
	{
		mListContacts = contactses;
	}

	/**
	 * 获得索引
	 */
	public HashMap getAlphaIndexer()
	{
		HashMap indexer;
		// When the contacts query returns no rows, the index and the sections are never assigned
		// and stay null, so every call to this getter queries again.
		if (mAlphaIndexer != null)
		{
			indexer = mAlphaIndexer;
		}
		else
		{
			getPhoneContacts();
			indexer = mAlphaIndexer;
		}
		return indexer;
	}

	/**
	 * 设置索引
	 * 
	 * @param alphaIndexer
	 */
	public void setAlphaIndexer(HashMap alphaIndexer)
	{
		this.mAlphaIndexer = alphaIndexer;
	}

	/**
	 * 获得分组字母
	 */
	public String[] getSection()
	{
		String[] section;
		if (mSections != null)
		{
			section = mSections;
		}
		else
		{
			getPhoneContacts();
			section = mSections;
		}
		return section;
	}

	/**
	 * 设置分组字母
	 */
	public void setSection(String[] pSection)
	{
		mSections = pSection;
	}

	/**
	 * 获得通话记录
	 */
	public List<CallLogData> getMobilePhoneCallLog()
	{
		List<CallLogData> callLogDatas;
		if (mListCallLog != null)
		{
			callLogDatas = mListCallLog;
		}
		else
		{
			getCallLog();
			callLogDatas = mListCallLog;
		}
		return callLogDatas;
	}

	/**
	 * 设置通话记录
	 */
	public void setMobilePhoneCallLog(List<CallLogData> callLogs)
	{
		mListCallLog = callLogs;
	}

	/**
	 * 更新通话记录
	 */
	public List<CallLogData> upDateCallLog()
	{
		// Always queries again. If the log has no rows, the cached list is not replaced, and the
		// previous result, or null, is returned.
		getCallLog();
		return mListCallLog;
	}

	/**
	 * 根据关键字查找联系人，返回联系人list<CallLogData>
	 */
	public List<CallLogData> searchPhoneContactsForCallLog(String keyWord)
	{
		return searchContactsForCallLog(keyWord);
	}

	/**
	 * Filters an in-memory list rather than querying the contacts provider.
	 */
	public List<CallLogData> searchPhoneContactsForCallLog(List<CallLogData> contacts, String keyWord)
	{
		return searchContactsForCallLog(contacts, keyWord);
	}

	/**
	 * 获得电话簿人员
	 */
	public List<CallLogData> getPhoneContactsForCallLog()
	{
		// Loaded on first use. The instance is a singleton, so this list is effectively shared as
		// well.
		if (mListContactsForCallLog != null)
		{
			return mListContactsForCallLog;
		}
		else
		{
			mListContactsForCallLog = getContactsForCallLog();
			return mListContactsForCallLog;
		}
	}

	/**
	 * 设置电话簿人员
	 */
	public void setPhoneContactsForCallLog(List<CallLogData> contacts)
	{
		mListContactsForCallLog = contacts;
	}

	/**
	 * 读取通话记录
	 */
	private synchronized void getCallLog()
	{
		// Sorted newest first. The duplicate check keeps only the first row seen for each number,
		// so this order makes it keep the latest call.
		Cursor _Cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(Calls.CONTENT_URI, PHONE_CALLLOG_PROJECTION, "", null, Calls.DATE + " DESC");
		dealCalllogCursor(_Cursor);
		closeCursor(_Cursor);
	}

	private void dealCalllogCursor(Cursor cursor)
	{
		// With a null or empty cursor, the cached call log is left untouched instead of being set
		// to an empty list.
		if (cursor != null && cursor.getCount() != 0)
		{
			List<CallLogData> callLogList = new ArrayList<CallLogData>();
			for (int i = 0; i < cursor.getCount(); i++)
			{
				cursor.moveToPosition(i);
				CallLogData _CallLogData = new CallLogData();
				String _Number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
				// Dashes and spaces are removed so that equal numbers compare equal. Numbers of
				// three characters or fewer after stripping are skipped, e.g. "12-3" becomes "123"
				// and is dropped, while "1234" is kept.
				if (_Number != null) _Number = _Number.replace("-", "").replace(" ", "");
				else _Number = "";
				if (_Number.length() > 3)
				{
					_CallLogData.setNumber(_Number);
					_CallLogData.setName(cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME)));
					add2CallLogList(callLogList, _CallLogData, cursor, _Number);
				}
			}
			setMobilePhoneCallLog(callLogList);
		}
	}

	/**
	 * 获得最新一周记录,去重复
	 * 
	 * @param callLogList
	 * @param data
	 * @param cursor
	 * @param number
	 */
	private void add2CallLogList(List<CallLogData> callLogList, CallLogData data, Cursor cursor, String number)
	{
		boolean isInsert = true;
		// A linear scan over the entries kept so far; a number already present means this older
		// row is ignored.
		for (int j = 0; j < callLogList.size(); j++)
		{
			if (callLogList.get(j).getNumber().equals(number))
			{
				isInsert = false;
				break;
			}
		}
		if (isInsert)
		{
			try
			{
				// A date that cannot be parsed is swallowed by the catch, and the entry is still
				// added, with no date set.
				long _date = Long.parseLong(cursor.getString(cursor.getColumnIndex(Calls.DATE)));
				// The limit is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, measured from the time
				// the class was loaded, not from now. An older call returns before the add, and
				// later rows for the same number are older still, so they are dropped too.
				if (CURRENT_TIME - _date > MAX_INTERVAL) return;
				data.setDate(String.valueOf(_date));
			}
			catch (Exception e)
			{
			}

			data.setType(cursor.getString(cursor.getColumnIndex(Calls.TYPE)));
			// Marks whether the call log held a cached contact name for the number: 1 with a name,
			// 0 without.
			if (TextUtils.isEmpty(data.getName())) data.setIs_exist(0);
			else data.setIs_exist(1);
			callLogList.add(data);
		}

	}

	/**
	 * 获取联系人信息
	 */
	private void getPhoneContacts()
	{
		// All phone rows, one per number, so a contact with several numbers appears several times.
		Cursor cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(Phone.CONTENT_URI, PHONE_CONTACTS_PROJECTION, null, null, Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		dealContactsCursor(cursor);
		closeCursor(cursor);
	}

	/**
	 * 处理联系人cursor
	 */
	private void dealContactsCursor(Cursor cursor)
	{
		List<KaguPhones> list = new ArrayList<KaguPhones>();
		if (cursor != null && cursor.getCount() > 0)
		{
			App.getApplication().getApplicationContext().getContentResolver();

			HashMap<String, Integer> _alphaIndexer = new HashMap<String, Integer>();
			// The array has one slot per row. Only positions where a new letter group starts are
			// filled; every other slot stays null.
			String[] sections = new String[cursor.getCount()];

			for (int i = 0; i < cursor.getCount(); i++)
			{
				cursor.moveToPosition(i);

				String str_id = cursor.getString(cursor.getColumnIndex(Phone._ID));

				String str_name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));

				if (str_name == null) str_name = "";

				String str_data1 = cursor.getString(cursor.getColumnIndex(Phone.DATA1));

				if (str_data1 != null) str_data1 = str_data1.replace("-", "").replace(" ", "");
				else str_data1 = "";

				// The sort key is the pinyin of the display name from PinyinComparator, not the
				// provider's SORT_KEY_PRIMARY column, and the group letter is taken from it.
				String str_sortKey = PinyinComparator.getPiYin(str_name);
				String _Alpha = getAlpha(str_sortKey);
				if (list.isEmpty())
				{
					sections[0] = _Alpha;
					_alphaIndexer.put(_Alpha, 0);
				}
				else
				{
					KaguPhones _KaguPhones2 = list.get(list.size() - 1);
					String _Alpha2 = getAlpha(_KaguPhones2.getSort_key());
					// Each contact is compared with the last contact added. A new letter is
					// recorded at list.size(), the index the next added contact will take. E.g.
					// "An", "Bai", "Bo" give sections[0]="A", sections[1]="B" and index {A:0,
					// B:1}.
					if (!_Alpha.equals(_Alpha2))
					{
						sections[list.size()] = _Alpha;
						_alphaIndexer.put(_Alpha, list.size());
					}
				}

				Long contact_id = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID));

				KaguPhones _KaguPhones = new KaguPhones(str_name, str_id, str_data1, str_sortKey, null, null, null, contact_id,
						null);

				// Contacts with one fixed display name are left out of the list, though a section
				// may already have been recorded for them.
				if (!str_name.equals("牛吧服务号")) list.add(_KaguPhones);
			}

			setAlphaIndexer(_alphaIndexer);
			setSection(sections);

		}
		// The list is always replaced, even with an empty one when there are no rows.
		setMobilePhoneContacts(list);
	}

	/**
	 * 拆分姓名并判断是否为汉字，返回值始终为null
	 */
	private String getSortKey(String str_name)
	{
		LogUtil.e("getSortKey :" + str_name);
		String sort_key = null;

		splitString(str_name);

		isHanZi(str_name);
		return sort_key;

	}

	/**
	 * 对字符串逐个解析
	 */
	private String[] splitString(String string)
	{
		String[] str;
		LogUtil.e("splitString :" + string);
		// Returns one-character strings only when the first character is a CJK ideograph; null,
		// empty or other strings give null.
		if (string == null || string.length() == 0) return null;
		if (isHanZi(string))
		{
			str = new String[string.length()];
			for (int i = 0; i < string.length(); i++)
			{
				str[i] = string.substring(i, i + 1);
				LogUtil.e("splitString :" + str[i]);
			}
			return str;
		}
		return null;
	}

	/**
	 * 判断是否为中文汉字
	 */
	private boolean isHanZi(String str)
	{
		// Only the first character is tested, against the CJK Unified Ideographs range
		// 0x4E00–0x9FBB; an empty string gives false.
		char[] ch = str.toCharArray();
		if (ch.length > 0)
		{
			if (ch[0] >= 0x4e00 && ch[0] <= 0x9fbb) return true;
		}
		return false;
	}

	/**
	 * 根据T9按键或号码查找联系人
	 */
	private List<CallLogData> searchContactsForCallLog(List<CallLogData> contacts, String keyWord)
	{
		// A null list or an empty keyword returns null rather than an empty list.
		if (contacts == null || TextUtils.isEmpty(keyWord)) return null;
		List<CallLogData> _list = new ArrayList<CallLogData>();
		List<CallLogData> newContacts = new ArrayList<CallLogData>();
		// 多于一位时在上次的结果中继续筛选
		if (keyWord.length() > 1) contacts = mListBeenSearched;
		// For keywords longer than one character the contacts argument is ignored, so correct
		// narrowing needs a one-character search to have run first.
		Iterator<CallLogData> contactsIter = contacts.iterator();
		while (contactsIter.hasNext())
		{
			CallLogData phones = contactsIter.next();
			String number = phones.getNumber();
			String name = phones.getName();
			String sort_key = phones.getSort_key();

			if (!TextUtils.isEmpty(number))
			{
				if (!TextUtils.isEmpty(name))
				{

					// 分割各部分
					String sKey = sort_key.replace("-", "").replace(" ", "");
					// Every contact with a name must have a sort key here. E.g. "ZHANG张SAN三"
					// splits into letters "zhangsan", ideographs "张三" and initials "zs".
					String[] sArry = splitHanZiLetter(sKey);
					// 首字母转为T9数字
					String t9num;
					// The T9 digits are computed once and cached on the entry, but only when it
					// matches on initials.
					if (TextUtils.isEmpty(phones.getT9num()))
					{
						t9num = charChangeToNum(DialHelper.getFirstPinYin(sArry[2]));
					}
					else t9num = phones.getT9num();

					// Initials are matched as a prefix first and the number as a fallback. E.g.
					// initials "zs" give "97", so keyword "9" or "97" matches.
					if (t9num.startsWith(keyWord))
					{

						phones.setIs_exist(1);
						phones.setT9num(t9num);
						_list.add(phones);
					}
					else if (number.startsWith(keyWord))
					{
						phones.setIs_exist(1);
						_list.add(phones);
					}

				}
				else
				{
					if (number.startsWith(keyWord))
					{
						phones.setIs_exist(1);
						_list.add(phones);
					}
				}
			}
		}
		// Only one-character searches refresh the saved result set that longer searches narrow.
		if (keyWord.length() <= 1)
		{
			mListBeenSearched.clear();
			mListBeenSearched.addAll(_list);
		}
		return _list;
	}

	/**
	 * 根据号码查找联系人,并从数据库中重新查找
	 * */
	private List<CallLogData> searchContactsForCallLog(String keyWord)
	{
		Cursor cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(Phone.CONTENT_URI, PHONE_SEARCH_CONTACTS_FOR_CALL_LOG, null, null, Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		List<CallLogData> _list = new ArrayList<CallLogData>();
		if (cursor != null && cursor.getCount() > 0)
		{

			while (cursor.moveToNext())
			{

				String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
				String number = cursor.getString(cursor.getColumnIndex(Phone.DATA1));
				String sort_key = cursor.getString(cursor.getColumnIndex(Phone.SORT_KEY_PRIMARY));

				// 分割各部分
				String key = sort_key.replace("-", "").replace(" ", "");
				// The sort key is used before the name and number check, so every row needs one.
				String[] sArr = splitHanZiLetter(key);
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number))
				{
					number = number.replace("-", "").replace(" ", "");
					// The first keyword digit becomes its keypad letters, e.g. '9' gives "wxyz";
					// '0', '1', '*' and '#' give null, which forces the number match.
					String t9num = t9NumToChar(keyWord.charAt(0));
					if (stringStartWithsT9num(t9num, sort_key.toLowerCase()))
					{
						// 首字母转为T9数字
						t9num = charChangeToNum(DialHelper.getFirstPinYin(sArr[2]));
						// Unlike the in-memory filter, this is a substring test, so "7" also
						// matches initials "97".
						if (t9num.contains(keyWord))
						{
							CallLogData _ContactsForCallLog = new CallLogData();
							_ContactsForCallLog.setName(name);
							_ContactsForCallLog.setNumber(number);
							_ContactsForCallLog.setIs_exist(1);
							_list.add(_ContactsForCallLog);
						}

					}
					else
					{
						// Reached only when the sort key does not start with a letter of the first
						// digit; the stripped number must begin with the keyword.
						if (number.startsWith(keyWord))
						{
							CallLogData _ContactsForCallLog = new CallLogData();
							_ContactsForCallLog.setName(name);
							_ContactsForCallLog.setNumber(number);
							_ContactsForCallLog.setIs_exist(1);
							_list.add(_ContactsForCallLog);
						}
					}
				}

			}
		}

		closeCursor(cursor);
		return _list;
	}

	private List<CallLogData> getContactsForCallLog()
	{
		List<CallLogData> _list = new ArrayList<CallLogData>();
		// Numbers are stored as the provider returns them, without stripping dashes or spaces,
		// together with the sort key that the in-memory search needs.
		Cursor cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(Phone.CONTENT_URI, PHONE_SEARCH_CONTACTS_FOR_CALL_LOG, null, null, Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		if (cursor != null && cursor.getCount() > 0)
		{
			int i = 0;
			while (cursor.moveToNext())
			{
				CallLogData _ContactsForCallLog = new CallLogData();
				String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
				String number = cursor.getString(cursor.getColumnIndex(Phone.DATA1));
				_ContactsForCallLog.setName(name);
				_ContactsForCallLog.setNumber(number);
				_ContactsForCallLog.setSort_key(cursor.getString(cursor.getColumnIndex(Phone.SORT_KEY_PRIMARY)));
				_ContactsForCallLog.setIs_exist(1);
				i++;
				_list.add(_ContactsForCallLog);
			}
		}
		// Fills the cache directly as well as returning the list, so the getter's assignment
		// stores the same list.
		mListContactsForCallLog = _list;
		closeCursor(cursor);
		return _list;
	}

	/**
	 * 汉字转换成拼音
	 */

	public static String getFirstPinYin(String chinese)
	{
		// Pinyin tokens add their converted text and all other tokens add their source text; the
		// whole result is lowercased.
		if (chinese == null) return null;
		HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
		ArrayList<HanziToPinyin.Token> tokens = hanziToPinyin.get(chinese);

		StringBuilder sb = new StringBuilder();

		if (tokens != null && tokens.size() > 0)
		{
			for (HanziToPinyin.Token token : tokens)
			{
				// 类型2为拼音
				if (HanziToPinyin.PINYIN == token.type)
				{
					sb.append(token.target);
				}
				else
				{
					sb.append(token.source);
				}
			}
		}
		return sb.toString().toLowerCase();
	}

	/**
	 * 将字符串中的中文和英文分割出来，包括首字
	 * [0]为英文字母，[1]为汉字，[2]为首字母
	 */
	public static String[] splitHanZiLetter(String value)
	{
		StringBuilder hanzi = new StringBuilder();
		StringBuilder letter = new StringBuilder();
		StringBuilder firstLetter = new StringBuilder();
		int strLenght = value.length();
		// The first character is always taken as an initial, so an empty string throws here. After
		// each character outside 0–255, the character that follows it is also taken as an initial.
		firstLetter.append(value.charAt(0));
		for (int i = 0; i < strLenght; i++)
		{

			int aciiCode = value.codePointAt(i);
			// Any code point from 0 to 255, including digits and Latin-1 characters, counts as a
			// letter.
			if (aciiCode >= 0 && aciiCode <= 255)
				letter.append(value.charAt(i));
			else
			{
				hanzi.append(value.charAt(i));
				if (i + 1 < strLenght)
				{
					firstLetter.append(value.charAt(i + 1));
				}
			}
		}

		return new String[]
		{ letter.toString().toLowerCase(), hanzi.toString(), firstLetter.toString().toLowerCase() };
	}

	/**
	 * 将字母转为T9数字
	 */
	private String charChangeToNum(String string)
	{
		// Uses the standard phone keypad layout. Characters that are not letters are dropped, e.g.
		// "Li Na" becomes "5462".
		String valueString = string.toLowerCase();
		StringBuilder numStrBld = new StringBuilder();
		for (int i = 0; i < valueString.length(); i++)
		{
			char _chr = valueString.charAt(i);
			if (_chr == 'a' || _chr == 'b' || _chr == 'c')
			{
				numStrBld.append("2");
			}
			else if (_chr == 'd' || _chr == 'e' || _chr == 'f')
			{
				numStrBld.append("3");
			}
			else if (_chr == 'g' || _chr == 'h' || _chr == 'i')
			{
				numStrBld.append("4");
			}
			else if (_chr == 'j' || _chr == 'k' || _chr == 'l')
			{
				numStrBld.append("5");
			}
			else if (_chr == 'm' || _chr == 'n' || _chr == 'o')
			{
				numStrBld.append("6");
			}
			else if (_chr == 'p' || _chr == 'q' || _chr == 'r' || _chr == 's')
			{
				numStrBld.append("7");
			}
			else if (_chr == 't' || _chr == 'u' || _chr == 'v')
			{
				numStrBld.append("8");
			}
			else if (_chr == 'w' || _chr == 'x' || _chr == 'y' || _chr == 'z')
			{
				numStrBld.append("9");
			}
		}
		return numStrBld.toString();
	}

	/**
	 * 将数字转为字符串
	 */
	private String t9NumToChar(char key)
	{
		String valueString = null;
		if (key == '1' || key == '0' || key == '*' || key == '#') valueString = null;
		else if (key == '2') valueString = "abc";
		else if (key == '3') valueString = "def";
		else if (key == '4') valueString = "ghi";
		else if (key == '5') valueString = "jkl";
		else if (key == '6') valueString = "mno";
		else if (key == '7') valueString = "pqrs";
		else if (key == '8') valueString = "tuv";
		else if (key == '9') valueString = "wxyz";
		return valueString;

	}

	private boolean stringStartWithsT9num(String t9num, String value)
	{
		// True when the value begins with any one of the letters, e.g. "wxyz" and "zhang" match on
		// 'z'.
		if (t9num == null) return false;
		int t9numlen = t9num.length();
		for (int i = 0; i < t9numlen; i++)
		{
			if (value.startsWith(Character.toString(t9num.charAt(i))))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得首字母作为排序字母
	 */
	private String getAlpha(String str)
	{
		// Null, blank or non-letter starts give the star group, e.g. "zhang" gives "Z" and "123"
		// gives "★".
		if (str == null) return "★";
		if (str.trim().length() == 0) return "★";
		String c = str.trim().substring(0, 1);
		// 正则表达式
		c = c.toUpperCase();
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c).matches()) return c.toUpperCase();
		else return "★";
	}

	/**
	 * 根据电话号码在联系人中查找联系人的姓名
	 */
	public String findNameByNumber(String pPhoneNumber)
	{
		String str_name = null;
		// Uses the provider's phone-number filter URI, which does its own number matching; the
		// name from the first matching row is returned, or null.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(pPhoneNumber));
		Cursor cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(uri, PHONE_NAME_LOOKUP_PROJECTION, null, null, null);
		if (cursor != null && cursor.moveToFirst())
		{
			// 此处也可用数字index代替
			str_name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			closeCursor(cursor);
		}
		else closeCursor(cursor);
		return str_name;
	}

	/**
	 * 根据号码查找联系人ID
	 */
	public Long findContactIdByNumber(String pPhoneNumber)
	{
		Long contactId = null;
		// 查询联系人数据库
		Cursor cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(Phone.CONTENT_URI, PHONE_CONTACT_ID_LOOKUP_PROJECTION, null, null, Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		// Scans every phone row. Each stored number is stripped of spaces and dashes, then
		// compared for exact equality with the argument as given; the first match's contact id is
		// returned, otherwise null.
		if (cursor != null) while (cursor.moveToNext())
		{
			String number = cursor.getString(cursor.getColumnIndex(Phone.DATA1));
			number = number.replace(" ", "").replace("-", "");
			if (pPhoneNumber.equals(number))
			{
				contactId = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID));
				closeCursor(cursor);
				return contactId;
			}
		}
		closeCursor(cursor);
		return contactId;
	}

	public boolean isSavedInPhone(String pPhoneNumber)
	{// 查询联系人数据库
		boolean ret = false;
		// The loop compares each stripped stored number with the raw argument, whatever form the
		// number was stored in. Any exception reading rows yields false.
		Cursor cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(Phone.CONTENT_URI, PHONE_CONTACT_ID_LOOKUP_PROJECTION, null, null,
						Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");

		if (cursor != null)
		{
			try
			{
				// The scan continues after a match; ret only ever turns from false to true inside
				// the loop.
				while (cursor.moveToNext())
				{
					String strNumber = cursor.getString(cursor.getColumnIndex(Phone.DATA1));
					if (strNumber != null)
					{

						strNumber = strNumber.replace(" ", "").replace("-", "");
					}
					if (pPhoneNumber.equals(strNumber))
					{
						ret = true;
					}
				}
			}
			catch (Exception e)
			{
				ret = false;
			}
		}
		else
		{
			ret = false;
		}

		closeCursor(cursor);
		return ret;
	}

	/**
	 * 根据contact id查找联系人的多个号码
	 */
	public List<String> findNumbersByContactId(Long contact_id)
	{
		// The contact id is inlined into the selection text. Numbers are returned unstripped; no
		// rows give an empty list, and a null cursor gives null.
		Cursor cursor = App.getApplication().getApplicationContext().getContentResolver()
				.query(Phone.CONTENT_URI, PHONE_CONTACT_ID_LOOKUP_PROJECTION,
				/* 查询条件 */Phone.CONTACT_ID + "=" + contact_id, null, Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		if (cursor != null)
		{
			List<String> numbers = new ArrayList<String>();
			while (cursor.moveToNext())
			{
				String number = cursor.getString(cursor.getColumnIndex(Phone.DATA1));
				numbers.add(number);

			}
			closeCursor(cursor);
			return numbers;
		}
		closeCursor(cursor);
		return null;
	}

	private void closeCursor(Cursor cursor)
	{
		// Accepts null or already-closed cursors, so callers may close a cursor on every path.
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();

		}

	}
}
