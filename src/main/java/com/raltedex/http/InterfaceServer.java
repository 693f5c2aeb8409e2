/*
 * Builds and sends the app's HTTP POST requests through xUtils. Callers pass either a
 * RequestModel, which getRequestParams turns into query parameters (a JSON payload plus fixed type
 * fields) and file body parameters, or ready-made RequestParams with an explicit URL. Both full
 * requestInterface methods first check connectivity; when offline they show a toast and call
 * onFinish on the caller's listener. Listeners are optionally wrapped in RequestCallBackProxy. The
 * model path sends to the server address saved in SharedPreferencesWrap, or to a fixed endpoint
 * when that address is empty.
 */
package com.raltedex.http;

import android.text.TextUtils;

import com.raltedex.app.App;
import com.raltedex.common.HttpManagerX;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.model.RequestModel;
import com.raltedex.proxy.RequestCallBackProxy;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.MiGBase64;
import com.raltedex.utils.SDToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.ta.util.netstate.TANetWorkUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * One instance lives in the nested Holder class, which the JVM initialises on the first
 * getInstance call, so the private constructor runs once.
 */
public class InterfaceServer {

	private static final String TAG = "InterfaceServer";

	private InterfaceServer() {
	}

	public static InterfaceServer getInstance() {
		return Holder.mInstance;
	}

	private static final class Holder {
		static final InterfaceServer mInstance = new InterfaceServer();
	}

	/**
	 * Sends a POST through the shared HttpUtils from HttpManagerX; isNeedProxy decides whether the
	 * listener is wrapped in RequestCallBackProxy.
	 */
	public HttpHandler<String> requestInterface(RequestModel model, final RequestCallBack<String> responseListener,
			boolean isNeedProxy) {
		return requestInterface(HttpMethod.POST, model, null, isNeedProxy, responseListener);
	}

	/**
	 * Like the overload above, but the listener is always wrapped in the proxy.
	 */
	public HttpHandler<String> requestInterface(RequestModel model, final RequestCallBack<String> responseListener) {
		return requestInterface(HttpMethod.POST, model, null, true, responseListener);
	}

	/**
	 * A null or empty url returns null before any network check, and the listener gets no callback
	 * at all.
	 */
	public HttpHandler<String> requestInterface(RequestParams requestParams, final RequestCallBack<String> responseListener,String url) {
		return (!TextUtils.isEmpty(url))?requestInterface(HttpMethod.POST, requestParams, null, true, responseListener,url):null;
	}
	
	/**
	 * Uses the dial server address saved in SharedPreferencesWrap, or a fixed dial endpoint when
	 * none is saved; the listener is always proxied, and a new HttpUtils is made for the call.
	 */
	public HttpHandler<String> requestDialInterface(RequestParams requestParams, final RequestCallBack<String> responseListener) {
		String urlIP = SharedPreferencesWrap.getInstance().getServerIPDial();
		LogUtil.i("urlIP = " + urlIP);
		return !TextUtils.isEmpty(urlIP) ?requestInterface(HttpMethod.POST, requestParams, null, true, responseListener,urlIP)
				:requestInterface(HttpMethod.POST, requestParams, null, true, responseListener,"https://www.api.example/dui8/api.php");
	}
	/**
	 * Returns null when offline or when model is null; a null model produces no callback.
	 * Otherwise it returns the handler from send, which callers can keep to cancel the request.
	 */
	public HttpHandler<String> requestInterface(HttpMethod httpMethod, RequestModel model, HttpUtils httpUtils, boolean isNeedProxy,
			final RequestCallBack<String> responseListener) {
		HttpHandler handler = null;
		if (TANetWorkUtil.isNetworkAvailable(App.getApplication())) {
			if (model != null) {
				RequestParams requestParams = getRequestParams(model);
				RequestCallBack<String> listener = null;
				// The proxy wraps the caller's listener, so the caller's callbacks are reached
				// through RequestCallBackProxy rather than directly.
				if (isNeedProxy) {
					listener = getDefaultProxy(responseListener);
				} else {
					listener = responseListener;
				}
				// A caller-supplied HttpUtils is used as given; otherwise the shared one from
				// HttpManagerX is used. Both branches pick the URL the same way.
				if (httpUtils != null) {
					String urlIP = SharedPreferencesWrap.getInstance()
							.getServerIP();
					LogUtil.i("urlIP = " + urlIP);
					handler = !TextUtils.isEmpty(urlIP) ? httpUtils
							.send(httpMethod, urlIP, requestParams, listener)
							: httpUtils.send(httpMethod,
									"https://www.api.example/sjmapi/index.php", requestParams,
									listener);

				} else {
					String urlIP = SharedPreferencesWrap.getInstance()
							.getServerIP();
					LogUtil.i("urlIP = " + urlIP);
					
					handler = !TextUtils.isEmpty(urlIP) ? HttpManagerX
							.getHttpUtils().send(httpMethod, urlIP,
									requestParams, listener)
							: HttpManagerX.getHttpUtils().send(httpMethod,
									"https://www.api.example/sjmapi/index.php", requestParams,
									listener);
				}
			}
		} else {
			// Offline, the caller's listener is called directly, not through the proxy, so it must
			// not be null here; only onFinish fires, with no success or failure call.
			SDToast.showToast("网络不可用");
			responseListener.onFinish();
		}
		return handler;
	}

