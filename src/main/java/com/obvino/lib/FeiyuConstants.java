/*
 * Holds the SDK's shared preference name, log tag and server base address.
 */
package com.obvino.lib;

public class FeiyuConstants {

    public static String PREFERENCE_NAME = "feiyu_lib_preferences";
    public static final String TAG = "FeiyuLib";

    public static final String FEIYU_SERVER = "http://sdk-server.example";

}
