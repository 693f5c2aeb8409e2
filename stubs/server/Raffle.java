/*
 * Part of stubs/server, the stand-in for the app's servers: a raffle and its entries. A raffle
 * runs from its begin to its end (unix seconds); a user joins it for its cost in 兑币 and gets a
 * code of their own; at its end it draws as many winning codes as it has prizes.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class Raffle
{
	/** One code a user got by joining. */
	public static class Entry
	{
		public final Store.User user;
		public final String code;
		public final long time;
		public boolean won;

		Entry(Store.User user, String code, long time)
		{
			this.user = user;
			this.code = code;
			this.time = time;
		}
	}

	public final String id;
	public final String name;
	/** The grand prize of the raffle home, else a small prize. */
	public final boolean awards;
	public final BigDecimal money;
	public final int copies;
	public final long begin;
	public final long end;
	public String price = "0";
	public String img;
	public List<String> gallery = new ArrayList<String>();
	public String brief = "";
	public String notice = "";
	public String rule = "";
	public String attention = "";
	/** Safe to read while a request adds to it. */
	public final List<Entry> entries = new CopyOnWriteArrayList<Entry>();
	private boolean drawn;

	public Raffle(String id, String name, boolean awards, BigDecimal money, int copies, long begin, long end)
	{
		this.id = id;
		this.name = name;
		this.awards = awards;
		this.money = money;
		this.copies = copies;
		this.begin = begin;
		this.end = end;
		this.img = "http://www.raffle-server.example/images/raffle" + id + ".png";
	}

	/** 1 not started, 2 running, 3 ended. */
	public String state(long now)
	{
		return now < begin ? "1" : now < end ? "2" : "3";
	}

	/** The user's state: 0 not joined, 1 joined and running, 2 won, 3 not won. */
	public String myState(Store.User user)
	{
		List<Entry> mine = entriesOf(user);
		if (mine.isEmpty())
		{
			return "0";
		}
		if (!drawn)
		{
			return "1";
		}
		for (Entry entry : mine)
		{
			if (entry.won)
			{
				return "2";
			}
		}
		return "3";
	}

	public List<Entry> entriesOf(Store.User user)
	{
		List<Entry> mine = new ArrayList<Entry>();
		for (Entry entry : entries)
		{
			if (entry.user == user)
			{
				mine.add(entry);
			}
		}
		return mine;
	}

	/** A new code for the user, unique in this raffle. */
	public Entry join(Store.User user, long now)
	{
		Entry entry = new Entry(user, String.valueOf(10000001 + entries.size()), now);
		entries.add(entry);
		return entry;
	}

	/** Once the raffle has ended: picks its winning codes at random, one per prize; requests at the same time draw once. */
	synchronized void drawIfEnded(long now, Random random)
	{
		if (drawn || now < end)
		{
			return;
		}
		drawn = true;
		List<Entry> left = new ArrayList<Entry>(entries);
		for (int i = 0; i < copies && !left.isEmpty(); i++)
		{
			left.remove(random.nextInt(left.size())).won = true;
		}
	}
}
