package com.raltedex.model;

/**
 * A picture of a post, by its small version's URL.
 */
public class UItemImageModel
{
	private String small_img;

	public String getSmall_img()
	{
		return small_img;
	}

	public void setSmall_img(String small_img)
	{
		this.small_img = small_img;
	}
}
