/*
 * Part of stubs/server, the stand-in for the app's servers: the daily sign-in acts on signApi.php.
 * sign tells today's state, the coins for today and tomorrow, the user's coins and the days signed
 * this month; doSign signs today once and credits the coins that sign promised for it. Today is
 * the day of the server's clock (Store.now) in this machine's time zone.
 */
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SignApi
{
	/** Day n of an unbroken run of daily sign-ins gives n coins, at most this many. */
	static final int MAX_GIVE = 5;

	private final StubServer server;
	private final Store store;

	SignApi(StubServer server, Store store)
	{
		this.server = server;
		this.store = store;
	}

	void register()
	{
		server.register("signApi.php", "sign", r -> {
			Store.User user = user(r);
			return user == null ? Store.err("1", "用户信息有误") : state(user);
		});
		server.register("signApi.php", "doSign", this::signToday);
	}

	/** The user that user_id and mobile name, when md5 is the MD5 of the act, the user id and the mobile. */
	private Store.User user(StubServer.Request r)
	{
		Store.User user = store.userByMobile(r.get("mobile"));
		return user != null && user.uid.equals(r.get("user_id")) && md5(r.get("act") + user.uid + user.mobile).equals(r.get("md5")) ? user : null;
	}

	private Object signToday(StubServer.Request r)
	{
		Store.User user = user(r);
		if (user == null)
		{
			return Store.err("1", "用户信息有误");
		}
		LocalDate today = day(store.now());
		if (user.signedDays.contains(today))
		{
			return Store.err("2", "今天已经签到过了");
		}
		user.money = user.money.add(BigDecimal.valueOf(give(user, today)));
		user.signedDays.add(today);
		return state(user);
	}

	/** The coins for signing on the day: one more than the days signed in a row before it, at most MAX_GIVE. */
	static int give(Store.User user, LocalDate day)
	{
		int n = 1;
		while (n < MAX_GIVE && user.signedDays.contains(day.minusDays(n)))
		{
			n++;
		}
		return n;
	}

	/** currentDate and the days of signList are in unix seconds; tomorrow's coins count on today being signed. */
	private Map<String, Object> state(Store.User user)
	{
		long now = store.now();
		LocalDate today = day(now);
		List<Object> month = new ArrayList<Object>();
		for (LocalDate day : user.signedDays)
		{
			if (YearMonth.from(day).equals(YearMonth.from(today)))
			{
				month.add(Store.map("day", String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())));
			}
		}
		int todayGive = give(user, today);
		Map<String, Object> answer = Store.ok();
		answer.put("currentDate", String.valueOf(now));
		answer.put("isSigned", user.signedDays.contains(today) ? "1" : "0");
		answer.put("todayGive", String.valueOf(todayGive));
		answer.put("tomorrowGive", String.valueOf(Math.min(todayGive + 1, MAX_GIVE)));
		answer.put("countGive", user.money.stripTrailingZeros().toPlainString());
		answer.put("signList", month);
		return answer;
	}

	/** The day of a time in unix seconds. */
	private static LocalDate day(long seconds)
	{
		return LocalDate.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault());
	}

	static String md5(String text)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
			{
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
