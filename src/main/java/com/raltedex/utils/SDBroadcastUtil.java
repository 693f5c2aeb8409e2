/*
 * Packs a shared action, this app's package and two tag extras (a string and an int) into intents,
 * and sends them through the application object from App. Receivers get them either by subclassing
 * SDBroadcastReceiver and registering it with registerReceiver, or by adding an observer to the
 * static list that the one global receiver loops over. Observers receive nothing until
 * registerGlobalReceiver has run. unRegisterGlobalReceiver detaches that receiver but leaves the
 * observer list as it is. Tags that are absent read back as null and EMPTY_TAG_INT.
 */
package com.raltedex.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.raltedex.app.App;

import java.util.ArrayList;
import java.util.List;

public class SDBroadcastUtil 
{

	/** 系统统一广播消息动作 */
	public static final String ACTION_BASE = "com.raltedex.action.base";

	/**
	 * wrapperIntent always writes both keys, so a receiver can read both even when the sender
	 * supplied only one tag.
	 */
	public static final String BASE_KEY_STRING = "base_key_string";
	public static final String BASE_KEY_INT = "base_key_int";

	/**
	 * Marks "no int tag": it is written when the caller gives none and returned when the extra is
	 * missing or the intent is null.
	 */
	public static final int EMPTY_TAG_INT = -999;

	public interface ISDBroadcastObserver
	{
		/** 接收到广播的回调 */
		public void onReceiveBroadcast(Context context, Intent intent, String tag_string, int tag_int);
	}

