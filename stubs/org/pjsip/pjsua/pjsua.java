/*
 * stubs/: plain stand-in for the pjsua SIP engine (pjsip's native library behind its Java
 * bindings), which can't run here. It has no network and no audio: started, it reports a
 * registration (200), and it moves each call through pjsip's invite states as a far end that
 * answers at once would: CALLING 1, EARLY 3, CONNECTING 4, CONFIRMED 5; a hang-up, or a call with
 * no number, ends in DISCONNECTED 6. Events go to the callback object, on the caller's thread.
 */
package org.pjsip.pjsua;

public class pjsua
{
	public static final int CALLING = 1;
	public static final int EARLY = 3;
	public static final int CONNECTING = 4;
	public static final int CONFIRMED = 5;
	public static final int DISCONNECTED = 6;

	private static PjsuaAppCallback sCallback = new PjsuaAppCallback();
	private static boolean sStarted;
	private static boolean sInCall;

	public static synchronized void setCallbackObject(PjsuaAppCallback callback)
	{
		sCallback = callback;
	}

	public static synchronized void pjsuaMakeCall(String number)
	{
		if (!sStarted)
		{
			pjsuaRestart();
		}
		if (number == null || number.isEmpty())
		{
			sCallback.oncallstate(DISCONNECTED);
			return;
		}
		sInCall = true;
		for (int state : new int[] { CALLING, EARLY, CONNECTING, CONFIRMED })
		{
			sCallback.oncallstate(state);
		}
	}

	/** Ends the call there is; the flag (all calls) changes nothing with one call at a time. */
	public static synchronized void pjsuaHangup(boolean all)
	{
		if (sInCall)
		{
			sInCall = false;
			sCallback.oncallstate(DISCONNECTED);
		}
	}

	/** Starts the engine (again) and registers. */
	public static synchronized void pjsuaRestart()
	{
		sStarted = true;
		sCallback.onStarted("started");
		sCallback.onregstate(200, 200);
	}
}
