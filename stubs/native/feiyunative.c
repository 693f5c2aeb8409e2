/*
 * Stand-in for the native library behind com.obvino.lib.FeiyuNativeHelper (libfeiyunative), whose
 * cipher for the request signature and the SIP password can't be had. No real cipher: both
 * functions return their input. The build compiles it with gcc to target/native.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_obvino_lib_FeiyuNativeHelper_encryptAu(JNIEnv *env, jclass cls, jstring plain)
{
	return plain;
}

JNIEXPORT jstring JNICALL Java_com_obvino_lib_FeiyuNativeHelper_decryptPwd(JNIEnv *env, jclass cls, jstring cipher)
{
	return cipher;
}
