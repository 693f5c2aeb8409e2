/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): a call's media settings.
 * There is no media, so they are only kept.
 */
package org.linphone.core;

public class LinphoneCallParams
{
	private boolean videoEnabled;
	private boolean lowBandwidth;

	public void setVideoEnabled(boolean enabled)
	{
		videoEnabled = enabled;
	}

	public void enableLowBandwidth(boolean enabled)
	{
		lowBandwidth = enabled;
	}
}
