/*
 * An area as an id, a city id and a name; it is also the base that Quan_listModel extends with its
 * sub-areas.
 */
package com.raltedex.model;

/**
 * An area inside a district of a listing's quan_list.
 */
public class Quan_listQuan_subModel
{
	private String id;
	private String city_id;
	private String name;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCity_id()
	{
		return city_id;
	}

	public void setCity_id(String city_id)
	{
		this.city_id = city_id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		// Quan_listModel appends its sub-list to this text, e.g. {id=3, city_id=1,
		// name=X},quan_sub = [...].
		return "{id=" + id + ", city_id=" + city_id + ", name=" + name + "}";
	}
}
