/*
 * Holds the share content on top of the err and errmsg base, so success is checked through the
 * inherited err.
 */
package com.raltedex.model.act;

/**
 * The share server's content for a prize: title, text, link and picture.
 */
public class GetShareContentActModel extends BaseActModel01
{
	private String title;
	private String description;
	private String url;
	private String img;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	/**
	 * Builds on the base's text, giving output like "GetShareContentActModel [err=0, errmsg=...,
	 * title=..., url=...]"; description and img are left out.
	 */
	@Override
	public String toString()
	{
		return "GetShareContentActModel [" + super.toString() + ", title=" + title + ", url=" + url + "]";
	}
}
