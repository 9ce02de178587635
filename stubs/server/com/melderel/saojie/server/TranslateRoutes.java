/*
 * Part of the replacement server (see StubServer). Stands in for Baidu's translate API (POST form
 * from, to, client_id, q on port 80), not rebuilt: each line of q comes back as one trans_result
 * {src, dst = "[译] " + src}; "from" is the one sent, or for "auto" "zh" when q holds Chinese and
 * else "en". No envelope; JSON in UTF-8 (the app reads it as a string request).
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TranslateRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		server.route("/public/2.0/bmt/translate", call -> {
			// client_id is never read, whereas Baidu's service refuses a request whose client_id
			// it does not accept.
			String q = call.str("q"), from = call.str("from"), to = call.str("to");
			JsonArray results = new JsonArray();
			for (String line : q.split("\n")) {
				JsonObject result = new JsonObject();
				result.addProperty("src", line);
				result.addProperty("dst", "[译] " + line);
				results.add(result);
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("from", from.isEmpty() || from.equals("auto") ? (q.matches("(?s).*[\\u4E00-\\u9FA5].*") ? "zh" : "en") : from);
			reply.addProperty("to", to.isEmpty() ? "zh" : to);
			reply.add("trans_result", results);
			call.json(reply);
		});
	}
}
