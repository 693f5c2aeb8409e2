/*
 * A login response model that holds the user's ID, name, email, money, avatar, score and mobile as
 * strings, and keeps a formatted money string derived when the money is set.
 */
package com.raltedex.model.act;

import com.raltedex.utils.SDFormatUtil;

public class LoginActModel extends BaseActModel
{
	private String uid = null;
	private String user_name = null;
	private String user_email = null;
	private String user_money = null;
	/**
	 * Derived from user_money by setUser_money, though it can also be set directly.
	 */
	private String user_money_format = null;
	private String user_avatar = null;
	private String user_score = null;
	private String user_mobile = null;

	/**
	 * A value set here is replaced the next time setUser_money runs, so set the money first when
	 * both are given.
	 */
	public void setUser_money_format(String user_money_format)
	{
		this.user_money_format = user_money_format;
	}

	@Override
	public String toString()
	{
		return "LoginActModel:{" + "uid=" + uid + " ,user_name=" + user_name + " ,user_email=" + user_email
				+ " ,user_money=" + user_money + " ,user_money_format=" + user_money_format + " ,user_avatar="
				+ user_avatar + " ,user_score=" + user_score + " ,user_mobile=" + user_mobile + "}";
	}

	public String getUser_mobile()
	{
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile)
	{
		this.user_mobile = user_mobile;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getUser_email()
	{
		return user_email;
	}

	public void setUser_email(String user_email)
	{
		this.user_email = user_email;
	}

	public String getUser_money()
	{
		return user_money;
	}

	public void setUser_money(String user_money)
	{
		this.user_money = user_money;
		// Recomputes the formatted copy on every money update so the two fields stay in step, and
		// the result depends on SDFormatUtil.formatDuibi, including for null input.
		this.user_money_format = SDFormatUtil.formatDuibi(user_money);
	}

	public String getUser_money_format()
	{
		return user_money_format;
	}

	public String getUser_avatar()
	{
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar)
	{
		this.user_avatar = user_avatar;
	}

	public String getUser_score()
	{
		return user_score;
	}

	public void setUser_score(String user_score)
	{
		this.user_score = user_score;
	}
}
