/*
 * Keeps a static list of observers and hands each broadcast's context and intent to every one of
 * them, in registration order.
 */
package com.raltedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltedex.jpush.observer.IJpushObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the push service's broadcasts and hands each to the registered observers.
 */
public class JPushReceiver extends BroadcastReceiver
{
	private static final List<IJpushObserver> OBSERVERS = new ArrayList<IJpushObserver>();

	public static void registerObserver(IJpushObserver observer)
	{
		// A null or an already registered observer is ignored, so each observer is called only
		// once per broadcast.
		if (observer != null && !OBSERVERS.contains(observer))
		{
			OBSERVERS.add(observer);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Loops over a copy, so an observer that registers another during its callback does not
		// break the iteration.
		for (IJpushObserver observer : new ArrayList<IJpushObserver>(OBSERVERS))
		{
			observer.onReceive(context, intent);
		}
	}
}
