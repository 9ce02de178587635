/*
 * Replacement server. Stands in for the app's backend (every *.example host on port 8081) and for
 * the outside web APIs the app calls on port 80 (the Google and Baidu geocoders, Baidu translate).
 * Compiled with the tests only; tests start it in-process, and it has a main.
 *
 * It binds ports 8081 and 80 on the address "server.example" resolves to (so a hosts file given
 * with -Djdk.net.hosts.file decides where), and port 8081 with TLS on the address of
 * "secure.server.example" (for the hosts the app calls over https; their certificate and its key
 * are replacement-server.p12, which the tests' JVM also trusts). It routes by path (the host names
 * are interchangeable), answers the app's {flag, msg, data} envelope with HTTP 200, keeps users and
 * cookie sessions, loads its seed data from seed.json on the class path and serves placeholder bytes
 * for image paths. The endpoints themselves live in the *Routes classes of this package, listed here.
 */
package com.melderel.saojie.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	public static final int APP_PORT = 8081;
	public static final int WEB_PORT = 80;
	static final Gson GSON = new Gson();

	/*
	 * Robolectric may load this class once per sandbox class loader, but the ports exist once per
	 * JVM: the copy that serves leaves its start, stop and setting overrides in the system
	 * properties (as JDK types), and every copy's static methods go through them.
	 */
	private static final String REGISTRY = "saojie.stubserver";

	/** A user of the app; data sent to the app never carries the password. */
	public static final class User {
		public String _id;
		public String userName;
		public String password;
		public String email;
		public String tel;

		public JsonObject toData() {
			JsonObject data = new JsonObject();
			data.addProperty("_id", _id);
			data.addProperty("userName", userName);
			data.addProperty("email", email == null ? "" : email);
			data.addProperty("tel", tel == null ? "" : tel);
			return data;
		}
	}

	private final JsonObject seed = loadSeed();
	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> prefixRoutes = new TreeMap<String, Handler>(
			(a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
	private final Map<String, User> users = new ConcurrentHashMap<String, User>();
	private final Map<String, User> sessions = new ConcurrentHashMap<String, User>();
	private final Map<String, String> settings = new ConcurrentHashMap<String, String>();
	private final AtomicInteger ids = new AtomicInteger(1000);
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private byte[] placeholderImage;

	private StubServer() throws Exception {
		if (seed.has("users")) {
			for (JsonElement e : seed.getAsJsonArray("users")) {
				User user = GSON.fromJson(e, User.class);
				users.put(user.userName, user);
			}
		}
		try (InputStream in = StubServer.class.getResourceAsStream("/placeholder.png")) {
			placeholderImage = in.readAllBytes();
		}
		for (Routes group : new Routes[] { new AccountRoutes(), new CityRoutes(), new CouponRoutes(),
				new FeedbackRoutes(), new GeocoderRoutes(), new OrderRoutes(), new ReviewRoutes(), new ShopRoutes(),
				new TranslateRoutes(), new VersionRoutes() }) {
			group.register(this);
		}
	}

	// ---------------------------------------------------------------- JVM-wide start and stop

	/** Binds both ports unless they are bound already (in this JVM); safe to call many times. */
	@SuppressWarnings("unchecked")
	public static synchronized void start() {
		Map<String, Object> registry = (Map<String, Object>) System.getProperties().get(REGISTRY);
		if (registry == null) {
			try {
				StubServer server = new StubServer();
				registry = new ConcurrentHashMap<String, Object>();
				registry.put("settings", server.settings);
				registry.put("start", (Runnable) server::bind);
				registry.put("stop", (Runnable) server::unbind);
				System.getProperties().put(REGISTRY, registry);
			} catch (Exception e) {
				throw new IllegalStateException("replacement server failed to start", e);
			}
		}
		((Runnable) registry.get("start")).run();
	}

	/** Unbinds both ports; users, sessions and settings stay for the next start. */
	@SuppressWarnings("unchecked")
	public static synchronized void stop() {
		Map<String, Object> registry = (Map<String, Object>) System.getProperties().get(REGISTRY);
		if (registry != null)
			((Runnable) registry.get("stop")).run();
	}

	/** Overrides a setting of seed.json's "settings" (a test's doing); null restores the seed's. */
	@SuppressWarnings("unchecked")
	public static void setSetting(String key, String value) {
		start();
		Map<String, String> overrides = (Map<String, String>) ((Map<String, Object>) System.getProperties()
				.get(REGISTRY)).get("settings");
		if (value == null)
			overrides.remove(key);
		else
			overrides.put(key, value);
	}

	public static void main(String[] args) {
		start();
		System.out.println("replacement server on " + address("server.example").getHostAddress() + " ports " + APP_PORT
				+ " and " + WEB_PORT + ", with TLS on " + address("secure.server.example").getHostAddress() + " port "
				+ APP_PORT + "; Ctrl-C ends it");
	}

	static InetAddress address(String host) {
		try {
			return InetAddress.getByName(host);
		} catch (IOException e) {
			throw new IllegalStateException(host + " does not resolve: is -Djdk.net.hosts.file set?", e);
		}
	}

	/** The server's end of TLS: the key and certificate of replacement-server.p12. */
	private static HttpsConfigurator tls() throws Exception {
		char[] password = "replacement".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = StubServer.class.getResourceAsStream("/replacement-server.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return new HttpsConfigurator(context);
	}

	private synchronized void bind() {
		if (!servers.isEmpty())
			return;
		InetSocketAddress secure = new InetSocketAddress(address("secure.server.example"), APP_PORT);
		try {
			HttpsConfigurator tls = tls();
			for (InetSocketAddress at : new InetSocketAddress[] { new InetSocketAddress(address("server.example"), APP_PORT),
					new InetSocketAddress(address("server.example"), WEB_PORT), secure }) {
				HttpServer http = at == secure ? HttpsServer.create(at, 50) : HttpServer.create(at, 50);
				if (at == secure)
					((HttpsServer) http).setHttpsConfigurator(tls);
				http.createContext("/", this::dispatch);
				http.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "replacement-server");
					t.setDaemon(true);
					return t;
				}));
				http.start();
				servers.add(http);
			}
		} catch (Exception e) {
			unbind();
			throw new IllegalStateException("replacement server cannot bind " + e.getMessage(), e);
		}
	}

	private synchronized void unbind() {
		for (HttpServer http : servers)
			http.stop(0);
		servers.clear();
	}

	// ---------------------------------------------------------------- for the *Routes classes

	/** Registers the handler of one path; a trailing "/" is ignored on both sides. */
	public void route(String path, Handler handler) {
		routes.put(normalize(path), handler);
	}

	/** Registers a handler for every path under a prefix; the longest prefix wins. */
	public void routePrefix(String prefix, Handler handler) {
		synchronized (prefixRoutes) {
			prefixRoutes.put(prefix, handler);
		}
	}

	/** The seed data (seed.json); route classes read their part of it. */
	public JsonObject seed() {
		return seed;
	}

	/** A setting: a test's override, else seed.json's "settings", else null. */
	public String setting(String key) {
		String value = settings.get(key);
		if (value == null && seed.has("settings") && seed.getAsJsonObject("settings").has(key))
			value = seed.getAsJsonObject("settings").get(key).getAsString();
		return value;
	}

	/** Users by name. */
	public Map<String, User> users() {
		return users;
	}

	public String newId(String prefix) {
		return prefix + ids.incrementAndGet();
	}

	/** Returns "sid=<id>" for a new session of the user. */
	String newSession(User user) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user);
		return "sid=" + sid;
	}

	User sessionUser(String cookieHeader) {
		if (cookieHeader == null)
			return null;
		for (String part : cookieHeader.split(";")) {
			part = part.trim();
			if (part.startsWith("sid=")) {
				return sessions.get(part.substring(4));
			}
		}
		return null;
	}

	public void endSession(String cookieHeader) {
		if (cookieHeader != null)
			for (String part : cookieHeader.split(";"))
				if (part.trim().startsWith("sid="))
					sessions.remove(part.trim().substring(4));
	}

	// ---------------------------------------------------------------- dispatch

	private void dispatch(HttpExchange exchange) throws IOException {
		Call call = new Call(this, exchange);
		try {
			Handler handler = find(exchange.getRequestURI().getPath());
			if (handler != null) {
				handler.handle(call);
			} else if (exchange.getRequestURI().getPath().matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
				call.send(200, "image/png", placeholderImage);
			} else {
				call.send(404, "text/plain; charset=utf-8", ("no endpoint " + call.path()).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!call.replied)
				call.send(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private Handler find(String path) {
		Handler handler = routes.get(normalize(path));
		if (handler == null) {
			synchronized (prefixRoutes) {
				for (Map.Entry<String, Handler> e : prefixRoutes.entrySet())
					if (path.startsWith(e.getKey()))
						return e.getValue();
			}
		}
		return handler;
	}

	private static String normalize(String path) {
		while (path.length() > 1 && path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		return path;
	}

	public static JsonObject loadSeed() {
		try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
