/*
 * Part of the replacement server (see StubServer). Stands in for the backend's shop reviews: a
 * shop's reviews newest first, paged, with their total; and a new review by the session's user,
 * which adds its ratings (rate, and product, environment, service, cost when sent) and its
 * impressions to the shop, and with an orderID moves that confirmed order of the user to
 * "review". Data: seed.json "reviews", "shops", "orders".
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReviewRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		Catalogue.route(server, "/app/review/getReview", call -> {
			String shopId = call.str("shopID");
			if (Catalogue.byId(server, "shops", shopId) == null) {
				call.fail(-2, "商店不存在");
				return;
			}
			List<JsonObject> reviews = new ArrayList<JsonObject>();
			for (JsonObject review : Catalogue.list(server, "reviews"))
				if (Catalogue.str(review, "shopID").equals(shopId))
					reviews.add(review);
			reviews.sort(Comparator.comparing((JsonObject review) -> Catalogue.str(review, "date")).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject review : Catalogue.page(reviews, call.body(), 20)) {
				JsonObject item = review.deepCopy();
				item.remove("shopID");
				item.remove("user");
				list.add(item);
			}
			JsonObject data = new JsonObject();
			data.add("data", list);
			data.addProperty("totalNum", reviews.size());
			call.ok(data);
		});
		Catalogue.route(server, "/app/review/addReview", call -> {
			StubServer.User user = call.user();
			if (user == null) {
				call.loginRequired();
				return;
			}
			JsonObject body = call.body();
			JsonObject shop = Catalogue.byId(server, "shops", call.str("shopID"));
			double rate = Catalogue.num(body, "rate", -1);
			JsonObject order = call.str("orderID").isEmpty() ? null : Catalogue.byId(server, "orders", call.str("orderID"));
			if (shop == null) {
				call.fail(-2, "商店不存在");
			} else if (rate < 0 || rate > 10) {
				call.fail(-2, "请为商店评分");
			} else if (!call.str("orderID").isEmpty()
					&& (order == null || !Catalogue.str(order, "user").equals(user._id))) {
				call.fail(-2, "订单不存在");
			} else if (order != null && !Catalogue.str(order, "orderStatu").equals("confirm")) {
				call.fail(-2, "该订单现在不能评价");
			} else {
				JsonObject review = new JsonObject();
				review.addProperty("_id", server.newId("review_"));
				review.addProperty("shopID", Catalogue.str(shop, "_id"));
				review.addProperty("user", user._id);
				review.addProperty("username", user.userName);
				review.addProperty("text", call.str("text"));
				review.addProperty("rate", rate);
				review.addProperty("date", Catalogue.now());
				Catalogue.addRate(shop, "avgRate", rate);
				for (String key : new String[] { "product", "environment", "service", "cost" }) {
					review.addProperty(key, Catalogue.num(body, key, 0));
					if (body.has(key))
						Catalogue.addRate(shop, key, Catalogue.num(body, key, 0));
				}
				JsonArray impress = new JsonArray();
				for (String word : call.str("impress").split(","))
					if (!word.trim().isEmpty()) {
						impress.add(word.trim());
						addImpress(shop, word.trim());
					}
				review.add("impress", impress);
				review.add("images", new JsonArray());
				Catalogue.all(server, "reviews").add(review);
				if (order != null)
					order.addProperty("orderStatu", "review");
				call.reply(0, "评价成功", null);
			}
		});
	}

	private static void addImpress(JsonObject shop, String word) {
		if (!shop.has("impress"))
			shop.add("impress", new JsonArray());
		for (JsonElement e : shop.getAsJsonArray("impress")) {
			JsonObject item = e.getAsJsonObject();
			if (Catalogue.str(item, "impress").equals(word)) {
				item.addProperty("num", item.get("num").getAsInt() + 1);
				return;
			}
		}
		JsonObject item = new JsonObject();
		item.addProperty("impress", word);
		item.addProperty("num", 1);
		shop.getAsJsonArray("impress").add(item);
	}
}
