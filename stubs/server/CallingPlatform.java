/*
 * Part of stubs/server, the stand-in for the calling platform that the SIP library (com.obvino.lib)
 * uses. Its HTTP acts (server clock, authAccount, getSipInfo, networkcall, callback) answer in
 * CommonResultVO's form and check each signed request against the seeded app and account. Its SIP
 * side listens on UDP port 5060 of 127.0.0.1 and speaks the line protocol of the Linphone engine
 * stand-in (stubs/org/linphone/core): it registers SIP accounts, rings and answers their calls,
 * sends them incoming calls, and echoes the probes of FeiyuSipServerProber.
 */
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class CallingPlatform
{
	public static final int SIP_PORT = 5060;
	/** How long a call placed through the platform rings before the other end answers. */
	static final long RING_MS = 500;

	/** The seeded app and account: the app's id and token, the account's id and password, its SIP user and password. */
	public static final String APP_ID = "niuba";
	public static final String APP_TOKEN = "niuba-token";
	public static final String ACCOUNT_ID = "fy1001";
	public static final String ACCOUNT_PWD = "fy1001-secret";
	public static final String SIP_ID = "1001";
	public static final String SIP_PWD = "sip1001-secret";

	static final String REFUSED = "401";
	static final String BAD_NUMBER = "400";

	static class Account
	{
		final String password;
		final String sipId;
		final String sipPassword;

		Account(String password, String sipId, String sipPassword)
		{
			this.password = password;
			this.sipId = sipId;
			this.sipPassword = sipPassword;
		}
	}

	/** A call the platform knows: asked for over HTTP (networkcall, callback) or placed over SIP. */
	public static class Call
	{
		public final String to;
		/** requested, ringing, running, ended or refused. */
		public volatile String state;
		public final StringBuffer dtmf = new StringBuffer();

		Call(String to, String state)
		{
			this.to = to;
			this.state = state;
		}
	}

	private final StubServer server;
	private final Object lock;
	private final Map<String, String> appTokens = new HashMap<String, String>();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, SocketAddress> registered = new HashMap<String, SocketAddress>();
	public final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
	/** The SIP servers ("ip:port", comma-separated) that getSipInfo names; a test may name one that does not answer. */
	public volatile String sipServers = "127.0.0.1:" + SIP_PORT;
	private int nextCallId = 1;
	private DatagramSocket socket;
	private Thread listener;
	private Timer timer;

	CallingPlatform(StubServer server, Object lock)
	{
		this.server = server;
		this.lock = lock;
		appTokens.put(APP_ID, APP_TOKEN);
		accounts.put(ACCOUNT_ID, new Account(ACCOUNT_PWD, SIP_ID, SIP_PWD));
	}

	void register()
	{
		server.register("info!ot.action", null, r -> answer(String.valueOf(System.currentTimeMillis())));
		server.register("auth!authAccount.action", null, r -> signer(r) == null ? refused() : answer(""));
		server.register("auth!getSipInfo.action", null, r -> {
			Account account = signer(r);
			return account == null ? refused()
					: answer(Store.map("phoneId", account.sipId, "phonePwd", account.sipPassword, "phoneIpAndPort", sipServers));
		});
		server.register("auth!networkcall.action", null, r -> placeCall(r, true));
		server.register("auth!callback.action", null, r -> placeCall(r, false));
	}

	private static Map<String, Object> answer(Object result)
	{
		return Store.map("resultCode", "0", "resultMsg", "", "result", result);
	}

	private static Map<String, Object> refused()
	{
		return Store.map("resultCode", REFUSED, "resultMsg", "账号或密码错误");
	}

	/**
	 * The account that signed the request, or null. The signature "au" is the first 16 hex digits
	 * of the MD5 of every other parameter's value (in name order, "info" aside), the account's
	 * password and the app's token; the library's cipher over it is the identity here.
	 */
	private Account signer(StubServer.Request r)
	{
		String token = appTokens.get(r.get("appId"));
		Account account = accounts.get(r.get("fyAccountId"));
		if (token == null || account == null)
		{
			return null;
		}
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> param : new TreeMap<String, String>(r.params).entrySet())
		{
			if (!param.getKey().equals("au") && !param.getKey().equals("info"))
			{
				signed.append(param.getValue());
			}
		}
		signed.append(account.password).append(token);
		return SignApi.md5(signed.toString()).substring(0, 16).equals(r.get("au")) ? account : null;
	}

	/** A network call (the app then calls the callee over SIP) or a callback, with a new call id. */
	private Object placeCall(StubServer.Request r, boolean network)
	{
		Account account = signer(r);
		if (account == null)
		{
			return refused();
		}
		String callee = r.get("callee");
		if (!callee.matches("\\+?\\d{3,20}"))
		{
			return Store.map("resultCode", BAD_NUMBER, "resultMsg", "被叫号码无效");
		}
		String id = newCallId();
		calls.put(id, new Call(callee, "requested"));
		return answer(network ? Store.map("callee", callee, "fyCallId", id) : Store.map("fyCallId", id));
	}

	private String newCallId()
	{
		return String.format("fy%06d", nextCallId++);
	}

	public boolean isRegistered(String sipId)
	{
		synchronized (lock)
		{
			return registered.containsKey(sipId);
		}
	}

	/** Sends an incoming call from the caller to the registered SIP user; returns its id. */
	public String callIn(String sipId, String caller)
	{
		synchronized (lock)
		{
			String id = newCallId();
			calls.put(id, new Call(sipId, "ringing"));
			send(registered.get(sipId), "INVITE " + id + " " + caller + " " + sipId);
			return id;
		}
	}

	void start() throws IOException
	{
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), SIP_PORT));
		timer = new Timer("sip-rings", true);
		final DatagramSocket listening = socket;
		listener = new Thread("sip-server")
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
						listening.receive(packet);
						receive(packet);
					}
				} catch (IOException closed)
				{
				}
			}
		};
		listener.setDaemon(true);
		listener.start();
	}

	void stop()
	{
		if (socket != null)
		{
			socket.close();
			timer.cancel();
			socket = null;
			// The port is let go only once the thread receiving on it has left; the next start binds it.
			try
			{
				listener.join(5000);
			} catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	private void send(SocketAddress to, String message)
	{
		try
		{
			byte[] data = message.getBytes(StandardCharsets.UTF_8);
			socket.send(new DatagramPacket(data, data.length, to));
		} catch (IOException | RuntimeException e)
		{
			System.out.println("[stub server] SIP send to " + to + " failed: " + e);
		}
	}

	/**
	 * A probe (16 bytes starting 0x81) is echoed. Else one message of the engine: "REGISTER user
	 * password", "UNREGISTER user", "INVITE id from to", "200 INVITE id" (an incoming call
	 * answered), "486 INVITE id" (busy), "BYE id", "DTMF id digit".
	 */
	private void receive(DatagramPacket packet) throws IOException
	{
		SocketAddress from = packet.getSocketAddress();
		if (packet.getLength() == 16 && (packet.getData()[0] & 0xff) == 0x81)
		{
			socket.send(new DatagramPacket(packet.getData(), 16, from));
			return;
		}
		String[] words = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split(" ");
		synchronized (lock)
		{
			if ("REGISTER".equals(words[0]))
			{
				boolean ok = false;
				for (Account account : accounts.values())
				{
					ok |= account.sipId.equals(words[1]) && account.sipPassword.equals(words.length > 2 ? words[2] : "");
				}
				if (ok)
				{
					registered.put(words[1], from);
				}
				send(from, (ok ? "200" : "403") + " REGISTER " + words[1]);
			} else if ("UNREGISTER".equals(words[0]))
			{
				registered.remove(words[1], from);
			} else if ("INVITE".equals(words[0]))
			{
				invite(words[1], words[2], words[3], from);
			} else
			{
				Call call = calls.get(words[0].equals("DTMF") || words[0].equals("BYE") ? words[1] : words[2]);
				if (call == null)
				{
					return;
				}
				if ("DTMF".equals(words[0]))
				{
					call.dtmf.append(words[2]);
				} else
				{
					call.state = "BYE".equals(words[0]) || "486".equals(words[0]) ? "ended" : "running";
				}
			}
		}
	}

	/** A registered user's call rings, and is answered after RING_MS unless it ended before. */
	private void invite(final String id, String caller, String callee, final SocketAddress from)
	{
		if (!from.equals(registered.get(caller)))
		{
			calls.put(id, new Call(callee, "refused"));
			send(from, "403 INVITE " + id);
			return;
		}
		final Call call = new Call(callee, "ringing");
		calls.put(id, call);
		send(from, "180 INVITE " + id);
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				synchronized (lock)
				{
					if ("ringing".equals(call.state))
					{
						call.state = "running";
						send(from, "200 INVITE " + id);
					}
				}
			}
		}, RING_MS);
	}
}
