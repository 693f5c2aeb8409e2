/*
 * Holds the logged-in user's data as strings. dealLoginSuccess builds a fresh instance from the
 * login results, installs it as the App's current user and broadcasts the login event, so
 * listeners read the new user. The other members are plain accessors, and getMoney returns the
 * same field as getUser_money.
 */
package com.raltedex.model;

import com.raltedex.app.App;
import com.raltedex.event.EventTag;
import com.raltedex.utils.SDBroadcastUtil;

/**
 * The logged-in user. Its password is kept to sign later requests in.
 */
public class LocalUserModel
{
	private String user_id;
	private String user_email;
	private String user_name;
	/**
	 * Holds the password exactly as given to dealLoginSuccess; this class neither hashes nor
	 * clears it.
	 */
	private String user_pwd;
	private String user_avatar;
	/**
	 * The raw balance. user_money_format is its display form, stored separately and not derived
	 * from it.
	 */
	private String user_money;
	private String user_money_format;
	private String user_score;
	private String user_mobile;

	/**
	 * Makes the given user the logged-in one, stores it and tells the app (tag 1). The sixth
	 * argument is not kept.
	 */
	public static void dealLoginSuccess(String uid, String email, String name, String pwd, String avatar, Object unused,
			String money, String moneyFormat, String score, String mobile)
	{
		// A new object each time, so a login replaces the previous user rather than updating it;
		// anyone holding the old instance keeps its values.
		LocalUserModel model = new LocalUserModel();
		model.setUser_id(uid);
		model.setUser_email(email);
		model.setUser_name(name);
		model.setUser_pwd(pwd);
		model.setUser_avatar(avatar);
		model.setUser_money(money);
		model.setUser_money_format(moneyFormat);
		model.setUser_score(score);
		model.setUser_mobile(mobile);
		// Set before the broadcast, so receivers of the login event already see this user through
		// the App.
		App.getApplication().setmLocalUser(model);
		SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_LOGIN_NORMAL_SUCCESS);
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getUser_email()
	{
		return user_email;
	}

	public void setUser_email(String user_email)
	{
		this.user_email = user_email;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getUser_pwd()
	{
		return user_pwd;
	}

	public void setUser_pwd(String user_pwd)
	{
		this.user_pwd = user_pwd;
	}

	public String getUser_avatar()
	{
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar)
	{
		this.user_avatar = user_avatar;
	}

	public String getUser_money()
	{
		return user_money;
	}

	public void setUser_money(String user_money)
	{
		this.user_money = user_money;
	}

	/** The 兑币 balance, the same as user_money. */
	public String getMoney()
	{
		return user_money;
	}

	public String getUser_money_format()
	{
		return user_money_format;
	}

	public void setUser_money_format(String user_money_format)
	{
		this.user_money_format = user_money_format;
	}

	public String getUser_score()
	{
		return user_score;
	}

	public void setUser_score(String user_score)
	{
		this.user_score = user_score;
	}

	public String getUser_mobile()
	{
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile)
	{
		this.user_mobile = user_mobile;
	}
}
