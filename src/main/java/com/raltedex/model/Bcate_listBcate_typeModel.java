package com.raltedex.model;

/**
 * A category cell of the health index: its type id, name and picture.
 */
public class Bcate_listBcate_typeModel
{
	private String id;
	private String name;
	private String cate_img;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCate_img()
	{
		return cate_img;
	}

	public void setCate_img(String cate_img)
	{
		this.cate_img = cate_img;
	}
}
