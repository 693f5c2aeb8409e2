/*
 * Wraps one Linphone core as a process-wide singleton that FeiyuService creates in onCreate and
 * destroys in onDestroy. Callers reach it through getInstance or getLc, which both return null
 * outside that window. Callers use it to place calls, accept incoming ones and switch between
 * speaker and receiver. The core reports back through this object's LinphoneCoreListener methods,
 * which pass registration and call state changes to each registered listener that implements the
 * matching LinphoneSimpleListener sub-interface.
 */
package com.obvino.lib;

import android.content.Context;

import com.obvino.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactoryImpl;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneProxyConfig;

/**
 * Holds the Linphone engine while FeiyuService runs: places and answers its calls, routes their
 * audio, and hands the engine's registration and call events to the listeners (FeiyuClient,
 * FeiyuCall).
 */
public class FeiyuSipManager implements LinphoneCoreListener
{
	private static FeiyuSipManager instance;
	/**
	 * The list is static, so listeners added before the service starts, or across a destroy and
	 * re-create, stay registered; the contains check keeps one entry per listener.
	 */
	private static final List<LinphoneSimpleListener> listeners = new ArrayList<LinphoneSimpleListener>();

	private final LinphoneCore lc;

	private FeiyuSipManager(Context context)
	{
		LinphoneCoreFactoryImpl factory = LinphoneCoreFactoryImpl.instance();
		factory.setLogHandler(new SipLogHandler());
		lc = factory.createLinphoneCore(this, context);
	}

	static synchronized void createAndStart(Context context)
	{
		// A second call while the core is running does nothing, so the one core is never replaced.
		if (instance == null)
		{
			instance = new FeiyuSipManager(context);
		}
	}

	static synchronized void destroy()
	{
		if (instance != null)
		{
			// The core is destroyed before the reference is cleared; after that getInstance and
			// getLc return null until createAndStart runs again.
			instance.lc.destroy();
			instance = null;
		}
	}

	/** Null while FeiyuService is not running. */
	public static synchronized FeiyuSipManager getInstance()
	{
		return instance;
	}

	public static synchronized LinphoneCore getLc()
	{
		return instance == null ? null : instance.lc;
	}

	public static void addListener(LinphoneSimpleListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void newOutgoingCall(String to, String displayName)
	{
		LinphoneAddress address = lc.interpretUrl(to);
		address.setDisplayName(displayName);
		lc.invite(address);
	}

	public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params)
	{
		try
		{
			lc.acceptCallWithParams(call, params);
			return true;
		} catch (LinphoneCoreException e)
		{
			// A failure is only logged; the false result tells the caller that the call was not
			// accepted.
			LogUtil.e(e.getMessage());
			return false;
		}
	}

	public void routeAudioToSpeaker()
	{
		lc.enableSpeaker(true);
	}

	public void routeAudioToReceiver()
	{
		lc.enableSpeaker(false);
	}

	@Override
	public void registrationState(LinphoneCore lc, LinphoneProxyConfig proxy, LinphoneCore.RegistrationState state, String message)
	{
		for (LinphoneSimpleListener listener : listeners)
		{
			// Listeners are called in the order they were added; one that implements neither
			// sub-interface is skipped here and in callState.
			if (listener instanceof LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener)
			{
				((LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) listener).onRegistrationStateChanged(state);
			}
		}
	}

	@Override
	public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message)
	{
		for (LinphoneSimpleListener listener : listeners)
		{
			if (listener instanceof LinphoneSimpleListener.LinphoneOnCallStateChangedListener)
			{
				((LinphoneSimpleListener.LinphoneOnCallStateChangedListener) listener).onCallStateChanged(call, state, message);
			}
		}
	}
}