	/**
	 * Subclasses only override onReceiveBroadcast; intents with any other action are ignored, so a
	 * filter that admits more actions does no harm.
	 */
	public static abstract class SDBroadcastReceiver extends BroadcastReceiver implements ISDBroadcastObserver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (ACTION_BASE.equals(intent.getAction()))
			{
				String tagString = intent.getStringExtra(BASE_KEY_STRING);
				int tagInt = intent.getIntExtra(BASE_KEY_INT, EMPTY_TAG_INT);
				onReceiveBroadcast(context, intent, tagString, tagInt);
			}
		}
	}

	/**
	 * One shared instance, kept in mGlobalReceiver, that hands each ACTION_BASE intent to every
	 * observer in mListObserver.
	 */
	private static class BaseBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (ACTION_BASE.equals(intent.getAction()))
			{
				String tagString = intent.getStringExtra(BASE_KEY_STRING);
				int tagInt = intent.getIntExtra(BASE_KEY_INT, EMPTY_TAG_INT);
				// Observers are called in the order they were registered, all with the same
				// unpacked tags.
				for (ISDBroadcastObserver observer : mListObserver)
				{
					observer.onReceiveBroadcast(context, intent, tagString, tagInt);
				}
			}
		}
	}

	/**
	 * Registration order is kept, and registerObserver keeps out duplicates and nulls.
	 */
	private static List<ISDBroadcastObserver> mListObserver = new ArrayList<ISDBroadcastObserver>();
	private static BaseBroadcastReceiver mGlobalReceiver = null;

	/** 获取Application对象 */
	public static Application getApplication()
	{
		return App.getApplication();
	}

	/**
	 * 注册Receiver本应用内部的消息带通用标签
	 * 
	 * @param receiver
	 */
	public static BroadcastReceiver registerReceiver(BroadcastReceiver receiver)
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_BASE);
		// The filter admits only ACTION_BASE, so only intents built by wrapperIntent, or carrying
		// that action, arrive.
		return registerReceiverNormal(receiver, filter);
	}

	/**
	 * 普通注册Receiver
	 * 
	 * @param receiver
	 * @param filter
	 */
	public static BroadcastReceiver registerReceiverNormal(BroadcastReceiver receiver, IntentFilter filter)
	{
		// A null receiver registers nothing and is returned as null, so callers can store the
		// result directly.
		if (receiver != null)
		{
			getApplication().registerReceiver(receiver, filter);
		}
		return receiver;
	}

	/**
	 * 取消注册Receiver
	 * 
	 * @param receiver
	 */
	public static void unRegisterReceiver(BroadcastReceiver receiver)
	{
		if (receiver != null)
		{
			getApplication().unregisterReceiver(receiver);
		}
	}

	/**
	 * 给Intent添加特定的action和extra
	 * 
	 * @param intent
	 * @return
	 */
	public static Intent wrapperIntent(Intent intent, int intData)
	{
		// The string tag is set to null, so receivers see null for it.
		return wrapperIntent(intent, null, intData);
	}

	/**
	 * 给Intent添加特定的action和extra，带上TagString
	 * 
	 * @param intent
	 * @return
	 */
	public static Intent wrapperIntent(Intent intent, String tagString)
	{
		return wrapperIntent(intent, tagString, EMPTY_TAG_INT);
	}

	/**
	 * 给Intent添加特定的action和extra，带上TagString、TagInt
	 * 
	 * @param intent
	 * @return
	 */
	public static Intent wrapperIntent(Intent intent, String tagString, int tagInt)
	{
		if (intent == null)
		{
			intent = new Intent();
		}
		// Any action the caller set is replaced. Setting the package keeps delivery inside this
		// app.
		intent.setAction(ACTION_BASE);
		intent.setPackage(getApplication().getPackageName());
		// Any earlier values under these keys are overwritten, including with null.
		intent.putExtra(BASE_KEY_STRING, tagString);
		intent.putExtra(BASE_KEY_INT, tagInt);
		return intent;
	}

	/**
	 * 普通发送广播
	 * 
	 * @param intent
	 */
	public static void sendBroadcastNormal(Intent intent)
	{
		// Sent as given, without wrapping, so the tag receivers above see it only if it already
		// carries ACTION_BASE.
		if (intent != null)
		{
			getApplication().sendBroadcast(intent);
		}
	}

	/**
	 * 封装后发送广播,默认的int值是-999
	 * 
	 * @param intent
	 *            要发送的intent
	 * @param tagString
	 *            String类型的tag标识
	 */
	public static void sendBroadcast(Intent intent, String tagString)
	{
		sendBroadcast(intent, tagString, EMPTY_TAG_INT);
	}

	/**
	 * 封装后发送广播,默认的String值是null
	 * 
	 * @param intent
	 *            要发送的intent
	 * @param tagInt
	 *            int类型的tag标识
	 */
	public static void sendBroadcast(Intent intent, int tagInt)
	{
		sendBroadcast(intent, null, tagInt);
	}

	/**
	 * 封装后发送广播
	 * 
	 * @param intent
	 *            要发送的intent
	 * @param tagString
	 *            String类型的tag标识
	 * @param tagInt
	 *            int类型的tag标识
	 */
	public static void sendBroadcast(Intent intent, String tagString, int tagInt)
	{
		LogUtil.i("sendBroadcast");
		// A null intent is replaced by a new one inside wrapperIntent, so callers may pass null to
		// send tags only.
		getApplication().sendBroadcast(wrapperIntent(intent, tagString, tagInt));
	}

	/**
	 * 从Intent中取出TagString
	 * 
	 * @param intent
	 */
	public static String getTagStringFromIntent(Intent intent)
	{
		String result = null;
		if (intent != null)
		{
			result = intent.getStringExtra(BASE_KEY_STRING);
		}
		return result;
	}

	/**
	 * 从Intent中取出TagInt
	 * 
	 * @param intent
	 */
	public static int getTagIntFromIntent(Intent intent)
	{
		int result = EMPTY_TAG_INT;
		if (intent != null)
		{
			result = intent.getIntExtra(BASE_KEY_INT, EMPTY_TAG_INT);
		}
		return result;
	}

	/**
	 * 处理接收到的Intent
	 * 
	 * @param context
	 * @param intent
	 * @param observer
	 * @return true处理了广播，false没有处理
	 */
	public static boolean dealReceive(Context context, Intent intent, ISDBroadcastObserver observer)
	{
		// Returns true only when the intent has ACTION_BASE and an observer was given; otherwise
		// nothing is called.
		boolean result = false;

		if (intent != null)
		{
			String tagString = null;
			int tagInt = EMPTY_TAG_INT;
			if (ACTION_BASE.equals(intent.getAction()))
			{
				tagString = intent.getStringExtra(BASE_KEY_STRING);
				tagInt = intent.getIntExtra(BASE_KEY_INT, EMPTY_TAG_INT);

				if (observer != null)
				{
					observer.onReceiveBroadcast(context, intent, tagString, tagInt);

					result = true;
				}

			}
		}

		return result;
	}

	/**
	 * 注册全局广播观察者.
	 * 
	 * @param observer
	 */
	public static void registerObserver(ISDBroadcastObserver observer)
	{
		// The contains check stops an observer from being added twice, which would make it run
		// twice per broadcast.
		if (observer != null && !mListObserver.contains(observer))
		{
			mListObserver.add(observer);
		}
	}

	/**
	 * 取消注册全局广播观察者
	 * 
	 * @param observer
	 */
	public static void unRegisterObserver(ISDBroadcastObserver observer)
	{
		if (observer != null && mListObserver.contains(observer))
		{
			mListObserver.remove(observer);
		}
	}

	/**
	 * 注册全局广播.
	 */
	public static void registerGlobalReceiver()
	{
		// The instance is created once and reused, so unRegisterGlobalReceiver detaches the same
		// object that was registered.
		if (mGlobalReceiver == null)
		{
			mGlobalReceiver = new BaseBroadcastReceiver();
		}
		registerReceiver(mGlobalReceiver);
	}

	/**
	 * 取消注册全局广播.
	 */
	public static void unRegisterGlobalReceiver()
	{
		// Does nothing if registerGlobalReceiver was never called, because the field is still
		// null.
		unRegisterReceiver(mGlobalReceiver);
	}

}
