/* Plain stand-in for the Baidu location service's result: a position with its city and district. */
package com.baidu.location;

public class BDLocation
{
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private int mLocType = TypeCriteriaException;
	private double mLatitude;
	private double mLongitude;
	private String mCity;
	private String mDistrict;

	/**
	 * Package-private here and the fields have no setters, while Baidu's SDK offers a public
	 * constructor and setters.
	 */
	BDLocation(int locType, double latitude, double longitude, String city, String district)
	{
		mLocType = locType;
		mLatitude = latitude;
		mLongitude = longitude;
		mCity = city;
		mDistrict = district;
	}

	public int getLocType()
	{
		return mLocType;
	}

	public double getLatitude()
	{
		return mLatitude;
	}

	public double getLongitude()
	{
		return mLongitude;
	}

	public String getCity()
	{
		return mCity;
	}

	public String getDistrict()
	{
		return mDistrict;
	}
}
