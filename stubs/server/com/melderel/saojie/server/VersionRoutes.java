/*
 * Part of the replacement server (see StubServer). Stands in for the backend's version service:
 * the open-app ping, and the version check, which compares the app's version with the server
 * setting "version" (seed.json; a test may override it with StubServer.setSetting): not older →
 * flag 0; older → flag 1 with data.url = setting "updateUrl", or flag 2 when "forceUpdate" is true.
 */
package com.melderel.saojie.server;

import com.google.gson.JsonObject;

public class VersionRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		server.route("/app/version/openApp", call -> call.ok(null));
		server.route("/app/version/check", call -> {
			String latest = server.setting("version");
			if (compare(latest, call.str("version")) > 0) {
				JsonObject data = new JsonObject();
				data.addProperty("url", server.setting("updateUrl"));
				call.reply("true".equals(server.setting("forceUpdate")) ? 2 : 1, "发现新版本 " + latest, data);
			} else {
				call.reply(0, "已是最新版本", null);
			}
		});
	}

	/** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(x, i) - number(y, i);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
