/*
 * Stand-in for ThinkAndroid's TANetworkStateReceiver: on a connectivity change it tells every
 * registered observer whether the network is up, and of which type.
 */
package com.ta.util.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class TANetworkStateReceiver extends BroadcastReceiver
{
	private static final List<TANetChangeObserver> OBSERVERS = new ArrayList<TANetChangeObserver>();

	public static void registerObserver(TANetChangeObserver observer)
	{
		if (observer != null && !OBSERVERS.contains(observer))
		{
			OBSERVERS.add(observer);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		boolean connected = TANetWorkUtil.isNetworkAvailable(context);
		TANetWorkUtil.netType type = TANetWorkUtil.getAPNType(context);
		for (TANetChangeObserver observer : new ArrayList<TANetChangeObserver>(OBSERVERS))
		{
			if (connected)
			{
				observer.onConnect(type);
			} else
			{
				observer.onDisConnect();
			}
		}
	}
}
