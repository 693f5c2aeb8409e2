/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): a call's media settings.
 * There is no media, so they change nothing.
 */
package org.linphone.core;

public class LinphoneCallParams
{
	public void setVideoEnabled(boolean enabled)
	{
	}

	public void enableLowBandwidth(boolean enabled)
	{
	}
}
