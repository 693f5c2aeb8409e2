/*
 * A serializable advertisement entry holding a title and two address strings, used for the slide
 * and ad lists of the response models.
 */
package com.raltedex.model.act;

import java.io.Serializable;

public class IndexActAdvsModel01 implements Serializable
{
	private String title;
	private String burl;
	private String urladdr;

	/**
	 * Prints all three fields on one line, with no trailing newline.
	 */
	@Override
	public String toString()
	{
		return "title = " + title + ",burl = " + burl + ",urladdr = " + urladdr;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getBurl()
	{
		return burl;
	}

	public void setBurl(String burl)
	{
		this.burl = burl;
	}

	public String getUrladdr()
	{
		return urladdr;
	}

	public void setUrladdr(String urladdr)
	{
		this.urladdr = urladdr;
	}

}
