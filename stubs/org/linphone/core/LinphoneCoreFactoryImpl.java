/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): makes cores and holds the
 * handler that gets the engine's log.
 */
package org.linphone.core;

import android.content.Context;

public class LinphoneCoreFactoryImpl
{
	private static final LinphoneCoreFactoryImpl instance = new LinphoneCoreFactoryImpl();

	volatile LinphoneLogHandler logHandler;

	public static LinphoneCoreFactoryImpl instance()
	{
		return instance;
	}

	public void setLogHandler(LinphoneLogHandler handler)
	{
		logHandler = handler;
	}

	public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, Context context)
	{
		return new LinphoneCore(listener, context);
	}
}
