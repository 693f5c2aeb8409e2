/*
 * A single shared instance owns one location client. A keeper listener, registered in init,
 * records the latitude and longitude of each usable fix. startLocation attaches one caller's
 * listener at a time, after stopping the client and dropping the previous caller's listener. init
 * must run first, since every other call uses the client it creates.
 */
package com.raltedex.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Wraps the location client: a location request reports to the caller's listener, and the last
 * position found is kept for the requests that send it.
 */
public class BaiduMapManager
{
	private static final BaiduMapManager INSTANCE = new BaiduMapManager();

	private LocationClient mLocationClient;
	private BDLocationListener mListener;
	/**
	 * Both coordinates are 0 until the first usable fix arrives, and afterwards they hold the
	 * latest one.
	 */
	private double mLatitude;
	private double mLongitude;

	/**
	 * This keeper stays registered from init onward; destoryLocation only removes the caller's
	 * listener, never this one.
	 */
	private final BDLocationListener mPositionKeeper = new BDLocationListener()
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// A fix reported as TypeCriteriaException is skipped, so it cannot overwrite the last
			// good position.
			if (location != null && location.getLocType() != BDLocation.TypeCriteriaException)
			{
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
			}
		}
	};

	private BaiduMapManager()
	{
	}

	public static BaiduMapManager getInstance()
	{
		return INSTANCE;
	}

	public void init(Context context)
	{
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(mPositionKeeper);
	}

	public void startLocation(BDLocationListener listener)
	{
		// Stops the client and unregisters any earlier caller's listener, so two callers'
		// listeners never hear the same run.
		destoryLocation();
		mListener = listener;
		mLocationClient.registerLocationListener(listener);
		mLocationClient.start();
	}

	public void destoryLocation()
	{
		mLocationClient.stop();
		if (mListener != null)
		{
			mLocationClient.unRegisterLocationListener(mListener);
			mListener = null;
		}
	}

	public double getLatitude()
	{
		return mLatitude;
	}

	public double getLongitude()
	{
		return mLongitude;
	}
}
