/*
 * Declares static native methods that encrypt and decrypt strings through JNI.
 */
package com.obvino.lib;

public class FeiyuNativeHelper {
	
	/* local jni */
	public static native String encryptAu(String plain);
	public static native String decryptPwd(String cipher);
	
}
