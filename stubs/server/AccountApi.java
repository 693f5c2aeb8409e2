/*
 * Part of stubs/server, the stand-in for the app's servers: the account acts. SMS codes (regcode)
 * on the dial, SMS and login-register APIs; full registration with code and card (reg on api.php);
 * create-or-verify (reg on api2.php); password reset (findpwd); login on the main API.
 */
package server;

import java.util.Map;

class AccountApi
{
	private final StubServer server;
	private final Store store;

	AccountApi(StubServer server, Store store)
	{
		this.server = server;
		this.store = store;
	}

	void register()
	{
		StubServer.Action regcode = r -> {
			String mobile = r.get("mobile");
			if (!validMobile(mobile))
			{
				return Store.err("1", "请输入正确的手机号码");
			}
			store.issueSmsCode(mobile);
			return Store.ok();
		};
		server.register("api.php", "regcode", regcode);
		server.register("api2.php", "regcode", regcode);
		server.register("api.php", "reg", this::registerWithCard);
		server.register("api2.php", "reg", this::createOrVerify);
		server.register("api2.php", "findpwd", this::resetPassword);
		server.register("index.php", "login", this::login);
	}

	static boolean validMobile(String mobile)
	{
		return mobile.matches("1\\d{10}");
	}

	/** A new mobile gets an account with this password; a known one must give its password. */
	private Object createOrVerify(StubServer.Request r)
	{
		String mobile = r.get("mobile");
		String pass = r.get("pass");
		if (!validMobile(mobile) || pass.isEmpty())
		{
			return Store.err("1", "手机号码或者密码不正确");
		}
		Store.User user = store.userByMobile(mobile);
		if (user == null)
		{
			store.addUser(mobile, pass);
		} else if (!user.password.equals(pass))
		{
			return Store.err("2", "密码错误");
		}
		return Store.ok();
	}

	/**
	 * Registers a mobile with an SMS code and a card that no one used yet. The card gives the
	 * mobile a dial account; a known mobile must give its password and may hold one account only.
	 */
	private Object registerWithCard(StubServer.Request r)
	{
		String mobile = r.get("mobile");
		String card = r.get("card");
		String pass = r.get("pass");
		if (!validMobile(mobile))
		{
			return Store.err("1", "请输入正确的手机号码");
		}
		if (card.isEmpty() || pass.isEmpty())
		{
			return Store.err("1", "卡号或密码不能为空");
		}
		Store.User user = store.userByMobile(mobile);
		if (user != null && user.account != null)
		{
			return Store.err("3", "该手机号已注册");
		}
		if (user != null && !user.password.equals(pass))
		{
			return Store.err("2", "密码错误");
		}
		if (store.usedCards.contains(card))
		{
			return Store.err("4", "该卡号已被使用");
		}
		if (!store.useSmsCode(mobile, r.get("code")))
		{
			return Store.err("5", "验证码错误");
		}
		if (user == null)
		{
			user = store.addUser(mobile, pass);
		}
		store.usedCards.add(card);
		user.card = card;
		user.account = store.newAccount();
		Map<String, Object> answer = Store.ok();
		answer.put("account", user.account);
		return answer;
	}

	private Object resetPassword(StubServer.Request r)
	{
		String mobile = r.get("mobile");
		String pass = r.get("pass");
		Store.User user = store.userByMobile(mobile);
		if (user == null)
		{
			return Store.err("1", "该手机号未注册");
		}
		if (pass.isEmpty())
		{
			return Store.err("1", "密码不能为空");
		}
		if (!store.useSmsCode(mobile, r.get("code")))
		{
			return Store.err("5", "验证码错误");
		}
		user.password = pass;
		return Store.ok();
	}

	/** Logs in by mobile (sent as email) and password; response_code 1 carries the user. */
	private Object login(StubServer.Request r)
	{
		Store.User user = store.userByMobile(r.get("email"));
		if (user == null || !user.password.equals(r.get("pwd")))
		{
			return Store.map("response_code", 0, "info", "用户名或密码错误");
		}
		return userAnswer(user);
	}

	static Map<String, Object> userAnswer(Store.User user)
	{
		String money = user.money.stripTrailingZeros().toPlainString();
		return Store.map("response_code", 1, "uid", user.uid, "user_name", user.name, "user_email", user.mobile,
				"user_mobile", user.mobile, "user_money", money, "user_money_format", money + "兑币", "user_avatar", "",
				"user_score", String.valueOf(user.score));
	}
}
