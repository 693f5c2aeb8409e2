/*
 * Application subclass that keeps process-wide state: the logged-in user, the SIP account, two
 * cart lists, runtime settings and config, all reached through the static getApplication. onCreate
 * runs init, which records the instance and installs the crash handler and map. It then restores
 * the user and SIP account from LocalUserModelDao, registers for global broadcasts and network
 * changes, loads settings and starts JPush. Network callbacks decide whether images may load.
 * Logout and cart-done broadcasts clear the cart and user state.
 */
package com.raltedex.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.raltedex.baidumap.BaiduMapManager;
import com.raltedex.common.CommonInterface;
import com.raltedex.dao.LocalUserModelDao;
import com.raltedex.dao.SettingModelDao;
import com.raltedex.dial.RegisterNetCall;
import com.raltedex.dial.SipAccountModel;
import com.raltedex.event.EventTag;
import com.raltedex.jpush.observer.IJpushObserver;
import com.raltedex.jpush.observer.impl.P2pJpushObserver;
import com.raltedex.model.CartGoodsArrayList;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RuntimeConfigModel;
import com.raltedex.model.RuntimeSettingModel;
import com.raltedex.model.SettingModel;
import com.raltedex.model.act.InitActModel;
import com.raltedex.receiver.JPushReceiver;
import com.raltedex.utils.CrashHandler;
import com.raltedex.utils.SDBroadcastUtil;
import com.ta.util.netstate.TANetChangeObserver;
import com.ta.util.netstate.TANetWorkUtil;
import com.ta.util.netstate.TANetworkStateReceiver;

public class App extends Application implements SDBroadcastUtil.ISDBroadcastObserver, TANetChangeObserver
{
	/**
	 * Assigned only in init, so getApplication and getStringById return or use null before
	 * onCreate has run.
	 */
	private static App mApp = null;

	private LocalUserModel mLocalUser = null;
	private SipAccountModel mSipAccount = null;

	private CartGoodsArrayList mListCartGoodsModel = new CartGoodsArrayList();
	private CartGoodsArrayList mListCodeCartGoodsModel = new CartGoodsArrayList();
	private RuntimeSettingModel mRuntimeSettingModel = new RuntimeSettingModel();

	private IJpushObserver mJpushObserver = null;
	
	public RuntimeConfigModel mRuntimeConfig = new RuntimeConfigModel();

	public RuntimeSettingModel getmRuntimeSettingModel()
	{
		return mRuntimeSettingModel;
	}

	public void setmRuntimeSettingModel(RuntimeSettingModel mRuntimeSettingModel)
	{
		this.mRuntimeSettingModel = mRuntimeSettingModel;
	}

	public CartGoodsArrayList getListCartGoodsModel()
	{
		return mListCartGoodsModel;
	}

	public void setListCartGoodsModel(CartGoodsArrayList listCartGoodsModel)
	{
		mListCartGoodsModel = listCartGoodsModel;
	}

	public LocalUserModel getmLocalUser()
	{
		return mLocalUser;
	}

	/**
	 * A null argument is ignored, keeping the previous user and saving nothing;
	 * clearAppsLocalUserModel is the way to clear it.
	 */
	public void setmLocalUser(LocalUserModel localUser)
	{
		if (localUser != null)
		{
			mLocalUser = localUser;
			//本地保存用户信息
			LocalUserModelDao.saveModel(localUser);
		}
	}

	public SipAccountModel getmSipAccount()
	{
		return mSipAccount;
	}

	public void setmSipAccount(SipAccountModel sipAccount)
	{
		if (sipAccount != null)
		{
			mSipAccount = sipAccount;
			LocalUserModelDao.saveSipAccountModel(sipAccount);
		}
	}

	/**
	 * Removes only the stored account and leaves mSipAccount in memory; clearSipAccountModel
	 * deletes both.
	 */
	public void deletSipAccount()
	{
		LocalUserModelDao.deleteSipAccountModel();
	}

	public void onCreate()
	{
		super.onCreate();
		init();
	}

