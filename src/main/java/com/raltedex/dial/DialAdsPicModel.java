package com.raltedex.dial;

/**
 * One ad: its picture in a big, middle and little size, and the address a tap opens.
 */
public class DialAdsPicModel
{
	private String burl;
	private String murl;
	private String lurl;
	private String urladdr;

	public String getBurl()
	{
		return burl;
	}

	public void setBurl(String burl)
	{
		this.burl = burl;
	}

	public String getMurl()
	{
		return murl;
	}

	public void setMurl(String murl)
	{
		this.murl = murl;
	}

	public String getLurl()
	{
		return lurl;
	}

	public void setLurl(String lurl)
	{
		this.lurl = lurl;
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
