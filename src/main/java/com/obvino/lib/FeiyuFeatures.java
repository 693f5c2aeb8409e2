/*
 * Holds a mutable global switch for the custom SIP server feature.
 */
package com.obvino.lib;

public class FeiyuFeatures {
	public static boolean FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER = true;
}
