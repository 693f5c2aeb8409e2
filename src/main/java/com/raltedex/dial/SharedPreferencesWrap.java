/*
 * Keeps the dial settings in one private preferences file named "dialSetting", opened from the
 * application context when the class loads, together with one shared editor. The single lazily
 * created instance holds no state of its own: every method goes through the two static fields.
 * Each save puts one value and commits it at once, and getters fall back to the caller's default
 * or to false, 0 or null. The three server address keys go through a synchronized helper that
 * saves or reads depending on a mode string, and empty addresses are never stored.
 */
package com.raltedex.dial;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.raltedex.app.App;

public class SharedPreferencesWrap {

	/**
	 * Runs during class initialization, so App.getApplication() must already return the
	 * application the first time any member of this class is used.
	 */
	private static SharedPreferences mSharePre = App.getApplication().getSharedPreferences("dialSetting", Context.MODE_PRIVATE);
	private static SharedPreferencesWrap instance = null;
	/**
	 * The editor is shared by all save methods; because each one commits right after its put, no
	 * pending edits are left waiting between calls.
	 */
	private static Editor mEditor = mSharePre.edit();
	// 声音
	public static final String CLICK_SOUND = "clickSound";
	// 呼叫提示
	public static final String CALL_TIP = "callTip";
	// 号码下标显示
	public static final String SHOW_NUM = "showNum";
	// 悬浮图标
	public static final String FLOAT_ICON = "floatIcon";
	// 自动接听
	public static final String AUTO_PICKUP = "autoPickup";
	// 我的手机号
	public static final String MYPHONE_NUMBER = "myPhoneNum";
	// 服务器地址
	public static final String SERVER_IP = "serverIp";
	// 上次呼叫的方式
	public static final String CALL_TYPE = "callType";
	// 拨号服务器地址
	public static final String SERVER_IP_DIAL = "serverIPDial";  
	public static final String USER_GUIDE="userGuide"; 
	public static final String SERVER_IP_LOGIN_REGISTER = "serverIPLoginRegister";
	public static final String ACCOUNT = "account"; //账号
	public static final String SIGN_IN_REMIND = "signInRemind"; //签到提醒
	public static final String SIGN_IN_STATE = "signInState"; 

	private SharedPreferencesWrap() {
	}

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static SharedPreferencesWrap getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesWrap();
			return instance;
		} else {
			return instance;
		}
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded, but that result is
	 * discarded here.
	 */
	public void saveString(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public void saveBoolean(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public void saveInt(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}
	
	/**
	 * A null or empty address is ignored, so the previously stored value stays in place.
	 */
	public void saveServerIP(String ip){
		if(!TextUtils.isEmpty(ip)){
			serverIP(SERVER_IP, ip, "save");
		}
	}
	
    public void saveServerIPDial(String ip){
    	if(!TextUtils.isEmpty(ip)){
    		serverIP(SERVER_IP_DIAL, ip, "save");
		}
	}
    public void saveServerIPLoginRegister(String ip){
    	if(!TextUtils.isEmpty(ip)){
    		serverIP(SERVER_IP_LOGIN_REGISTER, ip, "save");
		}
	}

	/**
	 * Reads the same stored booleans as getBoolean, with identical defaults.
	 */
	public boolean getSettingBoolean(String pFlag, boolean pDefault) {
		return mSharePre.getBoolean(pFlag, pDefault);
	}
	
	public boolean getSettingBoolean(String pFlag) {
		return mSharePre.getBoolean(pFlag, false);
	}

	public String getString(String key, String defValue) {
		return mSharePre.getString(key, defValue);
	}

	public String getString(String key) {
		return mSharePre.getString(key, null);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mSharePre.getBoolean(key, defValue);
	}

	public boolean getBoolean(String key) {
		return mSharePre.getBoolean(key, false);
	}

	public int getInt(String key, int defValue) {
		return mSharePre.getInt(key, defValue);
	}

	public int getInt(String key) {
		return mSharePre.getInt(key, 0);
	}
    /**
     * 获取serverIP地址
     */
	public String getServerIP(){
		// Returns null when no address was ever saved under this key, because null is passed as
		// the default.
		return serverIP(SERVER_IP, null, "get");
	}
	
	   public String getServerIPDial(){
		return serverIP(SERVER_IP_DIAL, null, "get");
	   }
	   public String getServerIPLoginRegister(){
			return serverIP(SERVER_IP_LOGIN_REGISTER, null, "get");
		}
	/**
	 * 获取或保存serverIP
	 * @param key
	 * @param value
	 * @param type save = 保存,get = 读取
	 * @return
	 */
	private synchronized String serverIP(String key,String value,String type){
		String result = null;
		// In "get" mode the value argument is used as the default; in "save" mode the result stays
		// null, and any other mode string does nothing and returns null.
		if(type.equals("save")){
			mEditor.putString(key, value);
			mEditor.commit();
		}else if(type.equals("get")){
			result = mSharePre.getString(key, value);
		}
		return result;
	}
}
