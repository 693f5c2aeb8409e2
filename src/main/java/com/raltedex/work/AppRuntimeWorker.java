/*
 * Read-only accessors over the init configuration model held by the application object, plus the
 * current city name stored through ApkConstant. Each config getter re-reads
 * App.getApplication().model on every call. When that model is absent, it falls back to a default
 * (0, empty string or null), so callers get a value instead of a NullPointerException. The city ID
 * is not stored; it is derived by matching the saved city name against the config's city list, so
 * it depends on both the saved name and the loaded model. Changing the city also broadcasts
 * EVENT_CITY_CHANGE.
 */
package com.raltedex.work;

import android.text.TextUtils;

import com.raltedex.app.App;
import com.raltedex.constant.ApkConstant;
import com.raltedex.event.EventTag;
import com.raltedex.model.InitActCitylistModel;
import com.raltedex.model.InitActNewslistModel;
import com.raltedex.model.QuansModel;
import com.raltedex.model.act.InitActModel;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDTypeParseUtil;

import java.util.List;

public class AppRuntimeWorker {

	/**
	 * Returns whatever model the application currently holds, possibly null; nothing is cached
	 * here, so a model replaced on the application is seen on the next call.
	 */
	public static InitActModel getInitActModel() {
		return App.getApplication().model;
	}

	/**
	 * 是否启用区域设置
	 */
	public static int getHas_region() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			// The string flag is parsed to an int with 0 as the fallback handed to the parser, and
			// 0 is also returned when no model is loaded.
			return SDTypeParseUtil.getIntFromString(
					initModel.getHas_region(), 0);
		}
		return 0;
	}

	/**
	 * 0 送货上门可多选 1送货上门单选
	 */
	public static int getOnly_one_delivery() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			return SDTypeParseUtil.getIntFromString(
					initModel.getOnly_one_delivery(), 0);
		}
		return 0;
	}

	/**
	 * 新浪app key
	 */
	public static String getSina_app_key() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_key = initModel.getSina_app_key();
			// Null and empty keys both collapse to "", so callers should test for emptiness rather
			// than null; every credential getter below follows the same pattern.
			if (!TextUtils.isEmpty(app_key)) {
				return app_key;
			}
		}
		return "";
	}

	/**
	 * 新浪 app secret
	 */
	public static String getSina_app_secret() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_secret = initModel.getSina_app_secret();
			if (!TextUtils.isEmpty(app_secret)) {
				return app_secret;
			}
		}
		return "";
	}

	/**
	 * 新浪回调地址
	 */
	public static String getSina_redirectUrl() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String bind_url = initModel.getSina_bind_url();
			if (!TextUtils.isEmpty(bind_url)) {
				return bind_url;
			}
		}
		return "";
	}

	/**
	 * 腾讯 app key
	 */
	public static String getTencent_app_key() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_key = initModel.getTencent_app_key();
			if (!TextUtils.isEmpty(app_key)) {
				return app_key;
			}
		}
		return "";
	}

	/**
	 * 腾讯 app secret
	 */
	public static String getTencent_app_secret() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_secret = initModel.getTencent_app_secret();
			if (!TextUtils.isEmpty(app_secret)) {
				return app_secret;
			}
		}
		return "";
	}

	/**
	 * 腾讯回调地址
	 */
	public static String getTencent_bind_url() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String bind_url = initModel.getTencent_bind_url();
			if (!TextUtils.isEmpty(bind_url)) {
				return bind_url;
			}
		}
		return "";
	}

	/**
	 * 腾讯 QQ app key
	 */
	public static String getQq_app_key() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_key = initModel.getQq_app_key();
			if (!TextUtils.isEmpty(app_key)) {
				return app_key;
			}
		}
		return "";
	}

	/**
	 * 腾讯 QQapp secret
	 */
	public static String getQq_app_secret() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_secret = initModel.getQq_app_secret();
			if (!TextUtils.isEmpty(app_secret)) {
				return app_secret;
			}
		}
		return "";
	}

	/**
	 * 微信 app key
	 */
	public static String getWx_app_key() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_key = initModel.getWx_app_key();
			if (!TextUtils.isEmpty(app_key)) {
				return app_key;
			}
		}
		return "";
	}

	/**
	 * 微信 app secret
	 */
	public static String getWx_app_secret() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			String app_secret = initModel.getWx_app_secret();
			if (!TextUtils.isEmpty(app_secret)) {
				return app_secret;
			}
		}
		return "";
	}

	/**
	 * 商家圈子列表
	 */
	public static List<QuansModel> getQuanlist() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			// Unlike the string getters, the list getters return null when no model is loaded, so
			// callers must null-check the result.
			return initModel.getQuanlist();
		}
		return null;
	}

	/**
	 * 资讯列表
	 */
	public static List<InitActNewslistModel> getNewslist() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			return initModel.getNewslist();
		}
		return null;
	}

	/**
	 * 城市列表
	 */
	public static List<InitActCitylistModel> getCitylist() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			return initModel.getCitylist();
		}
		return null;
	}

	/**
	 * 关于我们 详情
	 */
	public static String getAbout_info() {
		InitActModel initModel = getInitActModel();
		if (initModel != null) {
			// The value is returned as-is from the model, so this can still be null even though
			// the no-model fallback is an empty string.
			return initModel.getAbout_info();
		}
		return "";
	}

	/**
	 * 获取当前城市名字
	 */
	public static String getCity_name() {
		return ApkConstant.getCityName(App.getApplication());
	}

	/**
	 * 设置当前城市名字
	 */
	public static boolean setCity_name(String name) {
		// The name is saved before the city-change broadcast is sent; the method returns true in
		// every case.
		ApkConstant.saveCityName(App.getApplication(), name);
		SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_CITY_CHANGE);
		return true;
	}

	/**
	 * 获取当前城市ID
	 */
	public static String getCity_id() {
		// Derived rather than stored: for example, a saved name "A" with a city-list entry {name
		// "A", id "5"} gives "5", while a name absent from the list, or a missing list, gives "".
		return getCityIdByCityName(ApkConstant.getCityName(App.getApplication()));
	}

	/**
	 * 根据城市名字获取城市ID
	 */
	public static String getCityIdByCityName(String cityName) {
		// Linear scan that returns the id of the first entry whose name equals cityName exactly
		// (case-sensitive); null entries are skipped, and an empty name returns "" without reading
		// the list.
		if (!TextUtils.isEmpty(cityName)) {
			List<InitActCitylistModel> listCity = getCitylist();
			if (listCity != null && listCity.size() > 0) {
				for (int i = 0; i < listCity.size(); i++) {
					InitActCitylistModel itemCity = listCity.get(i);
					if (itemCity != null) {
						if (cityName.equals(itemCity.getName())) {
							return itemCity.getId();
						}
					}

				}
			}
		}

		return "";
	}

}
