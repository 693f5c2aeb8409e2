/*
 * Builds payment web-page URLs for an order. Each method swaps the API path of a fixed base URL
 * for a payment page path that carries order_id and out_trade_no as query parameters.
 */
package com.raltedex.utils;

import android.text.TextUtils;

public class SDPayUtil {

	public static String getWtenpayUrl(String order_id,
			String out_trade_no) {

		// Null or empty ids yield null rather than a partial URL.
		if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(out_trade_no)) {
			return null;
		}

		String url = "http://www.mall.example/sjmapi/index.php";

		return url.replace(
				"/sjmapi/index.php",
				"/wtenpay_web/wtenpayapi.php?order_id=" + order_id
						+ "&out_trade_no=" + out_trade_no);
	}

	public static String getWalipayUrl(String order_id,
			String out_trade_no) {

		if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(out_trade_no)) {
			return null;
		}

		String url = "http://www.mall.example/sjmapi/index.php";

		return url.replace(
				"/sjmapi/index.php",
				"/alipay_web/alipayapi.php?order_id=" + order_id
						+ "&out_trade_no=" + out_trade_no);
	}
}
