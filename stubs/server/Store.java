/*
 * Part of stubs/server, the stand-in for the app's servers: the state it keeps and changes as the
 * app acts on it.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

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

		User(String uid, String mobile, String password)
		{
			this.uid = uid;
			this.mobile = mobile;
			this.password = password;
			this.name = mobile;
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

	final List<User> users = new ArrayList<User>();
	final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
	final Set<String> usedCards = new HashSet<String>();
	/** Each user's messages by uid, newest first, as getUserMsgList sends them. */
	final Map<String, List<Map<String, Object>>> messages = new HashMap<String, List<Map<String, Object>>>();
	private final Random random = new Random();
	private int nextUid = 1;
	private int nextAccount = 1;
	private int nextMessage = 1;

	public List<User> users()
	{
		return users;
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

	User addUser(String mobile, String password)
	{
		User user = new User(String.valueOf(nextUid++), mobile, password);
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
