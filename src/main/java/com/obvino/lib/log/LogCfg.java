/*
 * Static switches and paths read by LogUtil on each call: debugMode gates info and debug output,
 * logToFile gates file writes, and sipLogFile is the default file target.
 */
package com.obvino.lib.log;

import android.os.Environment;

public class LogCfg {
	public static boolean debugMode = false;
	public static boolean logToFile = false;
	public static boolean logUncaughtException = true;
	public static String TAG = "FeiyuLib";
	public static String sipLogFile = Environment.getExternalStorageDirectory().getPath() + "/feiyulib_sip.log";

	public static void setSipLogFilePath(String logfile) {
		sipLogFile = logfile;
	}
}
