/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): one call and its state.
 */
package org.linphone.core;

import java.net.SocketAddress;

public class LinphoneCall
{
	public enum State
	{
		IncomingReceived, OutgoingInit, OutgoingRinging, OutgoingEarlyMedia, Connected, StreamsRunning, Error, CallEnd
	}

	final String id;
	final LinphoneAddress remote;
	/** Where the call's messages go: the calling platform. */
	final SocketAddress platform;
	State state;

	LinphoneCall(String id, LinphoneAddress remote, SocketAddress platform)
	{
		this.id = id;
		this.remote = remote;
		this.platform = platform;
	}

	public LinphoneAddress getRemoteAddress()
	{
		return remote;
	}
}
