/*
 * Part of stubs/server, the stand-in for the app's servers: the state it keeps and changes as the
 * app acts on it.
 */
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class Store
{
	/** How long an SMS code may be used. */
	static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

	public static class User
	{
		public final String uid;
		public final String mobile;
		public String password;
		public String name;
		public BigDecimal money = BigDecimal.ZERO;
		public long score;
		public String card;
		public String account;
		/** The days the user signed in on; safe to read while a request adds to it. */
		public final Set<LocalDate> signedDays = new ConcurrentSkipListSet<LocalDate>();
		public final List<Address> addresses = new ArrayList<Address>();

		User(String uid, String mobile, String password)
		{
			this.uid = uid;
			this.mobile = mobile;
			this.password = password;
			this.name = mobile;
		}
	}

	/** A delivery address of a user. */
	public static class Address
	{
		public final String consignee;
		public final String phone;
		public final String region;
		public final String street;

		public Address(String consignee, String phone, String region, String street)
		{
			this.consignee = consignee;
			this.phone = phone;
			this.region = region;
			this.street = street;
		}
	}

	static class SmsCode
	{
		final String code;
		final long expires;

		SmsCode(String code, long expires)
		{
			this.code = code;
			this.expires = expires;
		}
	}

	/** Goods sold by barcode; kind "3" marks a 抢兑 item; attr holds its attributes, if any. */
	static class Goods
	{
		final String id;
		final String barcode;
		final String title;
		final String price;
		final int stock;
		final String kind;
		final Map<String, Object> attr;

		Goods(String id, String barcode, String title, String price, int stock, String kind, Map<String, Object> attr)
		{
			this.id = id;
			this.barcode = barcode;
			this.title = title;
			this.price = price;
			this.stock = stock;
			this.kind = kind;
			this.attr = attr;
		}
	}

	final List<User> users = new ArrayList<User>();
	final List<Goods> goods = List.of(
			new Goods("101", "6901234567892", "矿泉水 550ml", "2", 50, "1", null),
			new Goods("102", "6901234567908", "纯棉T恤", "59.9", 10, "1",
					map("attr_title_a", "颜色", "attr_value_a", "白", "attr_title_b", "尺码", "attr_value_b", "L")),
			new Goods("103", "6901234567915", "抢兑电饭煲", "199", 5, "3", null),
			new Goods("104", "6901234567922", "抢兑台灯", "88", 3, "3", null),
			new Goods("105", "6901234567939", "保温杯", "35", 0, "1", null));
	final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
	final Set<String> usedCards = new HashSet<String>();
	/** The callbacks ordered on the dial API: caller's mobile, callee. */
	final List<String[]> callbacks = new ArrayList<String[]>();
	/** Each user's messages by uid, newest first, as getUserMsgList sends them. */
	final Map<String, List<Map<String, Object>>> messages = new HashMap<String, List<Map<String, Object>>>();
	public final List<Raffle> raffles = new ArrayList<Raffle>();
	/** Seconds the server's clock runs ahead of the real time; tests move it to make time pass. */
	public long clockOffset;
	/** The chance behind SMS codes and raffle draws; tests may put a fixed one in its place. */
	public Random random = new Random();
	private int nextUid = 1;
	private int nextAccount = 1;
	private int nextMessage = 1;

	public List<User> users()
	{
		return users;
	}

	public List<String[]> callbacks()
	{
		return callbacks;
	}

	public User userByMobile(String mobile)
	{
		for (User user : users)
		{
			if (user.mobile.equals(mobile))
			{
				return user;
			}
		}
		return null;
	}

	User userByUid(String uid)
	{
		for (User user : users)
		{
			if (user.uid.equals(uid))
			{
				return user;
			}
		}
		return null;
	}

	Goods goodsByBarcode(String barcode)
	{
		for (Goods item : goods)
		{
			if (item.barcode.equals(barcode))
			{
				return item;
			}
		}
		return null;
	}

	/** The server's time in unix seconds. */
	public long now()
	{
		return System.currentTimeMillis() / 1000 + clockOffset;
	}

	/** A new user, with one seeded delivery address at the mobile. */
	public User addUser(String mobile, String password)
	{
		User user = new User(String.valueOf(nextUid++), mobile, password);
		user.addresses.add(new Address(mobile, mobile, "北京市朝阳区", "建国路1号"));
		users.add(user);
		return user;
	}

	String newAccount()
	{
		return String.format("8%07d", nextAccount++);
	}

	String newMessageId()
	{
		return String.valueOf(nextMessage++);
	}

	/** Issues a new six-digit code for the mobile, replacing any earlier one, and logs it. */
	public String issueSmsCode(String mobile)
	{
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, new SmsCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
		System.out.println("[stub server] SMS code for " + mobile + ": " + code);
		return code;
	}

	/** The code last issued to the mobile and not used yet, as the SMS log shows it; null if none. */
	public String sentCode(String mobile)
	{
		SmsCode issued = smsCodes.get(mobile);
		return issued == null ? null : issued.code;
	}

	/** True once for a code issued to the mobile and not yet expired; a used code is gone. */
	boolean useSmsCode(String mobile, String code)
	{
		SmsCode issued = smsCodes.get(mobile);
		if (issued == null || !issued.code.equals(code) || issued.expires < System.currentTimeMillis())
		{
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}

	/** A JSON object from name, value pairs, in order. */
	static Map<String, Object> map(Object... pairs)
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
		{
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** A dial-style answer: err "0" means success, else errmsg says why. */
	static Map<String, Object> err(String err, String errmsg)
	{
		return map("err", err, "errmsg", errmsg, "errMsg", errmsg);
	}

	static Map<String, Object> ok()
	{
		return err("0", "");
	}
}
