/*
 * Plain stand-in for the Baidu location service (the Baidu SDK is not served). start() reports the
 * device's last known position from LocationManager, with its city and district from Geocoder, to
 * every registered listener on the main thread; with no position it reports a failure
 * (TypeCriteriaException, no city).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient
{
	private final Context mContext;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private boolean mStarted = false;

	public LocationClient(Context context)
	{
		mContext = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		if (listener != null && !mListeners.contains(listener))
		{
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener)
	{
		mListeners.remove(listener);
	}

	public void start()
	{
		mStarted = true;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!mStarted)
				{
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners))
				{
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop()
	{
		mStarted = false;
	}

	private BDLocation locate()
	{
		Location best = null;
		try
		{
			LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			// Unlike the Baidu service, which works out a fresh position, only each enabled
			// provider's cached last fix is read here, so the result can be old.
			for (String provider : manager.getProviders(true))
			{
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime()))
				{
					best = location;
				}
			}
		} catch (SecurityException e)
		{
			best = null;
		}
		if (best == null)
		{
			return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null);
		}
		String city = null;
		String district = null;
		try
		{
			List<Address> addresses = new Geocoder(mContext).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty())
			{
				city = addresses.get(0).getLocality();
				district = addresses.get(0).getSubLocality();
			}
		} catch (Exception e)
		{
			city = null;
		}
		int type = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		return new BDLocation(type, best.getLatitude(), best.getLongitude(), city, district);
	}
}
