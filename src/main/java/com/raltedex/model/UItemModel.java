/*
 * Models one shared post as the server sends it, with nested lists for emoticons and pictures and,
 * for a repost, a second post of the same type. Counts, flags and times stay strings, and only
 * is_relay is read through a derived boolean getter.
 */
package com.raltedex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A shared post (晒单): its author, text with emoticon keys (parse_expres), pictures and counts; a repost
 * (is_relay 1) holds the original post in relay_share.
 */
public class UItemModel
{
	private String share_id;
	private String uid;
	private String user_name;
	private String user_avatar;
	private String time;
	private String content;
	/**
	 * Starts as an empty list, so a post whose emoticons were never set can be looped over at
	 * once; the setter may still replace it.
	 */
	private List<UItemExpressModel> parse_expres = new ArrayList<UItemExpressModel>();
	/**
	 * Unlike parse_expres this list starts null, so a reader must check for null before looping
	 * over it.
	 */
	private List<UItemImageModel> imgs;
	private String is_relay;
	private UItemModel relay_share;
	private String collect_count;
	private String comment_count;
	private String relay_count;

	public String getShare_id()
	{
		return share_id;
	}

	public void setShare_id(String share_id)
	{
		this.share_id = share_id;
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

	public String getUser_avatar()
	{
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar)
	{
		this.user_avatar = user_avatar;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public List<UItemExpressModel> getParse_expres()
	{
		return parse_expres;
	}

	public void setParse_expres(List<UItemExpressModel> parse_expres)
	{
		this.parse_expres = parse_expres;
	}

	public List<UItemImageModel> getImgs()
	{
		return imgs;
	}

	public void setImgs(List<UItemImageModel> imgs)
	{
		this.imgs = imgs;
	}

	public void setIs_relay(String is_relay)
	{
		this.is_relay = is_relay;
	}

	public UItemModel getRelay_share()
	{
		return relay_share;
	}

	public void setRelay_share(UItemModel relay_share)
	{
		this.relay_share = relay_share;
	}

	public String getCollect_count()
	{
		return collect_count;
	}

	public void setCollect_count(String collect_count)
	{
		this.collect_count = collect_count;
	}

	public String getComment_count()
	{
		return comment_count;
	}

	public void setComment_count(String comment_count)
	{
		this.comment_count = comment_count;
	}

	public String getRelay_count()
	{
		return relay_count;
	}

	public void setRelay_count(String relay_count)
	{
		this.relay_count = relay_count;
	}

	/**
	 * Puts the literal first, so a null is_relay gives false rather than throwing; "1" gives true,
	 * while "0" or any other text gives false.
	 */
	public boolean isIs_relay_format_boolean()
	{
		return "1".equals(is_relay);
	}
}
