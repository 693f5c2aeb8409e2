package com.raltedex.utils;

import com.raltedex.dial.DialHelper;

/**
 * The pinyin of contacts' names, by which the contacts are sorted and grouped.
 */
public class PinyinComparator
{
	/**
	 * The name in lower-case pinyin, e.g. "张三" gives "zhangsan"; other letters stay as they are.
	 */
	public static String getPiYin(String name)
	{
		return DialHelper.getFirstPinYin(name);
	}
}
