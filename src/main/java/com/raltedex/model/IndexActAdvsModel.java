package com.raltedex.model;

/**
 * One picture of a carousel (HomeAdvsFragment): its image URL, name, link type and link data.
 */
public class IndexActAdvsModel
{
	private String img;
	private String name;
	private String type;
	private IndexActAdvsDataModel data;

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setData(IndexActAdvsDataModel data)
	{
		this.data = data;
	}
}
