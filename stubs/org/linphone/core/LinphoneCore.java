/*
 * Stand-in for the Linphone SIP engine (org.linphone.core), as far as com.obvino.lib calls it: no
 * audio and no real SIP. Its accounts register with the calling platform (stubs/server's
 * CallingPlatform) over UDP in a small line protocol, and its calls move through their states as
 * the platform answers: outgoing, ringing, running, end; the platform may also send an incoming
 * call. Events reach the listener on the main thread.
 */
package org.linphone.core;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LinphoneCore
{
	public enum RegistrationState
	{
		RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
	}

	public enum EcCalibratorStatus
	{
		InProgress, Done, Failed, DoneNoEcho
	}

	private static final int DEFAULT_SIP_PORT = 5060;

	private final LinphoneCoreListener listener;
	private final Handler handler;
	private final List<LinphoneProxyConfig> proxies = new ArrayList<LinphoneProxyConfig>();
	private LinphoneProxyConfig defaultProxy;
	private int sipPort = DEFAULT_SIP_PORT;
	private DatagramSocket socket;
	private LinphoneCall currentCall;
	private boolean micMuted;
	private boolean speakerEnabled;

	LinphoneCore(LinphoneCoreListener listener, Context context)
	{
		this.listener = listener;
		this.handler = new Handler(context.getMainLooper());
	}

	/** The local SIP port; 0 takes a random free one. Used from the next message on. */
	public void setSipPort(int port)
	{
		sipPort = port;
	}

	public void addProxyConfig(LinphoneProxyConfig proxy)
	{
		proxies.add(proxy);
		proxy.core = this;
		register(proxy);
	}

	/** Removes the account; a registered one is unregistered. */
	public void removeProxyConfig(LinphoneProxyConfig proxy)
	{
		proxies.remove(proxy);
		proxy.core = null;
		if (proxy == defaultProxy)
		{
			defaultProxy = null;
		}
		if (proxy.registeredAs != null)
		{
			send(proxy.address(), "UNREGISTER " + proxy.registeredAs);
			proxy.registeredAs = null;
			listener.registrationState(this, proxy, RegistrationState.RegistrationCleared, "Unregistration done");
		}
	}

	public LinphoneProxyConfig[] getProxyConfigList()
	{
		return proxies.toArray(new LinphoneProxyConfig[0]);
	}

	public LinphoneProxyConfig getDefaultProxyConfig()
	{
		return defaultProxy;
	}

	public void setDefaultProxyConfig(LinphoneProxyConfig proxy)
	{
		defaultProxy = proxy;
	}

	void register(LinphoneProxyConfig proxy)
	{
		if (proxy.registeredAs != null && !proxy.registeredAs.equals(proxy.username))
		{
			send(proxy.address(), "UNREGISTER " + proxy.registeredAs);
		}
		proxy.registeredAs = null;
		listener.registrationState(this, proxy, RegistrationState.RegistrationProgress, "Registration in progress");
		if (!send(proxy.address(), "REGISTER " + proxy.username + " " + proxy.password))
		{
			listener.registrationState(this, proxy, RegistrationState.RegistrationFailed, "Platform unreachable");
		}
	}

	/** A number or "sip:user@domain"; a number is taken at the default account's domain. */
	public LinphoneAddress interpretUrl(String url)
	{
		String user = url.startsWith("sip:") ? url.substring(4) : url;
		int at = user.indexOf('@');
		String domain = at >= 0 ? user.substring(at + 1) : defaultProxy == null ? "" : defaultProxy.domain;
		return new LinphoneAddress(at >= 0 ? user.substring(0, at) : user, domain);
	}

	/** Calls the address through the default account; without one the call goes to Error. */
	public LinphoneCall invite(LinphoneAddress to)
	{
		LinphoneCall call = new LinphoneCall(Long.toHexString(System.nanoTime()), to,
				defaultProxy == null ? null : defaultProxy.address());
		currentCall = call;
		setState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
		if (defaultProxy == null || !send(call.platform, "INVITE " + call.id + " " + defaultProxy.username + " " + to.getUserName()))
		{
			setState(call, LinphoneCall.State.Error, "No account to call from");
		}
		return call;
	}

	public LinphoneCallParams createDefaultCallParameters()
	{
		return new LinphoneCallParams();
	}

	/** Answers an incoming call that rings. */
	public void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException
	{
		if (call != currentCall || call.state != LinphoneCall.State.IncomingReceived)
		{
			throw new LinphoneCoreException("no incoming call to accept");
		}
		send(call.platform, "200 INVITE " + call.id);
		setState(call, LinphoneCall.State.Connected, "Connected");
	}

	/** Ends the call, or declines it while it rings. */
	public void terminateCall(LinphoneCall call)
	{
		send(call.platform, "BYE " + call.id);
		setState(call, LinphoneCall.State.CallEnd, "Call terminated");
	}

	public LinphoneCall getCurrentCall()
	{
		return currentCall;
	}

	public void muteMic(boolean mute)
	{
		micMuted = mute;
	}

	public boolean isMicMuted()
	{
		return micMuted;
	}

	public void enableSpeaker(boolean enable)
	{
		speakerEnabled = enable;
	}

	public boolean isSpeakerEnabled()
	{
		return speakerEnabled;
	}

	/** Sends the digit to the other end of the current call. */
	public void sendDtmf(char digit)
	{
		if (currentCall != null)
		{
			send(currentCall.platform, "DTMF " + currentCall.id + " " + digit);
		}
	}

	/** Would play the digit's tone here; there is no audio. */
	public void playDtmf(char digit, int durationMs)
	{
	}

	public void destroy()
	{
		if (socket != null)
		{
			socket.close();
			socket = null;
		}
	}

	private void setState(LinphoneCall call, LinphoneCall.State state, String message)
	{
		call.state = state;
		if (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error)
		{
			currentCall = currentCall == call ? null : currentCall;
		}
		log("call " + call.id + " " + state);
		listener.callState(this, call, state, message);
	}

	private boolean send(SocketAddress to, String message)
	{
		log("send " + message);
		try
		{
			if (socket == null)
			{
				socket = new DatagramSocket(sipPort);
				receive(socket);
			}
			byte[] data = message.getBytes(StandardCharsets.UTF_8);
			socket.send(new DatagramPacket(data, data.length, to));
			return true;
		} catch (IOException | IllegalArgumentException e)
		{
			log("send failed: " + e);
			return false;
		}
	}

	/** Reads the platform's messages on a thread of their own and handles each on the main thread. */
	private void receive(final DatagramSocket socket)
	{
		Thread thread = new Thread("linphone-core")
		{
			@Override
			public void run()
			{
				byte[] buffer = new byte[1024];
				try
				{
					while (true)
					{
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						socket.receive(packet);
						final String[] words = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8).split(" ");
						final SocketAddress from = packet.getSocketAddress();
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								handle(words, from);
							}
						});
					}
				} catch (IOException closed)
				{
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The platform's messages: "INVITE id from to" and "BYE id" from the other end; "code REGISTER
	 * user" and "code INVITE id" answer this core (180 ringing, 200 done, others refused).
	 */
	private void handle(String[] words, SocketAddress from)
	{
		log("received " + String.join(" ", words));
		if ("INVITE".equals(words[0]))
		{
			if (currentCall != null)
			{
				send(from, "486 INVITE " + words[1]);
				return;
			}
			currentCall = new LinphoneCall(words[1], interpretUrl(words[2]), from);
			setState(currentCall, LinphoneCall.State.IncomingReceived, "Incoming call");
		} else if ("BYE".equals(words[0]))
		{
			if (isCurrentCall(words[1]))
			{
				setState(currentCall, LinphoneCall.State.CallEnd, "Call ended by the other end");
			}
		} else if ("REGISTER".equals(words[1]))
		{
			boolean ok = "200".equals(words[0]);
			for (LinphoneProxyConfig proxy : getProxyConfigList())
			{
				if (proxy.username.equals(words[2]))
				{
					proxy.registeredAs = ok ? proxy.username : null;
					listener.registrationState(this, proxy, ok ? RegistrationState.RegistrationOk : RegistrationState.RegistrationFailed,
							ok ? "Registration successful" : "Registration refused: " + words[0]);
				}
			}
		} else if (isCurrentCall(words[2]))
		{
			if ("180".equals(words[0]))
			{
				setState(currentCall, LinphoneCall.State.OutgoingRinging, "Ringing");
			} else if ("200".equals(words[0]))
			{
				setState(currentCall, LinphoneCall.State.Connected, "Connected");
			} else
			{
				setState(currentCall, LinphoneCall.State.Error, "Call refused: " + words[0]);
			}
		}
	}

	private boolean isCurrentCall(String id)
	{
		return currentCall != null && currentCall.id.equals(id);
	}

	private void log(String message)
	{
		LinphoneLogHandler logHandler = LinphoneCoreFactoryImpl.instance().logHandler;
		if (logHandler != null)
		{
			logHandler.log("LinphoneCore", 2, "MESSAGE", message, null);
		}
	}

	static InetSocketAddress socketAddress(String domain)
	{
		int colon = domain.lastIndexOf(':');
		return colon < 0 ? new InetSocketAddress(domain, DEFAULT_SIP_PORT)
				: new InetSocketAddress(domain.substring(0, colon), Integer.parseInt(domain.substring(colon + 1)));
	}
}
