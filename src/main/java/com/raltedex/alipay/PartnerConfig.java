/*
 * Holds Alipay settings as string constants: the partner ID, the seller account, both RSA keys, a
 * plugin file name and a server address.
 */
package com.raltedex.alipay;

public class PartnerConfig {

	// 商户PID
	public static final String PARTNER = "";
	
	// 商户收款账号
	public static final String SELLER = "";
	
	// 商户私钥
	public static final String RSA_PRIVATE = "";
	
	// 支付宝公钥
	public static final String RSA_ALIPAY_PUBLIC = "";
	
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin510.apk";

    public static final String server_url = "https://msp.alipay.com/x.htm";
}
