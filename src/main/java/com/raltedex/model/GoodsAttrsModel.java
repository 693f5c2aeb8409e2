package com.raltedex.model;

import java.io.Serializable;

/**
 * The attributes of a goods item, up to two, each a title and the value taken (e.g. 颜色: 红).
 */
public class GoodsAttrsModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String attr_title_a;
	private String attr_value_a;
	private String attr_title_b;
	private String attr_value_b;

	public String getAttr_title_a()
	{
		return attr_title_a;
	}

	public String getAttr_value_a()
	{
		return attr_value_a;
	}

	public String getAttr_title_b()
	{
		return attr_title_b;
	}

	public String getAttr_value_b()
	{
		return attr_value_b;
	}
}
