/*
 * Part of stubs/server, the stand-in for the app's servers: the raffle acts on raffle.php (the
 * raffle home, a raffle's detail, joining, the user's raffles), the share content of a prize on
 * share.php, and the user's delivery addresses (user_addr_list) on the main API. It seeds a grand
 * prize and some small prizes around the time the server starts.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class RaffleApi
{
	static final int PAGE_SIZE = 10;
	private static final long DAY = 24 * 3600;

	private final StubServer server;
	private final Store store;

	RaffleApi(StubServer server, Store store)
	{
		this.server = server;
		this.store = store;
	}

	void register()
	{
		seed();
		server.register("raffle.php", "raffleIndex", this::raffleIndex);
		server.register("raffle.php", "getRaffleDetail", this::detail);
		server.register("raffle.php", "raffle", this::join);
		server.register("raffle.php", "myRaffle", this::myRaffles);
		server.register("share.php", "get", this::shareContent);
		server.register("index.php", "user_addr_list", this::addresses);
	}

	private void seed()
	{
		long now = store.now();
		Raffle phone = new Raffle("1", "iPhone 6 手机", true, new BigDecimal(10), 1, now - DAY, now + 7 * DAY);
		phone.price = "5288";
		phone.gallery = Arrays.asList("http://www.raffle-server.example/images/raffle1a.png", "http://www.raffle-server.example/images/raffle1b.png");
		phone.brief = "<p>全新国行 iPhone 6，16G，颜色随机。</p>";
		phone.notice = "抽奖结束后公布中奖码，奖品在7个工作日内发出。";
		phone.rule = "每次抽奖消耗10兑币，得到一个抽奖码；抽奖结束时随机抽出中奖码。";
		phone.attention = "请先填写收货地址，否则奖品无法配送。";
		store.raffles.add(phone);
		store.raffles.add(small("2", "移动电源", 1, 5, "99", now - DAY, now + 3 * DAY));
		store.raffles.add(small("3", "保温杯", 2, 3, "129", now - DAY, now + 5 * DAY));
		store.raffles.add(small("4", "蓝牙耳机", 3, 2, "199", now + DAY, now + 8 * DAY));
		store.raffles.add(small("5", "电影票", 1, 10, "60", now - 8 * DAY, now - DAY));
	}

	private static Raffle small(String id, String name, int money, int copies, String price, long begin, long end)
	{
		Raffle raffle = new Raffle(id, name, false, new BigDecimal(money), copies, begin, end);
		raffle.price = price;
		raffle.notice = "中奖后7个工作日内发货。";
		return raffle;
	}

	/** The user that user_id and mobile name together; null if none. */
	private Store.User user(StubServer.Request r)
	{
		Store.User user = store.userByMobile(r.get("mobile"));
		return user != null && user.uid.equals(r.get("user_id")) ? user : null;
	}

	/** Draws the raffles that have ended since the last request. */
	private void drawEnded()
	{
		for (Raffle raffle : store.raffles)
		{
			raffle.drawIfEnded(store.now(), store.random);
		}
	}

	private Raffle raffle(String id)
	{
		drawEnded();
		for (Raffle raffle : store.raffles)
		{
			if (raffle.id.equals(id))
			{
				return raffle;
			}
		}
		return null;
	}

	private static int page(StubServer.Request r)
	{
		return Math.max(1, r.get("page").matches("\\d+") ? Integer.parseInt(r.get("page")) : 1);
	}

	private static <T> List<T> pageOf(List<T> list, int page)
	{
		return list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
	}

	/** The grand prize (the running one, else the latest) and a page of the small prizes. */
	private Object raffleIndex(StubServer.Request r)
	{
		Store.User user = user(r);
		if (user == null)
		{
			return Store.err("1", "请先登录");
		}
		drawEnded();
		Raffle awards = null;
		List<Map<String, Object>> small = new ArrayList<Map<String, Object>>();
		for (Raffle raffle : store.raffles)
		{
			if (!raffle.awards)
			{
				small.add(item(raffle, user));
			} else if (awards == null || "2".equals(raffle.state(store.now())) || !"2".equals(awards.state(store.now())))
			{
				awards = raffle;
			}
		}
		Map<String, Object> answer = Store.ok();
		answer.put("awards", awards == null ? null : item(awards, user));
		answer.put("small", pageOf(small, page(r)));
		return answer;
	}

	private Object detail(StubServer.Request r)
	{
		Store.User user = user(r);
		Raffle raffle = raffle(r.get("id"));
		if (user == null || raffle == null)
		{
			return Store.err("1", user == null ? "请先登录" : "该奖品不存在");
		}
		Map<String, Object> answer = Store.ok();
		answer.put("info", detailItem(raffle, user));
		return answer;
	}

	/** Joining takes the cost from the user's 兑币 and gives a new code. */
	private Object join(StubServer.Request r)
	{
		Store.User user = user(r);
		Raffle raffle = raffle(r.get("id"));
		if (user == null || raffle == null)
		{
			return Store.err("1", user == null ? "请先登录" : "该奖品不存在");
		}
		String state = raffle.state(store.now());
		if (!"2".equals(state))
		{
			return Store.err("2", "1".equals(state) ? "抽奖还未开始" : "抽奖已结束");
		}
		if (user.addresses.isEmpty())
		{
			return Store.err("3", "请先设置收货地址");
		}
		if (user.money.compareTo(raffle.money) < 0)
		{
			return Store.err("4", "兑币不足");
		}
		user.money = user.money.subtract(raffle.money);
		raffle.join(user, store.now());
		return Store.ok();
	}

	/** A page of the raffles the user joined, the latest joined first. */
	private Object myRaffles(StubServer.Request r)
	{
		Store.User user = user(r);
		if (user == null)
		{
			return Store.err("1", "请先登录");
		}
		drawEnded();
		List<Raffle> joined = new ArrayList<Raffle>();
		for (Raffle raffle : store.raffles)
		{
			if (!raffle.entriesOf(user).isEmpty())
			{
				joined.add(raffle);
			}
		}
		joined.sort((a, b) -> Long.compare(last(b, user), last(a, user)));
		int page = page(r);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Raffle raffle : pageOf(joined, page))
		{
			list.add(item(raffle, user));
		}
		Map<String, Object> answer = Store.ok();
		answer.put("page", page);
		answer.put("page_total", (joined.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		answer.put("list", list);
		return answer;
	}

	private static long last(Raffle raffle, Store.User user)
	{
		List<Raffle.Entry> mine = raffle.entriesOf(user);
		return mine.get(mine.size() - 1).time;
	}

	private Map<String, Object> item(Raffle raffle, Store.User user)
	{
		return Store.map("id", raffle.id, "name", raffle.name, "img", raffle.img, "gallery", raffle.gallery, "brief", raffle.brief,
				"notice", raffle.notice, "rule", raffle.rule, "attention", raffle.attention,
				"money", raffle.money.toPlainString(), "price", raffle.price, "copies", String.valueOf(raffle.copies),
				"number", String.valueOf(raffle.entries.size()), "begin_time", String.valueOf(raffle.begin),
				"end_time", String.valueOf(raffle.end), "curtime", String.valueOf(store.now()),
				"raffleState", raffle.state(store.now()), "myState", raffle.myState(user));
	}

	/** The raffle with the user's codes and, once drawn, its winners. */
	private Map<String, Object> detailItem(Raffle raffle, Store.User user)
	{
		List<Map<String, Object>> codes = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> lottery = new ArrayList<Map<String, Object>>();
		for (Raffle.Entry entry : raffle.entries)
		{
			if (entry.user == user)
			{
				codes.add(Store.map("raffleCode", entry.code, "raffle_time", String.valueOf(entry.time),
						"raffle", entry.won ? "1" : "0", "raffleTitle", raffle.name));
			}
			if (entry.won)
			{
				lottery.add(Store.map("name", mask(entry.user.name), "raffleCode", entry.code, "user_id", mask(entry.user.mobile)));
			}
		}
		Map<String, Object> item = item(raffle, user);
		item.put("myRaffleCode", codes);
		item.put("lottery", lottery);
		return item;
	}

	/** A mobile as winners' lists show it: 139****0001. */
	static String mask(String text)
	{
		return text.length() < 11 ? text : text.substring(0, 3) + "****" + text.substring(text.length() - 4);
	}

	/** What a user shares about a prize; the user gives mobile and password. */
	private Object shareContent(StubServer.Request r)
	{
		Store.User user = store.userByMobile(r.get("mobile"));
		if (user == null || !user.password.equals(r.get("pass")))
		{
			return Store.err("1", "用户名或密码错误");
		}
		Raffle raffle = raffle(r.get("prizeid"));
		if (!"prize".equals(r.get("type")) || raffle == null)
		{
			return Store.err("2", "该奖品不存在");
		}
		Map<String, Object> answer = Store.ok();
		answer.put("title", "我在牛吧参加了" + raffle.name + "抽奖");
		answer.put("description", "只要" + raffle.money.toPlainString() + "兑币就能抽" + raffle.name + "，快来试试手气！");
		answer.put("url", "http://www.raffle-server.example/wap/prize.php?id=" + raffle.id);
		answer.put("img", raffle.img);
		return answer;
	}

	/** The user's delivery addresses, for the user that email (the mobile) and pwd name. */
	private Object addresses(StubServer.Request r)
	{
		Store.User user = store.userByMobile(r.get("email"));
		if (user == null || !user.password.equals(r.get("pwd")))
		{
			return Store.map("response_code", 0, "info", "请先登录");
		}
		List<Map<String, Object>> item = new ArrayList<Map<String, Object>>();
		for (Store.Address address : user.addresses)
		{
			item.add(Store.map("id", String.valueOf(item.size() + 1), "consignee", address.consignee, "phone", address.phone,
					"delivery", address.region, "delivery_detail", address.street, "delivery_long", address.region + address.street));
		}
		return Store.map("response_code", 1, "item", item);
	}
}
