/*
 * Performs blocking HTTP GET and POST requests with Apache HttpClient and builds the signed
 * parameter set that the server tasks send. The security variants first pass the caller's map
 * through assembleGetSecParam, which adds app, account, time and channel fields plus a hash-based
 * au value, and then hand the map to get or post. Every request uses a new client with 10-second
 * connect and socket timeouts. Failures come back as an empty string rather than an exception.
 */
package com.obvino.lib.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.obvino.lib.FeiyuClient;
import com.obvino.lib.FeiyuNativeHelper;
import com.obvino.lib.FeiyuVersion;
import com.obvino.lib.PreferenceConfig;
import com.obvino.lib.log.LogUtil;
import com.obvino.lib.utils.Md5Util;
import com.obvino.lib.utils.PhoneUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	private static final String paramsKey_From = "from";
	private static final String paramsKey_VERSION = "ver";
	private static final String paramsValue_From = "android";
	protected static final int DEFAULT_CONNECTION_TIME_OUT = 10000;
	private static final int DEFAULT_SOCKET_TIME_OUT = 10000;

	public static String get(String url, Map<String, String> params) {
		return get(url, params, DEFAULT_CONNECTION_TIME_OUT);
	}

	public static String securityGet(Context context, String url, Map<String, String> params) {
		params = assembleGetSecParam(context, params);
		return get(url, params, DEFAULT_CONNECTION_TIME_OUT);
	}

	/**
	 * Tries urlVIP first and sends the same signed parameters to urlHTTP only when the first
	 * result is empty, which covers both failed requests and non-200 replies.
	 */
	public static String securityGet(Context context, String urlVIP, String urlHTTP, Map<String, String> params) {
		params = assembleGetSecParam(context, params);

		String result = get(urlVIP, params, DEFAULT_CONNECTION_TIME_OUT);
		if (TextUtils.isEmpty(result)) {
			result = get(urlHTTP, params, DEFAULT_CONNECTION_TIME_OUT);
		}

		return result;
	}

	/**
	 * Returns true only when the response body is exactly "success"; a failed request yields an
	 * empty string and so returns false.
	 */
	public static boolean securityGetReturnBoolean(Context context, String url, Map<String, String> params) {
		return securityGet(context, url, params).equals("success");
	}

	public static boolean securityGetReturnBoolean(Context context, String urlVIP, String urlHttp,
			Map<String, String> params) {
		return securityGet(context, urlVIP, urlHttp, params).equals("success");
	}

	public static String post(String url, Map<String, String> params) {
		return post(url, params, DEFAULT_CONNECTION_TIME_OUT);
	}

	public static String securityPost(Context context, String url, Map<String, String> params) {
		params = assemblePostSecParam(context, params);
		return post(url, params, DEFAULT_CONNECTION_TIME_OUT);
	}

	/**
	 * Changes and returns the caller's map, creating a TreeMap when none is given.
	 */
	public static Map<String, String> assembleGetSecParam(Context context, Map<String, String> params) {
		if (params == null) {
			params = new TreeMap<String, String>();
		}
		long nowTime = System.currentTimeMillis();
		long tipGap = PreferenceConfig.getTiGap(context);
		FeiyuClient feiyuclient = FeiyuClient.instance();
		params.put("appName", PhoneUtil.getAppName(context));
		params.put("packName", PhoneUtil.getPackageName(context));
		params.put("fyAccountId", feiyuclient.getFyAccountId());
		params.put("appId", feiyuclient.getAppId());
		// The value from getTiGap is added to the local millisecond clock, so ti moves with
		// whatever gap was last stored.
		params.put("ti", (nowTime + tipGap) + "");
		params.put("channelId", feiyuclient.getChannelId());
		params.put(paramsKey_From, paramsValue_From);
		params.put(paramsKey_VERSION, FeiyuVersion.version);

		// The signature input is every value in key iteration order, followed by the account
		// password and the app token. With a TreeMap the order is by key. For a callback request
		// that order is appExtraData, appId, appName, callee, channelId, from, fyAccountId,
		// packName, showNumberType, ti, ver. A map with a different iteration order produces a
		// different digest.
		StringBuilder value = new StringBuilder();
		for (String key : params.keySet()) {
			value.append(params.get(key));
		}
		String ac = feiyuclient.getFyAccountPwd();
		value.append(ac);
		value.append(feiyuclient.getAppToken());
		String au = Md5Util.encode(value.toString());
		try {
			// Keeps the first 16 characters of the digest before native encryption. If the digest
			// is shorter or encryption throws, the exception is only logged and au is left out of
			// the map.
			au = new String(au.getBytes(), "UTF-8").substring(0, 16);
			au = FeiyuNativeHelper.encryptAu(au);
			params.put("au", au);
		} catch (Exception ex) {
			LogUtil.d("exception happened " + ex.getMessage());
		}
		// info is added after signing, so au does not cover it.
		params.put("info", PhoneUtil.getPhoneInfo(context));
		LogUtil.d("post param:" + params);
		return params;
	}

	/**
	 * Appends the encoded query, so both "a?" and "a" become "a?x=1". Empty or null params leave
	 * the URL unchanged. Any non-200 status or exception returns an empty string.
	 */
	public static String get(String url, Map<String, String> params, int connectionTimeOut) {
		String result = "";
		try {
			String paramsString = formatParamsToString(params);
			if (!TextUtils.isEmpty(paramsString)) {
				if (url.endsWith("?")) {
					url += paramsString;
				} else {
					url += "?" + paramsString;
				}
			}

			LogUtil.d("http get url=" + url);
			HttpGet httpGet = new HttpGet(url);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParamsparams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParamsparams, connectionTimeOut);
			HttpConnectionParams.setSoTimeout(httpParamsparams, DEFAULT_SOCKET_TIME_OUT);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.d("get url=" + url + "\n result=" + result + "\n");
		return result;
	}

	public static Map<String, String> assemblePostSecParam(Context context, Map<String, String> params) {
		return assembleGetSecParam(context, params);
	}

	/**
	 * Sends params as a UTF-8 form body, and a null or empty map sends an empty form. Any non-200
	 * status or exception returns an empty string.
	 */
	public static String post(String url, Map<String, String> params, int connectionTimeOut) {
		String result = "";
		try {
			List<NameValuePair> namevaluePairs = new ArrayList<NameValuePair>();
			if (!(params == null || params.size() <= 0)) {
				for (String key : params.keySet()) {
					namevaluePairs.add(new BasicNameValuePair(key, params.get(key)));
				}
			}

			HttpPost httpPost = new HttpPost(url);
			HttpEntity entity = new UrlEncodedFormEntity(namevaluePairs, "UTF-8");
			httpPost.setEntity(entity);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParamsparams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParamsparams, connectionTimeOut);
			HttpConnectionParams.setSoTimeout(httpParamsparams, DEFAULT_SOCKET_TIME_OUT);

			HttpResponse httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		LogUtil.d("post url=" + url + "\n result=" + result + "\n");
		return result;
	}

	/**
	 * If encoding throws, the input is returned unchanged.
	 */
	public static String urlEncode(String value) {
		try {
			value = URLEncoder.encode(value, "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	public String urlDecode(String value) {
		try {
			value = URLDecoder.decode(value, "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * Joins non-empty keys as key=encoded value separated by &. For example, {a: "1 2", b: "x"}
	 * gives "a=1+2&b=x", because URLEncoder turns spaces into +. The trailing & is removed, and an
	 * empty map gives an empty string.
	 */
	public static String formatParamsToString(Map<String, String> params) {
		String paramsString = "";
		if (!(params == null || params.size() <= 0)) {
			StringBuffer s = new StringBuffer();
			for (String key : params.keySet()) {
				if (!TextUtils.isEmpty(key)) {
					s.append(key + "=" + urlEncode(params.get(key)) + "&");
				}
			}
			paramsString = s.toString();
			if (paramsString.endsWith("&")) {
				paramsString = paramsString.substring(0, paramsString.length() - 1);
			}
		}
		return paramsString;
	}
}
