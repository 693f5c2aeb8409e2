/*
 * stubs/: the pjsua stand-in's callback (see pjsua): the engine's start and stop, registration
 * and call-state events. Each does nothing until a subclass takes it.
 */
package org.pjsip.pjsua;

public class PjsuaAppCallback
{
	public void onStarted(String text)
	{
	}

	public void onStopped(int stop_err_code)
	{
	}

	public void onregstate(int reg_state, int regcode)
	{
	}

	public void oncallstate(int cac_state)
	{
	}
}
