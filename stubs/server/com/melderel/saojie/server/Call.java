/*
 * Part of the replacement server (stands in for the app's backend and the outside web APIs it
 * calls; see StubServer): one request and its reply.
 */
package com.melderel.saojie.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
	private final StubServer server;
	private final HttpExchange exchange;
	private final Map<String, String> query;
	private JsonObject body;
	boolean replied;

	Call(StubServer server, HttpExchange exchange) {
		this.server = server;
		this.exchange = exchange;
		this.query = parseForm(exchange.getRequestURI().getRawQuery());
	}

	public String path() {
		return exchange.getRequestURI().getPath();
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** A query-string parameter, or null. */
	public String query(String name) {
		return query.get(name);
	}

	/** The JSON body (a form body becomes an object of strings); {} when there is none. */
	public JsonObject body() throws IOException {
		if (body == null) {
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			String type = header("Content-Type");
			body = new JsonObject();
			if (type != null && type.contains("x-www-form-urlencoded")) {
				parseForm(text).forEach(body::addProperty);
			} else if (!text.isEmpty()) {
				JsonElement parsed = JsonParser.parseString(text);
				if (parsed.isJsonObject())
					body = parsed.getAsJsonObject();
			}
		}
		return body;
	}

	/** A string member of the body, or "" when it is missing or null. */
	public String str(String key) throws IOException {
		JsonElement e = body().get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The user of the session named by the request's cookie, or null. */
	public StubServer.User user() {
		return server.sessionUser(header("Cookie"));
	}

	/** Starts a session for the user and sends its cookie with the reply. */
	public void startSession(StubServer.User user) {
		exchange.getResponseHeaders().add("Set-Cookie", server.newSession(user) + "; Path=/");
	}

	public void ok(Object data) throws IOException {
		reply(0, "", data);
	}

	public void fail(int flag, String msg) throws IOException {
		reply(flag, msg, null);
	}

	/** flag -1: the app drops its cookie and opens its login screen. */
	public void loginRequired() throws IOException {
		fail(-1, "请先登录");
	}

	/** The app's envelope {flag, msg, data}, always with HTTP 200. */
	public void reply(int flag, String msg, Object data) throws IOException {
		JsonObject envelope = new JsonObject();
		envelope.addProperty("flag", flag);
		envelope.addProperty("msg", msg);
		if (data != null)
			envelope.add("data", StubServer.GSON.toJsonTree(data));
		json(envelope);
	}

	/** A JSON reply without the envelope (outside APIs). */
	public void json(Object value) throws IOException {
		send(200, "application/json; charset=utf-8", StubServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	public void html(String page) throws IOException {
		send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	public void send(int status, String contentType, byte[] bytes) throws IOException {
		replied = true;
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty())
			return map;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}
}
