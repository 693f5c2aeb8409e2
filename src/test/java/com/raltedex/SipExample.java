package com.raltedex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvino.lib.FeiyuCall;
import com.obvino.lib.FeiyuCallListener;
import com.obvino.lib.FeiyuClient;
import com.obvino.lib.FeiyuClientListener;
import com.obvino.lib.FeiyuError;
import com.obvino.lib.FeiyuService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.CallingPlatform;
import server.StubServer;

/**
 * Drives the SIP library as the app would, with stubs/server running: connect, a network call with
 * a DTMF digit, a callback, an incoming call answered, disconnect. Prints each listener event it
 * gets. Run it with: mvn test -Dtest=SipExample
 */
@RunWith(HttpsTestRunner.class)
public class SipExample
{
	static final String NUMBER = "13800138000";

	@Test
	public void run() throws Exception
	{
		StubServer server = new StubServer().start();
		Events events = new Events();
		try
		{
			connect(CallingPlatform.ACCOUNT_PWD);
			events.await("onConnectionSuccessful");
			FeiyuCall call = FeiyuCall.instance();
			call.call(NUMBER, 0, 0, "example");
			events.await("onCallRunning " + NUMBER);
			call.sendDtmf('1');
			call.endCall();
			events.await("onCallEnd");
			call.callBack(NUMBER, 0, "example");
			events.await("onCallbackSuccessful");
			server.platform().callIn(CallingPlatform.SIP_ID, "8613900139000");
			events.await("onIncomingCall 13900139000");
			call.answerCall();
			events.await("onCallRunning 13900139000");
			call.endCall();
			events.await("onCallEnd");
			FeiyuClient.instance().disconnect();
			ServerTest.await(() -> !server.platform().isRegistered(CallingPlatform.SIP_ID));
			System.out.println("unregistered after disconnect");
		} finally
		{
			events.close();
			server.stop();
		}
	}

	/** Inits the library with the platform's seeded app and account, then connects. */
	static void connect(String password)
	{
		FeiyuClient client = FeiyuClient.instance();
		client.init(RuntimeEnvironment.getApplication(), CallingPlatform.APP_ID, CallingPlatform.APP_TOKEN,
				CallingPlatform.ACCOUNT_ID, password, "niuba");
		client.initSipInfo(CallingPlatform.SIP_ID, CallingPlatform.SIP_PWD, "api.example:" + CallingPlatform.SIP_PORT);
		client.connect();
	}

	/**
	 * Prints and keeps each event of the library's listeners. Waiting for one also plays the host's
	 * part: Robolectric only records a started service, so each one the library starts is created here.
	 */
	static class Events implements FeiyuClientListener, FeiyuCallListener
	{
		final List<String> list = new CopyOnWriteArrayList<String>();
		private int seen;
		private final List<ServiceController<FeiyuService>> services = new ArrayList<ServiceController<FeiyuService>>();

		Events()
		{
			FeiyuClient.addListener(this);
			FeiyuCall.addListener(this);
		}

		/** Waits for the event after the one last waited for; hands back the events in between. */
		List<String> await(String event) throws Exception
		{
			ServerTest.await(() -> {
				for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
				{
					services.add(Robolectric.buildService(FeiyuService.class, intent).create().startCommand(0, 1));
				}
				return list.subList(seen, list.size()).contains(event);
			});
			List<String> events = new ArrayList<String>(list.subList(seen, list.size()));
			seen += events.indexOf(event) + 1;
			return events;
		}

		/** Removes the listeners and stops the library's service. */
		void close()
		{
			FeiyuClient.instance().disconnect();
			FeiyuClient.removeListener(this);
			FeiyuCall.removeListener(this);
			for (ServiceController<FeiyuService> service : services)
			{
				service.destroy();
			}
		}

		private void add(String event)
		{
			System.out.println("event: " + event);
			list.add(event);
		}

		@Override
		public void onConnectionSuccessful()
		{
			add("onConnectionSuccessful");
		}

		@Override
		public void onConnectionFailed(FeiyuError error)
		{
			add("onConnectionFailed " + error);
		}

		@Override
		public void onConnecting()
		{
			add("onConnecting");
		}

		@Override
		public void onCallFailed(FeiyuError error)
		{
			add("onCallFailed " + error);
		}

		@Override
		public void onOutgoingCall(String callee)
		{
			add("onOutgoingCall " + callee);
		}

		@Override
		public void onIncomingCall(String caller)
		{
			add("onIncomingCall " + caller);
		}

		@Override
		public void onCallRunning(String peerNumber)
		{
			add("onCallRunning " + peerNumber);
		}

		@Override
		public void onCallEnd()
		{
			add("onCallEnd");
		}

		@Override
		public void onCallAlerting(String peerNumber)
		{
			add("onCallAlerting " + peerNumber);
		}

		@Override
		public void onCallbackSuccessful()
		{
			add("onCallbackSuccessful");
		}

		@Override
		public void onCallbackFailed(FeiyuError error)
		{
			add("onCallbackFailed " + error);
		}
	}
}
