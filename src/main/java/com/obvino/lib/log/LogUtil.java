/*
 * Wraps Android's Log with global switches from LogCfg and can also append to a log file. Info and
 * debug lines appear only in debug mode, while errors appear in both modes, with thread and caller
 * details added in debug mode. File writes go through logToFile, which timestamps each line and
 * encodes it before appending.
 */
package com.obvino.lib.log;

import android.util.Log;

import com.obvino.lib.utils.DateTimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;

import org.linphone.EncryptUtil;

public class LogUtil {

	public static void logSipToFile(String log) {
		logToFile(LogCfg.sipLogFile, log);
	}

	/**
	 * Does nothing unless LogCfg.logToFile is set. A write failure is reported through e rather
	 * than thrown to the caller.
	 */
	public static void logToFile(String filePath, String log) {
		if (LogCfg.logToFile == false) {
			return;
		}
		try {
			File file = new File(filePath);
			// A file larger than 2 MiB (1024 * 1024 * 2 = 2,097,152 bytes) is deleted first, so
			// the next append starts a fresh file.
			if (file.exists() && file.length() > 1024 * 1024 * 2) {
				file.delete();
			}
			FileOutputStream fout = new FileOutputStream(file, true);
			PrintWriter pout = new PrintWriter(fout);
			String curTime = DateTimeUtil.dateToString(new Date(), "yyyyMMdd HHmmss");

			// The timestamp and message are joined before encoding, so each call writes exactly
			// one encoded line.
			pout.println(EncryptUtil.encode(curTime + " " + log));
			pout.flush();
			fout.flush();
			pout.close();
			fout.close();
		} catch (Exception ex) {
			e(ex.getMessage());
		}
	}

	public static void logToFile(String log) {
		logToFile(LogCfg.sipLogFile, log);
	}

	public static void i(String msg) {
		i(LogCfg.TAG, msg);
	}

	public static void i(String subTag, String msg) {
		if (msg == null) {
			return;
		}
		if (LogCfg.debugMode == true) {
			Log.i(subTag, msg);
		}
	}

	public static void d(String msg) {
		d(LogCfg.TAG, msg);
	}

	public static void d(String subTag, String msg) {
		if (msg == null) {
			return;
		}
		if (LogCfg.debugMode == true) {
			Thread thread = Thread.currentThread();
			// Takes the frame three entries below the top of the current thread's stack and uses
			// its class and method in the message prefix.
			StackTraceElement callerStack = thread.getStackTrace()[3];
			String className = callerStack.getClassName();
			String methodName = callerStack.getMethodName();
			String tm = DateTimeUtil.getDateTime(System.currentTimeMillis());

			Log.d(subTag, tm + " " + thread.getName() + "(" + thread.getId() + ")--" + className + "::" + methodName
					+ " - " + msg);
		}
	}

	public static void e(String msg) {
		e(LogCfg.TAG, msg);
	}

	public static void e(String subTag, String msg) {
		if (msg == null) {
			return;
		}
		// Errors are logged in both modes; debug mode only adds the thread name, thread id and
		// caller frame.
		if (LogCfg.debugMode == false) {
			Log.e(subTag, msg);
		} else {
			Thread thread = Thread.currentThread();
			StackTraceElement callerStack = thread.getStackTrace()[3];
			String className = callerStack.getClassName();
			String methodName = callerStack.getMethodName();
			Log.e(subTag, thread.getName() + "(" + thread.getId() + ")--" + className + "::" + methodName + " - " + msg);
		}
	}
}
