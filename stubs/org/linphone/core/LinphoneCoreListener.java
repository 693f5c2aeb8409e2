/*
 * Part of the stand-in for the Linphone SIP engine (see LinphoneCore): what the core reports.
 */
package org.linphone.core;

public interface LinphoneCoreListener
{
	void registrationState(LinphoneCore lc, LinphoneProxyConfig proxy, LinphoneCore.RegistrationState state, String message);

	void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);
}
