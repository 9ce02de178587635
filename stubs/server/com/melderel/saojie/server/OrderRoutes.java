/*
 * Part of the replacement server (see StubServer). Stands in for the backend's coupon orders: an
 * order for the session's user with chosen valid coupons of one shop (status "wait"), and the
 * user's orders, newest first, or one of them by orderID. The shop confirms a waiting order when
 * it is asked for by id again after the first time: status "confirm", confirmTime now, preCost the coupons' prices and
 * nowCost those prices after each coupon's discount (seed coupon "price" and "discount"), in the
 * currency of the shop's country. Data: seed.json "orders" ("_shop"/"_coupons" ids, "user").
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OrderRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		Catalogue.route(server, "/app/orders/orderRequest", call -> {
			StubServer.User user = call.user();
			if (user == null) {
				call.loginRequired();
				return;
			}
			JsonObject shop = Catalogue.byId(server, "shops", call.str("shopID"));
			JsonElement ids = call.body().get("couponsIDs");
			if (shop == null) {
				call.fail(-2, "商店不存在");
				return;
			}
			if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
				call.fail(-2, "请选择优惠券");
				return;
			}
			List<JsonObject> valid = Catalogue.couponsOf(server, Catalogue.str(shop, "_id"), false);
			for (JsonElement id : ids.getAsJsonArray())
				if (valid.stream().noneMatch(coupon -> Catalogue.str(coupon, "_id").equals(id.getAsString()))) {
					call.fail(-2, "优惠券不可用");
					return;
				}
			JsonObject order = new JsonObject();
			order.addProperty("_id", server.newId("order_"));
			order.addProperty("user", user._id);
			order.addProperty("orderStatu", "wait");
			order.addProperty("_shop", Catalogue.str(shop, "_id"));
			order.add("_coupons", ids.deepCopy());
			order.addProperty("preCost", 0);
			order.addProperty("nowCost", 0);
			order.addProperty("currency", Catalogue.currency(shop));
			order.addProperty("requestTime", Catalogue.now());
			Catalogue.all(server, "orders").add(order);
			JsonObject data = new JsonObject();
			data.addProperty("orderID", Catalogue.str(order, "_id"));
			call.reply(0, "订单已提交", data);
		});
		Set<String> askedOnce = ConcurrentHashMap.newKeySet();
		Catalogue.route(server, "/app/orders/orderResearch", call -> {
			StubServer.User user = call.user();
			if (user == null) {
				call.loginRequired();
				return;
			}
			String orderId = call.str("orderID");
			List<JsonObject> orders = new ArrayList<JsonObject>();
			for (JsonObject order : Catalogue.list(server, "orders"))
				if (Catalogue.str(order, "user").equals(user._id)
						&& (orderId.isEmpty() || Catalogue.str(order, "_id").equals(orderId)))
					orders.add(order);
			if (!orderId.isEmpty() && orders.isEmpty()) {
				call.fail(-2, "订单不存在");
				return;
			}
			if (!orderId.isEmpty() && Catalogue.str(orders.get(0), "orderStatu").equals("wait")
					&& !askedOnce.add(orderId))
				confirm(server, orders.get(0));
			orders.sort(Comparator.comparing((JsonObject order) -> Catalogue.str(order, "requestTime")).reversed());
			JsonArray data = new JsonArray();
			for (JsonObject order : orders)
				data.add(reply(server, order));
			call.ok(data);
		});
	}

	private static void confirm(StubServer server, JsonObject order) {
		double preCost = 0, nowCost = 0;
		for (JsonElement id : order.getAsJsonArray("_coupons")) {
			JsonObject coupon = Catalogue.byId(server, "coupons", id.getAsString());
			preCost += coupon.get("price").getAsDouble();
			nowCost += Math.round(coupon.get("price").getAsDouble() * coupon.get("discount").getAsDouble());
		}
		order.addProperty("orderStatu", "confirm");
		order.addProperty("confirmTime", Catalogue.now());
		order.addProperty("preCost", preCost);
		order.addProperty("nowCost", nowCost);
	}

	/** An order as the app reads it: the shop and coupon objects in place of their ids. */
	private static JsonObject reply(StubServer server, JsonObject order) {
		JsonObject reply = order.deepCopy();
		reply.remove("user");
		reply.add("_shop", Catalogue.shopReply(server, Catalogue.byId(server, "shops", Catalogue.str(order, "_shop"))));
		JsonArray coupons = new JsonArray();
		for (JsonElement id : order.getAsJsonArray("_coupons"))
			coupons.add(Catalogue.couponReply(server, Catalogue.byId(server, "coupons", id.getAsString()), false));
		reply.add("_coupons", coupons);
		return reply;
	}
}
