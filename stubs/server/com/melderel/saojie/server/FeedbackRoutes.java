/*
 * Part of the replacement server (see StubServer). Stands in for the backend's feedback service:
 * feedback/addCouponsFB takes a report on a shop ({shopID, content}), on a coupon ({couponsID,
 * content}) or plain feedback ({content}) and keeps it. The kept entries live in the system
 * properties as JDK types (like StubServer's registry), so a test in any class loader reads them.
 */
package com.melderel.saojie.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackRoutes implements Routes {
	private static final String KEPT = "saojie.stubserver.feedback";

	@Override
	public void register(StubServer server) {
		List<Map<String, String>> kept = new CopyOnWriteArrayList<Map<String, String>>();
		System.getProperties().put(KEPT, kept);
		server.route("/app/feedback/addCouponsFB", call -> {
			String content = call.str("content");
			if (content.trim().isEmpty()) {
				call.fail(-2, "内容不能为空");
				return;
			}
			Map<String, String> entry = new LinkedHashMap<String, String>();
			if (!call.str("shopID").isEmpty()) {
				entry.put("kind", "shop");
				entry.put("id", call.str("shopID"));
			} else if (!call.str("couponsID").isEmpty()) {
				entry.put("kind", "coupon");
				entry.put("id", call.str("couponsID"));
			} else {
				entry.put("kind", "feedback");
			}
			entry.put("content", content);
			StubServer.User user = call.user();
			if (user != null)
				entry.put("userName", user.userName);
			kept.add(entry);
			call.reply(0, "感谢您的反馈", null);
		});
	}

	/** Every report and feedback kept so far, oldest first (empty before the server started). */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> kept() {
		List<Map<String, String>> kept = (List<Map<String, String>>) System.getProperties().get(KEPT);
		return kept == null ? new CopyOnWriteArrayList<Map<String, String>>() : kept;
	}
}
