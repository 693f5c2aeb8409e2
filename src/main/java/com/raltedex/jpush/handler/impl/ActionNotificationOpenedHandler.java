/*
 * Handles a tapped push notification by reading the JSON in the JPush extra field and opening the
 * screen its type names. The JSON carries type, data (an id or a URL) and title. Each detail type
 * from 5 to 10 first sends a broadcast with an event tag and then starts the matching activity,
 * passing data as its id extra. Extras that are absent or parse to null just start the app; an
 * intent without a bundle does nothing.
 */
package com.raltedex.jpush.handler.impl;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.EventsDetailActivity;
import com.raltedex.MerchantDetailNewActivity;
import com.raltedex.TuanDetailActivity;
import com.raltedex.WebViewActivity;
import com.raltedex.YouHuiDetailActivity;
import com.raltedex.app.App;
import com.raltedex.event.EventTagJpush;
import com.raltedex.jpush.handler.IJpushActionHandler;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDPackageUtil;

public class ActionNotificationOpenedHandler implements IJpushActionHandler {
	/**
	 * Starts every activity from the application context, since this handler has no Activity of
	 * its own.
	 */
	@Override
	public void handle(Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle里有信息，才进行处理
		if (bundle != null) {

			// 得到推送内容所包含的所有键值对
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (extras != null) {
				JSONObject obj = JSON.parseObject(extras);
				if (obj != null) {
					// {"type":"1","data":"111","title":""}
					int type = obj.getIntValue("type");
					String data = obj.getString("data");
					String title = obj.getString("title");

					// Types 1 and 2 both just start the app; type 3 and unknown values do nothing.
					switch (type) {
					case 1: {
						// 打开APP
						SDPackageUtil.startCurrentApp();
						break;
					}
					case 2: {
						// 打开APP
						SDPackageUtil.startCurrentApp();
						break;
					}
					// Here data is the page URL and title the page title; the extra flag tells
					// WebViewActivity it was opened from a notification.
					case 4: {
						Intent iUrl = new Intent(App.getApplication(), WebViewActivity.class);
						iUrl.putExtra("extra_title", title);
						iUrl.putExtra("extra_url", data);
						iUrl.putExtra("extra_is_start_by_notification", true);
						// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
						// the application context rather than from an Activity.
						iUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startWebViewActivity(iUrl);
						break;
					}
					// Types 5 and 10 open TuanDetailActivity the same way with goods type "1";
					// type 6 uses goods type "0".
					case 5: {
						// 团购商品详单
						SDBroadcastUtil.sendBroadcast(null, EventTagJpush.EVENT_TUANDETAIL_ID);
						Intent iTuan = new Intent();
						iTuan.setClass(App.getApplication(), TuanDetailActivity.class);
						iTuan.putExtra("extra_goods_id", data);
						iTuan.putExtra("extra_goods_type", "1");
						iTuan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getApplication().startActivity(iTuan);
						break;
					}
					case 6: {
						// 商城商品详单
						SDBroadcastUtil.sendBroadcast(null, EventTagJpush.EVENT_TUANDETAIL_ID);
						Intent iEcshop = new Intent();
						iEcshop.setClass(App.getApplication(), TuanDetailActivity.class);
						iEcshop.putExtra("extra_goods_id", data);
						iEcshop.putExtra("extra_goods_type", "0");
						iEcshop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getApplication().startActivity(iEcshop);
						break;
					}
					case 7: {
						// 活动详细
						SDBroadcastUtil.sendBroadcast(null, EventTagJpush.EVENT_EVENTSDETAIL_ID);
						Intent iEvents = new Intent();
						iEvents.setClass(App.getApplication(), EventsDetailActivity.class);
						iEvents.putExtra("EXTRA_EVENTS_ID", data);
						iEvents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getApplication().startActivity(iEvents);
						break;
					}
					case 8: {
						// 优惠券详细
						SDBroadcastUtil.sendBroadcast(null, EventTagJpush.EVENT_FAVORABLEDETAIL_ID);
						Intent iFavorable = new Intent();
						iFavorable.setClass(App.getApplication(), YouHuiDetailActivity.class);
						iFavorable.putExtra("extra_youhui_id", data);
						iFavorable.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getApplication().startActivity(iFavorable);
						break;
					}
					case 9: {
						// 商户详细
						SDBroadcastUtil.sendBroadcast(null, EventTagJpush.EVENT_MERCHANTDETAIL_ID);
						Intent iMerchant = new Intent();
						iMerchant.setClass(App.getApplication(), MerchantDetailNewActivity.class);
						iMerchant.putExtra("extra_merchant_id", data);
						iMerchant.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getApplication().startActivity(iMerchant);
						break;
					}
					case 10: {
						// 券详细
						SDBroadcastUtil.sendBroadcast(null, EventTagJpush.EVENT_TUANDETAIL_ID);
						Intent iVoucher = new Intent();
						iVoucher.setClass(App.getApplication(), TuanDetailActivity.class);
						iVoucher.putExtra("extra_goods_id", data);
						iVoucher.putExtra("extra_goods_type", "1");
						iVoucher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getApplication().startActivity(iVoucher);
						break;
					}
					default:
						break;
					}

				} else {
					// Extras that parse to null still bring the app forward instead of doing
					// nothing.
					SDPackageUtil.startCurrentApp();
				}
			} else {
				SDPackageUtil.startCurrentApp();
			}
		}
	}

	private void startWebViewActivity(Intent intent) {
		App.getApplication().startActivity(intent);
	}
}
