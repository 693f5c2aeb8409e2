/*
 * Holds one raffle's data as received strings, with getters and setters, plus one local boolean
 * flag. It is Serializable, so it can go into an Intent or Bundle extra. Nothing here parses the
 * times or maps the state codes, so callers compare strings, such as "2" for running.
 */
package com.raltedex.model;

import java.io.Serializable;
import java.util.List;

/**
 * One raffle as the raffle server sends it: the prize, its cost in 兑币, its times (unix seconds)
 * and states. raffleState: 1 not started, 2 running, 3 ended; myState, the asking user's: 0 not
 * joined, 1 joined and running, 2 won, 3 not won, 4 waiting for the draw. showInterval is the
 * list's own flag.
 */
public class RaffleIndexBasicModle implements Serializable
{
	private String id;
	private String name;
	private String img;
	/**
	 * Null until it is set, which is not the same as an empty list; callers must check before use.
	 */
	private List<String> gallery;
	private String brief;
	private String notice;
	private String rule;
	private String attention;
	private String money;
	private String price;
	private String copies;
	private String number;
	/**
	 * begin_time, end_time and curtime are unix seconds as strings. Remaining time is end_time
	 * minus curtime, e.g. 1000 and 400 leave 600 seconds, which uses the clock behind curtime
	 * rather than the device's.
	 */
	private String begin_time;
	private String end_time;
	private String curtime;
	/**
	 * Compare it as a string against "1", "2" or "3"; any other value matches none of the states.
	 */
	private String raffleState;
	private String myState;
	/**
	 * False until the list sets it.
	 */
	private boolean showInterval;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public List<String> getGallery()
	{
		return gallery;
	}

	public void setGallery(List<String> gallery)
	{
		this.gallery = gallery;
	}

	public String getBrief()
	{
		return brief;
	}

	public void setBrief(String brief)
	{
		this.brief = brief;
	}

	public String getNotice()
	{
		return notice;
	}

	public void setNotice(String notice)
	{
		this.notice = notice;
	}

	public String getRule()
	{
		return rule;
	}

	public void setRule(String rule)
	{
		this.rule = rule;
	}

	public String getAttention()
	{
		return attention;
	}

	public void setAttention(String attention)
	{
		this.attention = attention;
	}

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getCopies()
	{
		return copies;
	}

	public void setCopies(String copies)
	{
		this.copies = copies;
	}

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getBegin_time()
	{
		return begin_time;
	}

	public void setBegin_time(String begin_time)
	{
		this.begin_time = begin_time;
	}

	public String getEnd_time()
	{
		return end_time;
	}

	public void setEnd_time(String end_time)
	{
		this.end_time = end_time;
	}

	public String getCurtime()
	{
		return curtime;
	}

	public void setCurtime(String curtime)
	{
		this.curtime = curtime;
	}

	public String getRaffleState()
	{
		return raffleState;
	}

	public void setRaffleState(String raffleState)
	{
		this.raffleState = raffleState;
	}

	public String getMyState()
	{
		return myState;
	}

	public void setMyState(String myState)
	{
		this.myState = myState;
	}

	public boolean getShowInterval()
	{
		return showInterval;
	}

	public void setShowInterval(boolean showInterval)
	{
		this.showInterval = showInterval;
	}

	@Override
	public String toString()
	{
		// Covers only id, name, money and the two states; the gallery, texts and times are left
		// out.
		return "id=" + id + ", name=" + name + ", money=" + money + ", raffleState=" + raffleState + ", myState=" + myState;
	}
}
