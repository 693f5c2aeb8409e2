/*
 * String keys naming the detail-page ids for group deals, merchants, events, vouchers, offers and
 * the e-shop. Each value is the lowercase form of its constant's name.
 */
package com.raltedex.event;

public class EventTagJpush {

	public static final String EVENT_TUANDETAIL_ID = "event_tuandetail_id";  //团购详情id
	public static final String EVENT_MERCHANTDETAIL_ID = "event_merchantdetail_id";  //商家详情id
	public static final String EVENT_EVENTSDETAIL_ID = "event_eventsdetail_id";  //活动详情id
	public static final String EVENT_VOUCHERDETAIL_ID = "event_voucherdetail_id";  //代金券详情id
	public static final String EVENT_FAVORABLEDETAIL_ID = "event_favorabledetail_id";  //优惠详情id
	public static final String EVENT_ECSHOPDETAIL_ID = "event_ecshopdetail_id";  //E商城详情id
}
