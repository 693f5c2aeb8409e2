package com.raltedex.model;

/**
 * What an ad or banner opens when tapped.
 */
public class IndexActAdvsDataModel
{
	private String url;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
