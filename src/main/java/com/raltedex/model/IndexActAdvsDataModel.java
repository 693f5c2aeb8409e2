package com.raltedex.model;

/**
 * What an ad or carousel picture links to.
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