	/**
	 * The url is used exactly as given, with no saved or fallback address.
	 */
	public HttpHandler<String> requestInterface(HttpMethod httpMethod, RequestParams requestParams, HttpUtils httpUtils,
			boolean isNeedProxy, final RequestCallBack<String> responseListener,String url) {
		HttpHandler handler = null;
		if (TANetWorkUtil.isNetworkAvailable(App.getApplication())) {
			if (requestParams != null) {
				RequestCallBack<String> listener = null;
				if (isNeedProxy) {
					listener = getDefaultProxy(responseListener);
				} else {
					listener = responseListener;
				}
				if (httpUtils != null) {

					handler = httpUtils.send(httpMethod, url, requestParams, listener);

				} else {
					// A fresh HttpUtils is made for each call, so settings on the shared
					// HttpManagerX instance do not apply here.
					HttpUtils  _HttpUtils = new HttpUtils();
					handler = _HttpUtils.send(httpMethod, url, requestParams, listener);
				}
			}
		} else {
			SDToast.showToast("网络不可用");
			responseListener.onFinish();
		}
		return handler;
	}

	private RequestCallBack<String> getDefaultProxy(RequestCallBack<String> handler) {
		return new RequestCallBackProxy(handler);
	}

	/**
	 * Sends each map entry as its own query parameter, turning a null key or value into an empty
	 * string; for example {"id": 5, "x": null} gives id=5 and x= followed by the type fields. A
	 * null map yields empty params without those fields.
	 */
	private RequestParams getRequestParamsNoJson(RequestModel model) {
		RequestParams requestParams = new RequestParams();
		Map<String, Object> data = model.getmData();
		if (data != null) {
			Iterator<Map.Entry<String, Object>> iterator = data.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				requestParams.addQueryStringParameter(entry.getKey() == null ? "" : entry.getKey(),
						entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
			}

			requestParams.addQueryStringParameter("i_type", String.valueOf(model.getmRequestDataType()));
			requestParams.addQueryStringParameter("r_type", String.valueOf(model.getmResponseDataType()));
			requestParams.addQueryStringParameter("soft_type", "o2o");

			requestParams.addQueryStringParameter("dev_type", "android");

			return requestParams;
		} else {
			return requestParams;
		}
	}

	/**
	 * Only logs; the params are not changed. Every pair is prefixed with "&", so the logged text
	 * starts "?&"; for example i_type=1 and r_type=1 log as ?&i_type=1&r_type=2.
	 */
	private void printRequestUrl(RequestParams param) {
		StringBuilder sb = new StringBuilder("https://www.api.example/sjmapi/index.php");
		sb.append("?");
		if (param != null) {
			List<NameValuePair> listParam = param.getQueryStringParams();
			for (NameValuePair nameValuePair : listParam) {
				sb.append("&");
				sb.append(nameValuePair.getName());
				sb.append("=");
				// r_type is always logged as 2, whatever value is really sent.
				if ("r_type".equals(nameValuePair.getName())) {
					sb.append("2");
				} else {
					sb.append(nameValuePair.getValue());
				}
			}
		}
		LogUtil.i(sb.toString());
	}

	/**
	 * Packs the whole data map into the single requestData parameter and adds files as body
	 * parameters, then logs the query before returning.
	 */
	private RequestParams getRequestParams(RequestModel model) {
		RequestParams requestParams = new RequestParams();
		Map<String, Object> data = model.getmData();
		Map<String, File> dataFile = model.getmDataFile();

		if (data != null) {
			// Stays empty when the request type is neither 0 nor 1, and requestData is still sent.
			String requestData = "";
			// 0: base64 编码的 JSON，1: 原始 JSON
			if (model.getmRequestDataType() == 0) {
				requestData = MiGBase64.encode(JsonUtil.object2Json(data));
			} else if (model.getmRequestDataType() == 1) {
				requestData = JsonUtil.object2Json(data);
			}
			requestParams.addQueryStringParameter("requestData", requestData);
			requestParams.addQueryStringParameter("i_type", String.valueOf(model.getmRequestDataType()));
			requestParams.addQueryStringParameter("r_type", String.valueOf(model.getmResponseDataType()));
			// String.valueOf on a missing key gives the text "null"; for example data without
			// "ordercode" sends ordercode=null.
			requestParams.addQueryStringParameter("act", String.valueOf(data.get("act")));
			requestParams.addQueryStringParameter("soft_type", "o2o");
			requestParams.addQueryStringParameter("dev_type", "android");
			requestParams.addQueryStringParameter("ordercode", String.valueOf(data.get("ordercode")));
		}

		// Each file goes in as a body parameter under its map key; null entries are skipped.
		if (dataFile != null) {
			Iterator<Map.Entry<String, File>> iterator = dataFile.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, File> itemFile = iterator.next();
				if (itemFile != null) {
					requestParams.addBodyParameter(itemFile.getKey(), itemFile.getValue());
				}

			}
		}

		printRequestUrl(requestParams);
		return requestParams;
	}
}
