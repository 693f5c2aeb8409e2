/*
 * Part of stubs/server, the stand-in for the app's servers: the dial API's call acts. ad gives the
 * ads of a place (call: the keypad, answer: the call screen) with their pictures in three sizes;
 * call takes a callback order (the platform would ring the user, then the callee) from a known
 * user for a well-formed number and keeps it.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DialApi
{
	private static final String AD_HOST = "http://www.api.example/dui8/ad/";

	private final StubServer server;
	private final Store store;

	DialApi(StubServer server, Store store)
	{
		this.server = server;
		this.store = store;
	}

	void register()
	{
		server.register("api.php", "ad", this::ads);
		server.register("api.php", "call", this::call);
	}

	private Object ads(StubServer.Request r)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int count = "call".equals(r.get("type")) ? 2 : "answer".equals(r.get("type")) ? 1 : 0;
		for (int i = 1; i <= count; i++)
		{
			String name = r.get("type") + i;
			list.add(Store.map("burl", AD_HOST + name + "_b.png", "murl", AD_HOST + name + "_m.png", "lurl", AD_HOST + name + "_l.png",
					"urladdr", AD_HOST + name + ".html"));
		}
		Map<String, Object> answer = Store.ok();
		answer.put("list", list);
		return answer;
	}

	private Object call(StubServer.Request r)
	{
		if (store.userByMobile(r.get("mobile")) == null)
		{
			return Store.err("1", "用户不存在");
		}
		String callee = r.get("callees");
		if (!callee.matches("\\d{3,13}"))
		{
			return Store.err("2", "号码不正确");
		}
		store.callbacks.add(new String[] { r.get("mobile"), callee });
		return Store.ok();
	}
}
