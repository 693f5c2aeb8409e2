/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): gets each line of its log.
 */
package org.linphone.core;

public interface LinphoneLogHandler
{
	void log(String loggerName, int level, String levelString, String msg, Throwable e);
}
