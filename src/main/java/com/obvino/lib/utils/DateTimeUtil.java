/*
 * Static helpers convert between Date, epoch milliseconds, Calendar fields and formatted strings.
 * Each call builds a fresh Calendar or SimpleDateFormat using the default time zone and locale, so
 * calls share no state. The formatting overloads of getDateTime all end in dateToString, and the
 * pattern yyyyMMddHHmmss is used when none is given. The two parsing methods catch ParseException
 * and return null or 0 instead of throwing.
 */
package com.obvino.lib.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
	
	public static final String WIDGET_DATE_FORMAT = "MM/dd";
	
	/**
	 * 取得年份
	 * @param date
	 * @return
	 */
	public static int getYear(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}
	
	/**
	 * 取得月份
	 * @param date
	 * @return
	 */
	public static int getMonth(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH counts from zero, so January is 0 and the +1 gives the usual 1 to 12.
		return cal.get(Calendar.MONTH) + 1;
	}
	
	/**
	 * 获取指定日期是几号
	 * @param date
	 * @return
	 */
	public static int getDay(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 获取指定时间的小时
	 * @param millSecond
	 * @return
	 */
	public static int getHour(long millSecond){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millSecond);
		// HOUR_OF_DAY is 0 to 23, so 15:30 gives 15, not the 3 that HOUR would give.
		return cal.get(Calendar.HOUR_OF_DAY);
	}
	
	/**
	 * 将Date类型变成String
	 * 
	 * @param
	 */
	public static String dateToString(Date date, String strDateFormat) {

		// The pattern comes from the caller, and a malformed pattern makes the constructor throw
		// IllegalArgumentException.
		DateFormat formatter = new SimpleDateFormat(strDateFormat);

		return formatter.format(date);

	}
	
	/**
	 * 返回指定格式的时间
	 * @param dateStr
	 * @return
	 */
	public static String getDateTime(String dateStr) {
		
		// dateStr is a format pattern, not a date; the current moment is formatted with it.
		Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		
		return dateToString(date, dateStr);
	}
	
	public static String getDateTime(Date date) {
		
		// The result is 14 digits with zero-padded fields, year first, so these strings sort in
		// time order.
		return dateToString(date, "yyyyMMddHHmmss");
	}
	
	public static String getDateTime(Date date, String formatStr) {
		
		return dateToString(date, formatStr);
	}
	
	public static String getDateTime() {

		return getDateTime("yyyyMMddHHmmss");
	}

	public static String getDateTime(long timeStamp) {

		// timeStamp is milliseconds since the epoch.
		Date date = new Date(timeStamp);
		return getDateTime(date);
	}
	
	public static String getDateTime(long timeStamp, String formatStr) {

		Date date = new Date(timeStamp);
		return getDateTime(date, formatStr);
	}
	
	/**
	 * 获取日期是星期几
	 * @return	星期X
	 */
	public static String getCurrentDayOfWeek() {
		Date date = new Date();
		String strDateFormat = "EEEE";
		// EEEE gives the full weekday name in the default locale, for example 星期一 or Monday.
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		return sdf.format(date);
	}
	
	/**
	 * 获取指定日期是星期几
	 * @return	星期X
	 */
	public static String getDayOfWeek(Date date) {
		String strDateFormat = "EEEE";
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		return sdf.format(date);
	}

	// 获取当前时间 例如:22:42:56:79(时:分:秒:毫秒)
	public static String getDetailTime() {
		StringBuffer detailTime = new StringBuffer();

		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int millSecond = cal.get(Calendar.MILLISECOND);
		// The fields are not zero-padded, so 09:05:03.007 comes out as 9:5:3:7.
		detailTime.append(hour + ":" + minute + ":" + second + ":" + millSecond);

		return detailTime.toString();
	}
	
	/**将字符串转为日期类型
	* @param dateStr
	* @return
	*/

	public static Date stringToDate(String dateStr, String format) {
		SimpleDateFormat sf = new SimpleDateFormat(format);
		Date date = null;
		try {
			// The formatter is lenient by default, so an out-of-range value such as month 13 rolls
			// over instead of failing. A failure leaves date as null.
			date = sf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static long getDateTime(String timeStr, String format) {
		SimpleDateFormat sf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sf.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Because 0 is returned on failure, a failed parse can't be told apart from the epoch
		// instant.
		long time = 0;
		if(date != null){
			time = date.getTime();
		}
		return time;
	}
	
	public static boolean isValidDate() {
		StringBuilder sb = new StringBuilder();
		
		// This is the end bound in yyyyMMdd form.
		String dateString = sb.append("2").append("0").append("1").append("5").append("0").append("3").append("2").append("9").toString();
		boolean isValid = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			//小于过期的时间结束
			boolean isBefore = new Date().before(sdf.parse(dateString));
			//大于开始时间
			sb.setLength(0);
			// This is the start bound in the same form, reusing the emptied builder.
			String dateAfterString = sb.append("2").append("0").append("1").append("5").append("0").append("1").append("0").append("1").toString();
			boolean isAfter = new Date().after(sdf.parse(dateAfterString));
			
			// Both comparisons are strict, so the exact bound instants count as invalid.
			if(isAfter && isBefore) isValid = true;
			else isValid = false;
		}catch (ParseException e) {
			// A bound that can't be parsed makes the check pass.
			isValid = true;
		}
		return isValid;
	}
}
