/*
 * Part of stubs/server, the stand-in for the app's servers: the user's messages on
 * msgapi_v2.0.php. getUserMsgList pages them newest first; delUserMsg deletes some of them. Each
 * user gets a set of seeded messages from the shop's merchants when first asked.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

class MsgApi
{
	static final int PAGE_SIZE = 10;
	static final int SEEDED = 25;
	/** The seeded senders: name and merchant (supplier) id. */
	private static final String[][] SENDERS = { { "牛吧商城", "1" }, { "牛吧生活馆", "2" }, { "鲜果坊", "3" } };
	private static final String[] REMARKS = { "新品上架，欢迎选购。", "您的兑币已到账。", "本周抽奖活动开始啦！" };

	private final StubServer server;
	private final Store store;

	MsgApi(StubServer server, Store store)
	{
		this.server = server;
		this.store = store;
	}

	void register()
	{
		server.register("msgapi_v2.0.php", "getUserMsgList", this::list);
		server.register("msgapi_v2.0.php", "delUserMsg", this::delete);
	}

	/** The user's messages, newest first; null for a user the store doesn't know. */
	private List<Map<String, Object>> messagesOf(String uid)
	{
		if (!store.messages.containsKey(uid))
		{
			if (store.userByUid(uid) == null)
			{
				return null;
			}
			List<Map<String, Object>> seeded = new ArrayList<Map<String, Object>>();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The shop's time, China's, which has no daylight saving: messages an hour apart never read alike.
			format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			long now = System.currentTimeMillis();
			for (int i = 0; i < SEEDED; i++)
			{
				String[] sender = SENDERS[i % SENDERS.length];
				// One an hour; the three newest are unread.
				seeded.add(Store.map("id", store.newMessageId(), "userId", uid, "agentId", sender[0], "createDate",
						format.format(new Date(now - i * 3600000L)), "remark", REMARKS[i % REMARKS.length], "isRead",
						i < 3 ? "0" : "1", "supplier_id", sender[1]));
			}
			store.messages.put(uid, seeded);
		}
		return store.messages.get(uid);
	}

	private Object list(StubServer.Request r)
	{
		List<Map<String, Object>> messages = messagesOf(r.get("user_id"));
		if (messages == null)
		{
			return Store.err("1", "用户不存在");
		}
		int page = 1;
		try
		{
			page = Math.max(1, Integer.parseInt(r.get("page")));
		} catch (NumberFormatException e)
		{
		}
		Map<String, Object> answer = Store.ok();
		answer.put("page", page);
		answer.put("page_total", (messages.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		// A copy: the answer is written out after the store's lock is left, while a delete may change the list.
		answer.put("msgList", new ArrayList<Map<String, Object>>(
				messages.subList(Math.min(messages.size(), (page - 1) * PAGE_SIZE), Math.min(messages.size(), page * PAGE_SIZE))));
		return answer;
	}

	/** Deletes the user's messages whose ids are given: all of them, or none if one isn't there. */
	private Object delete(StubServer.Request r)
	{
		List<Map<String, Object>> messages = messagesOf(r.get("userId"));
		if (messages == null)
		{
			return Store.err("1", "用户不存在");
		}
		List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
		for (String id : r.get("ids").split(","))
		{
			int before = chosen.size();
			for (Map<String, Object> message : messages)
			{
				if (message.get("id").equals(id))
				{
					chosen.add(message);
				}
			}
			if (chosen.size() == before)
			{
				return Store.err("2", "消息不存在");
			}
		}
		messages.removeAll(chosen);
		return Store.ok();
	}
}
