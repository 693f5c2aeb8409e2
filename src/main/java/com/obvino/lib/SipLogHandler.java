/*
 * Receives log messages from the Linphone core and sends them to the library's SIP log file or to
 * Android logcat, as LogCfg.logToFile decides.
 */
package com.obvino.lib;

import android.util.Log;

import com.obvino.lib.log.LogCfg;
import com.obvino.lib.log.LogUtil;

import org.linphone.core.LinphoneLogHandler;

public class SipLogHandler implements LinphoneLogHandler {
	@Override
	public void log(String loggerName, int level, String levelString,
			String msg, Throwable throwable) {
		String logMsg = levelString + " " + msg;
		
		// messages longer than 512 characters are logged line by line
		if (logMsg.length() >  512) {
			// Splits on newlines only, so a long message without any newlines is still logged as
			// one entry.
			String[] logMsgArray = logMsg.split("\n");
			for (String m : logMsgArray) {
				this.log(m);
			}
		} else {
			this.log(logMsg);
		}
		
	}
	
	public void log(String logMsg) {
		if (LogCfg.logToFile) {
			LogUtil.logSipToFile(logMsg);
		} else {
			Log.d("FeiyuLibSip", logMsg);
		}
		
	}

}
