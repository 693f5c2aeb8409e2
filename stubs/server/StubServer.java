/*
 * stubs/server: the stand-in for the app's servers, which can't be had (JDK only,
 * com.sun.net.httpserver). It serves 127.0.0.1: the API over https on port 443, with the key that
 * javax.net.ssl.keyStore names, and only pictures and pages over http on port 80; on port 3128 an
 * https proxy tunnels each CONNECT to port 443. The app's JVM sends every host name the code uses
 * here (http.proxyHost / https.proxyHost / jdk.net.hosts.file, see the README). A request is routed by
 * the last segment of its path and its "act", whatever the host: index.php is the main API (its
 * data arrives base64 or raw JSON in requestData), api.php the dial and SMS API, api2.php the
 * login-register API, signApi.php the daily sign-in; the *.action paths are the calling
 * platform's (CallingPlatform, which also runs its SIP side on UDP); a path ending in .png or .jpg
 * gets a placeholder picture. All state lives in a Store kept by the server; no SMS is sent, each
 * code issued is logged instead.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

public class StubServer
{
	public static final int PORT = 80;
	public static final int TLS_PORT = 443;
	public static final int PROXY_PORT = 3128;

	/** One act of one endpoint: turns a request into the object sent back as JSON. */
	public interface Action
	{
		Object run(Request request);
	}

	/** A request's path and its parameters: query, form body and the main API's requestData. */
	public static class Request
	{
		public final String endpoint;
		public final Map<String, String> params;

		Request(String endpoint, Map<String, String> params)
		{
			this.endpoint = endpoint;
			this.params = params;
		}

		/** The parameter's value; absent, JSON null and "null" all read as "". */
		public String get(String name)
		{
			String value = params.get(name);
			return value == null || "null".equals(value) ? "" : value.trim();
		}
	}

	private final Store store = new Store();
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final CallingPlatform platform = new CallingPlatform(this, store);
	private final Map<String, String> pageTypes = new HashMap<String, String>();
	private final Map<String, Supplier<byte[]>> pages = new HashMap<String, Supplier<byte[]>>();
	private HttpServer http;
	private HttpsServer https;
	private ServerSocket proxy;

	public StubServer()
	{
		new AccountApi(this, store).register();
		new DialApi(this, store).register();
		new MsgApi(this, store).register();
		new CartApi(this, store).register();
		new SignApi(this, store).register();
		new RaffleApi(this, store).register();
		platform.register();
		new ShopApi(this).register();
	}

	public Store store()
	{
		return store;
	}

	public CallingPlatform platform()
	{
		return platform;
	}

	void register(String endpoint, String act, Action action)
	{
		actions.put(endpoint + "#" + act, action);
	}

	/** A file served at a path, whatever the request's act. */
	void registerPage(String path, String contentType, Supplier<byte[]> page)
	{
		pageTypes.put(path, contentType);
		pages.put(path, page);
	}

	public StubServer start() throws IOException
	{
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		ExecutorService pool = Executors.newCachedThreadPool();
		http = HttpServer.create(new InetSocketAddress(loopback, PORT), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, TLS_PORT), 0);
		try
		{
			https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (NoSuchAlgorithmException e)
		{
			throw new IOException(e);
		}
		for (HttpServer server : new HttpServer[] { http, https })
		{
			server.createContext("/", this::handle);
			server.setExecutor(pool);
			server.start();
		}
		proxy = new ServerSocket(PROXY_PORT, 50, loopback);
		ServerSocket listening = proxy;
		pool.execute(() -> {
			try
			{
				while (true)
				{
					Socket client = listening.accept();
					pool.execute(() -> tunnel(client, pool));
				}
			} catch (IOException closed)
			{
			}
		});
		platform.start();
		return this;
	}

	public void stop()
	{
		if (http != null)
		{
			http.stop(0);
			https.stop(0);
			try
			{
				proxy.close();
			} catch (IOException e)
			{
			}
			http = null;
			platform.stop();
		}
	}

	/**
	 * The https proxy: answers a CONNECT, whatever host it names, then carries its bytes to and
	 * from the TLS port.
	 */
	private static void tunnel(Socket client, ExecutorService pool)
	{
		try (Socket c = client; Socket server = new Socket(InetAddress.getByName("127.0.0.1"), TLS_PORT))
		{
			InputStream in = c.getInputStream();
			// the request's head ends with an empty line
			for (int ends = 0; ends < 4;)
			{
				int b = in.read();
				if (b < 0)
				{
					return;
				}
				ends = b == '\r' || b == '\n' ? ends + 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			pool.execute(() -> pipe(server, c));
			pipe(c, server);
		} catch (IOException e)
		{
		}
	}

	private static void pipe(Socket from, Socket to)
	{
		try
		{
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException closed)
		{
		}
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath();
			String endpoint = path.substring(path.lastIndexOf('/') + 1);
			if (endpoint.endsWith(".png") || endpoint.endsWith(".jpg"))
			{
				sendImage(exchange, path);
				return;
			}
			if (pages.containsKey(path))
			{
				send(exchange, 200, pageTypes.get(path), pages.get(path).get());
				return;
			}
			if (!(exchange instanceof HttpsExchange))
			{
				respond(exchange, 403, Json.write(Store.map("err", "1", "errmsg", "the API is served over https only")));
				return;
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			if (type == null || type.startsWith("application/x-www-form-urlencoded"))
			{
				parseForm(body, params);
			}
			readRequestData(params);
			Action action = actions.get(endpoint + "#" + params.get("act"));
			if (action == null)
			{
				respond(exchange, 404, Json.write(Store.map("err", "1", "errmsg", "no act " + params.get("act") + " on " + path)));
				return;
			}
			Object result;
			synchronized (store)
			{
				result = action.run(new Request(endpoint, params));
			}
			respond(exchange, 200, Json.write(result));
		} catch (RuntimeException e)
		{
			e.printStackTrace();
			respond(exchange, 500, Json.write(Store.map("err", "1", "errmsg", String.valueOf(e))));
		}
	}

	/** The main API sends its data as JSON in requestData: base64 when i_type is 0, raw when 1. */
	private static void readRequestData(Map<String, String> params)
	{
		String data = params.get("requestData");
		if (data == null || data.isEmpty())
		{
			return;
		}
		String json = "0".equals(params.get("i_type"))
				? new String(Base64.getMimeDecoder().decode(data.replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8)
				: data;
		Object parsed = Json.parse(json);
		if (parsed instanceof Map)
		{
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) parsed).entrySet())
			{
				Object value = entry.getValue();
				if (value instanceof Double && ((Double) value) == Math.rint((Double) value))
				{
					value = ((Double) value).longValue();
				}
				params.put(String.valueOf(entry.getKey()), value == null ? null : String.valueOf(value));
			}
		}
	}

	private static void parseForm(String form, Map<String, String> params)
	{
		if (form == null || form.isEmpty())
		{
			return;
		}
		for (String pair : form.split("&"))
		{
			if (pair.isEmpty())
			{
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), value);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void respond(HttpExchange exchange, int status, String body) throws IOException
	{
		send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * The data's pictures: each path gets a plain placeholder, one solid colour of its own, in
	 * PNG whatever its name says.
	 */
	private static void sendImage(HttpExchange exchange, String path) throws IOException
	{
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.5f, 0.85f));
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		OutputStream out = exchange.getResponseBody();
		png.writeTo(out);
		out.close();
	}

	public static void main(String[] args) throws IOException
	{
		new StubServer().start();
		System.out.println("stub server on 127.0.0.1:" + PORT + ", " + TLS_PORT + " and " + PROXY_PORT);
	}
}