	private void init()
	{
		// Set before the other steps so that code they call, such as the getApplication() argument
		// in initSettingModel, sees this instance.
		mApp = this;
		initAppCrashHandler();
		initBaiduMap();
		initLoginState();
		initSipAcount();
		SDBroadcastUtil.registerGlobalReceiver();
		SDBroadcastUtil.registerObserver(this);
		TANetworkStateReceiver.registerObserver(this);
		initSettingModel();
		initJpush();
	}
	public InitActModel model = null;

	//初始化极光推送
	private void initJpush()
	{
		mJpushObserver = new P2pJpushObserver();
		JPushReceiver.registerObserver(mJpushObserver);
		//开启log模式
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	private void initAppCrashHandler()
	{
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	private void initSettingModel()
	{
		SettingModel settingModel = new SettingModel();
		// When insertOrCreateModel returns true, the stored model, if any, replaces the default;
		// otherwise the new SettingModel's defaults supply canPushMessage.
		if (SettingModelDao.getInstance().insertOrCreateModel(settingModel))
		{
			SettingModel model = SettingModelDao.queryModel();
			if (model != null)
			{
				settingModel = model;
			}
		}
		// Called directly with the current network type so canLoadImage is set at startup, before
		// any network-change callback arrives.
		onConnect(TANetWorkUtil.getAPNType(getApplication()));
		getmRuntimeSettingModel().setCanPushMessage(settingModel.getCanPushMessage());
	}

	private void initBaiduMap()
	{
		BaiduMapManager.getInstance().init(this);
	}

	private void initLoginState()
	{
		mLocalUser = LocalUserModelDao.getModel();
		CommonInterface.refreshLocalUser();
	}

	private void initSipAcount()
	{
		mSipAccount = LocalUserModelDao.getSipAccountModel();
	}

	public static App getApplication()
	{
		return mApp;
	}

	public void exitApp(boolean isBackground)
	{
		// The exit broadcast is sent in both cases; only a non-background exit stops SIP and ends
		// the process with System.exit(0).
		SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_EXIT_APP);
		if (isBackground)
		{
		} else
		{
			RegisterNetCall.stopSip();
			System.exit(0);
		}
	}

	public void clearAppsLocalUserModel()
	{
		LocalUserModelDao.deleteAllModel();
		mLocalUser = null;
	}

	public void clearSipAccountModel()
	{
		LocalUserModelDao.deleteSipAccountModel();
		mSipAccount = null;
	}

	public static String getStringById(int id)
	{
		return getApplication().getString(id);
	}

	@Override
	public void onConnect(TANetWorkUtil.netType type)
	{
		// Load type 1 always allows images. Type 0 allows them only on wifi: 1 on wifi, 0 on any
		// other type. Any other value leaves canLoadImage as it was.
		int loadType = SettingModelDao.getLoadImageType();
		switch (loadType)
		{
			case 1:
			{
				getmRuntimeSettingModel().setCanLoadImage(1);
			}
				break;
			case 0:
			{
				// 仅在wifi下加载图片
				switch (type)
				{
					case wifi:
					{
						getmRuntimeSettingModel().setCanLoadImage(1);
					}
						break;
					default:
					{
						getmRuntimeSettingModel().setCanLoadImage(0);
					}
						break;
				}
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDisConnect()
	{

	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent, String tagString, int tagInt)
	{
		switch (tagInt)
		{
			// Logout deletes the stored and in-memory user, empties the normal cart and stops SIP;
			// the code cart list and the SIP account fields are not touched.
			case EventTag.EVENT_LOGOUT:
			{
				clearAppsLocalUserModel();
				mListCartGoodsModel.clear();
				RegisterNetCall.stopSip();
			}
				break;
			// A completed cart order empties only mListCartGoodsModel, not
			// mListCodeCartGoodsModel.
			case EventTag.EVENT_DONE_CART_SUCCESS:
			{
				mListCartGoodsModel.clear();
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void onTerminate()
	{
		// Undoes the registerGlobalReceiver call made in init before the base class finishes
		// termination.
		SDBroadcastUtil.unRegisterGlobalReceiver();
		super.onTerminate();
	}

	public CartGoodsArrayList getmListCodeCartGoodsModel() {
		return mListCodeCartGoodsModel;
	}

	public void setmListCodeCartGoodsModel(CartGoodsArrayList listCodeCartGoodsModel) {
		this.mListCodeCartGoodsModel = listCodeCartGoodsModel;
	}
}
