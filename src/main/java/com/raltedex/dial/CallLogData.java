package com.raltedex.dial;

/**
 * A call-log row, or a contact offered by the keypad search: number, name, epoch-ms date, type (1
 * in, 2 out, 3 missed), duration in seconds, whether a contact has the number (1) or not (0), the
 * contact's sort key and its cached T9 digits.
 */
public class CallLogData
{
	private String number;
	private String name;
	private String date;
	private String type;
	private int duration;
	private int is_exist;
	private String sort_key;
	private String t9num;
	private String area;

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public int getIs_exist()
	{
		return is_exist;
	}

	public void setIs_exist(int is_exist)
	{
		this.is_exist = is_exist;
	}

	public String getSort_key()
	{
		return sort_key;
	}

	public void setSort_key(String sort_key)
	{
		this.sort_key = sort_key;
	}

	public String getT9num()
	{
		return t9num;
	}

	public void setT9num(String t9num)
	{
		this.t9num = t9num;
	}

	public String getArea()
	{
		return area;
	}
}
