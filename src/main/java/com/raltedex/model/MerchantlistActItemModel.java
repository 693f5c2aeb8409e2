/*
 * One merchant row as received strings, plus two helpers that parse them for display.
 */
package com.raltedex.model;

import com.raltedex.utils.SDDistanceUtil;
import com.raltedex.utils.SDTypeParseUtil;

/**
 * A merchant row of the merchantlist answer; distance is in metres.
 */
public class MerchantlistActItemModel
{
	private String id;
	private String name;
	private String logo;
	/**
	 * Kept as a string; read it through getAvg_point_fromat_float to get a number.
	 */
	private String avg_point;
	private String comment_count;
	private String mobile_brief;
	private String distance;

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

	public String getLogo()
	{
		return logo;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public String getAvg_point()
	{
		return avg_point;
	}

	public void setAvg_point(String avg_point)
	{
		this.avg_point = avg_point;
	}

	public String getComment_count()
	{
		return comment_count;
	}

	public void setComment_count(String comment_count)
	{
		this.comment_count = comment_count;
	}

	public String getMobile_brief()
	{
		return mobile_brief;
	}

	public void setMobile_brief(String mobile_brief)
	{
		this.mobile_brief = mobile_brief;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	/**
	 * Parses avg_point as a double with 0 as the fallback, then narrows it to float, e.g. "4.5"
	 * gives 4.5f.
	 */
	public float getAvg_point_fromat_float()
	{
		return (float) SDTypeParseUtil.getDoubleFromString(avg_point, 0);
	}

	/**
	 * Parses distance with 0 as the fallback and passes the metres to SDDistanceUtil for the shown
	 * text, so a missing distance is shown as a formatted 0.
	 */
	public String getDistance_format_string()
	{
		return SDDistanceUtil.getFormatDistance(SDTypeParseUtil.getDoubleFromString(distance, 0));
	}
}
