/*
 * Holds the start-up answer: program settings, app keys and bind URLs for the social services, and
 * three lists for districts, news and cities. Every field is a string or a list, set from the
 * response and read through a getter; none is derived. Because it extends BaseActModel,
 * response_code and info arrive in the same object.
 */
package com.raltedex.model.act;

import com.raltedex.model.InitActCitylistModel;
import com.raltedex.model.InitActNewslistModel;
import com.raltedex.model.QuansModel;

import java.util.List;

/**
 * The app's start-up data (the init answer), held in App.model.
 */
public class InitActModel extends BaseActModel
{
	private String program_title;
	/**
	 * These flags are kept as strings, as the response sends them, so a reader compares text
	 * rather than an int.
	 */
	private String has_region;
	private String only_one_delivery;
	private String about_info;
	/**
	 * Each of the four services named by the field prefixes has a key and secret pair; only the
	 * sina and tencent ones also carry a bind URL.
	 */
	private String sina_app_key;
	private String sina_app_secret;
	private String sina_bind_url;
	private String tencent_app_key;
	private String tencent_app_secret;
	private String tencent_bind_url;
	private String qq_app_key;
	private String qq_app_secret;
	private String wx_app_key;
	private String wx_app_secret;
	/**
	 * The quanlist, newslist and citylist fields hold the district, news and city entries; each
	 * stays null until its setter runs.
	 */
	private List<QuansModel> quanlist;
	private List<InitActNewslistModel> newslist;
	private List<InitActCitylistModel> citylist;

	public String getProgram_title()
	{
		return program_title;
	}

	public void setProgram_title(String program_title)
	{
		this.program_title = program_title;
	}

	public String getHas_region()
	{
		return has_region;
	}

	public void setHas_region(String has_region)
	{
		this.has_region = has_region;
	}

	public String getOnly_one_delivery()
	{
		return only_one_delivery;
	}

	public void setOnly_one_delivery(String only_one_delivery)
	{
		this.only_one_delivery = only_one_delivery;
	}

	public String getAbout_info()
	{
		return about_info;
	}

	public void setAbout_info(String about_info)
	{
		this.about_info = about_info;
	}

	public String getSina_app_key()
	{
		return sina_app_key;
	}

	public void setSina_app_key(String sina_app_key)
	{
		this.sina_app_key = sina_app_key;
	}

	public String getSina_app_secret()
	{
		return sina_app_secret;
	}

	public void setSina_app_secret(String sina_app_secret)
	{
		this.sina_app_secret = sina_app_secret;
	}

	public String getSina_bind_url()
	{
		return sina_bind_url;
	}

	public void setSina_bind_url(String sina_bind_url)
	{
		this.sina_bind_url = sina_bind_url;
	}

	public String getTencent_app_key()
	{
		return tencent_app_key;
	}

	public void setTencent_app_key(String tencent_app_key)
	{
		this.tencent_app_key = tencent_app_key;
	}

	public String getTencent_app_secret()
	{
		return tencent_app_secret;
	}

	public void setTencent_app_secret(String tencent_app_secret)
	{
		this.tencent_app_secret = tencent_app_secret;
	}

	public String getTencent_bind_url()
	{
		return tencent_bind_url;
	}

	public void setTencent_bind_url(String tencent_bind_url)
	{
		this.tencent_bind_url = tencent_bind_url;
	}

	public String getQq_app_key()
	{
		return qq_app_key;
	}

	public void setQq_app_key(String qq_app_key)
	{
		this.qq_app_key = qq_app_key;
	}

	public String getQq_app_secret()
	{
		return qq_app_secret;
	}

	public void setQq_app_secret(String qq_app_secret)
	{
		this.qq_app_secret = qq_app_secret;
	}

	public String getWx_app_key()
	{
		return wx_app_key;
	}

	public void setWx_app_key(String wx_app_key)
	{
		this.wx_app_key = wx_app_key;
	}

	public String getWx_app_secret()
	{
		return wx_app_secret;
	}

	public void setWx_app_secret(String wx_app_secret)
	{
		this.wx_app_secret = wx_app_secret;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show in the shared model.
	 */
	public List<QuansModel> getQuanlist()
	{
		return quanlist;
	}

	public void setQuanlist(List<QuansModel> quanlist)
	{
		this.quanlist = quanlist;
	}

	public List<InitActNewslistModel> getNewslist()
	{
		return newslist;
	}

	public void setNewslist(List<InitActNewslistModel> newslist)
	{
		this.newslist = newslist;
	}

	public List<InitActCitylistModel> getCitylist()
	{
		return citylist;
	}

	public void setCitylist(List<InitActCitylistModel> citylist)
	{
		this.citylist = citylist;
	}
}
