package com.raltedex.model;

/**
<<<<<<< HEAD
 * What an ad or banner opens when tapped.
=======
 * What an ad or carousel picture links to.
>>>>>>> main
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
