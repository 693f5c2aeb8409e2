package org.linphone;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * A listener of the SIP engine's events, added with FeiyuSipManager.addListener; each sub-type
 * gets one kind of event.
 */
public interface LinphoneSimpleListener
{
	interface LinphoneOnCallStateChangedListener extends LinphoneSimpleListener
	{
		void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);
	}

	interface LinphoneOnRegistrationStateChangedListener extends LinphoneSimpleListener
	{
		void onRegistrationStateChanged(LinphoneCore.RegistrationState state);
	}
}
