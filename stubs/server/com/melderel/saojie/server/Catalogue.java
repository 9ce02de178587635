/*
 * Part of the replacement server (stands in for the app's backend; see StubServer): the shared
 * reading and writing of the catalogue in seed.json (cities, shops, coupons, reviews, orders) for
 * the City, Shop, Coupon, Review and Order routes. The seed objects are the live data: reviews,
 * orders and counts are written into them; every handler runs under the lock of the seed. In the seed a coupon's
 * "_shopID" and an order's "_shop"/"_coupons" hold ids; replies carry the objects. Fields only the
 * server uses (coupon "price"/"discount", order "user") are left out of replies.
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class Catalogue {
	private Catalogue() {
	}

	/** Registers a handler that runs under the lock of the seed (the live data). */
	static void route(StubServer s, String path, Handler handler) {
		s.route(path, call -> {
			synchronized (s.seed()) {
				handler.handle(call);
			}
		});
	}

	/** The seed's array under key (an empty one is added when missing). */
	static JsonArray all(StubServer s, String key) {
		if (!s.seed().has(key))
			s.seed().add(key, new JsonArray());
		return s.seed().getAsJsonArray(key);
	}

	static List<JsonObject> list(StubServer s, String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : all(s, key))
			list.add(e.getAsJsonObject());
		return list;
	}

	/** The object of the seed's array under key with that _id, or null. */
	static JsonObject byId(StubServer s, String key, String id) {
		for (JsonObject o : list(s, key))
			if (o.get("_id").getAsString().equals(id))
				return o;
		return null;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A number of the request body (JSON number or numeric string), else def. */
	static double num(JsonObject body, String key, double def) {
		JsonElement e = body.get(key);
		if (e == null || e.isJsonNull() || e.getAsString().isEmpty())
			return def;
		return e.getAsDouble();
	}

	/** The page [page*count, page*count+count) of a list. */
	static <T> List<T> page(List<T> list, JsonObject body, int defaultCount) {
		int count = (int) num(body, "count", defaultCount);
		int from = Math.max(0, (int) num(body, "page", 0)) * count;
		return list.subList(Math.min(from, list.size()), Math.min(from + count, list.size()));
	}

	static JsonArray array(List<? extends JsonElement> list) {
		JsonArray array = new JsonArray();
		list.forEach(array::add);
		return array;
	}

	/** Now in the app's date format (UTC with milliseconds). */
	static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	// ---------------------------------------------------------------- shops and coupons

	static JsonObject city(StubServer s, String cityId) {
		return byId(s, "cities", cityId);
	}

	/** The shops whose preAddress.city is the city's name. */
	static List<JsonObject> shopsOf(StubServer s, String cityName) {
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonObject shop : list(s, "shops"))
			if (str(shop.getAsJsonObject("preAddress"), "city").equals(cityName))
				shops.add(shop);
		return shops;
	}

	/** The coupons of a shop; only valid ones (status 1) unless all. */
	static List<JsonObject> couponsOf(StubServer s, String shopId, boolean all) {
		List<JsonObject> coupons = new ArrayList<JsonObject>();
		for (JsonObject coupon : list(s, "coupons"))
			if (str(coupon, "_shopID").equals(shopId) && (all || coupon.get("status").getAsInt() == 1))
				coupons.add(coupon);
		return coupons;
	}

	/** A shop as the app reads it: its valid coupons in couponsList. */
	static JsonObject shopReply(StubServer s, JsonObject shop) {
		JsonObject reply = shop.deepCopy();
		JsonArray coupons = new JsonArray();
		for (JsonObject coupon : couponsOf(s, str(shop, "_id"), false))
			coupons.add(couponReply(s, coupon, false));
		reply.add("couponsList", coupons);
		return reply;
	}

	/** A coupon as the app reads it: _shopID the shop object, or left out. */
	static JsonObject couponReply(StubServer s, JsonObject coupon, boolean withShop) {
		JsonObject reply = coupon.deepCopy();
		reply.remove("_shopID");
		reply.remove("price");
		reply.remove("discount");
		if (withShop)
			reply.add("_shopID", shopReply(s, byId(s, "shops", str(coupon, "_shopID"))));
		return reply;
	}

	static JsonObject shopTypeOf(JsonObject shop, String mainType) {
		for (JsonElement e : shop.getAsJsonArray("shopType"))
			if (str(e.getAsJsonObject(), "mainType").equals(mainType))
				return e.getAsJsonObject();
		return null;
	}

	static double avg(JsonObject shop) {
		return shop.getAsJsonObject("avgRate").get("avg").getAsDouble();
	}

	static double rateCount(JsonObject shop) {
		return shop.getAsJsonObject("avgRate").get("count").getAsDouble();
	}

	/** The default ("smart") order: best average rating, then most ratings, then id. */
	static final Comparator<JsonObject> BEST = Comparator.comparingDouble(Catalogue::avg).reversed()
			.thenComparing(Comparator.comparingDouble(Catalogue::rateCount).reversed())
			.thenComparing(shop -> str(shop, "_id"));

	/** The body's "location" [lng, lat], or null when missing or [0, 0] (no fix). */
	static JsonArray location(JsonObject body) {
		JsonElement e = body.get("location");
		if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2)
			return null;
		JsonArray location = e.getAsJsonArray();
		return location.get(0).getAsDouble() == 0 && location.get(1).getAsDouble() == 0 ? null : location;
	}

	/** Metres from [lng, lat] to a shop, or MAX_VALUE when either has no location. */
	static double distance(JsonArray from, JsonObject shop) {
		JsonArray to = shop.getAsJsonArray("location");
		if (from == null || from.size() < 2 || to == null || to.size() < 2)
			return Double.MAX_VALUE;
		return GeocoderRoutes.distance(from.get(1).getAsDouble(), from.get(0).getAsDouble(), to.get(1).getAsDouble(),
				to.get(0).getAsDouble());
	}

	/** Adds one rating to a RateData {count, totalRate, avg}. */
	static void addRate(JsonObject shop, String key, double rate) {
		JsonObject data = shop.has(key) ? shop.getAsJsonObject(key) : new JsonObject();
		double count = data.has("count") ? data.get("count").getAsDouble() + 1 : 1;
		double total = (data.has("totalRate") ? data.get("totalRate").getAsDouble() : 0) + rate;
		data.addProperty("count", count);
		data.addProperty("totalRate", Math.round(total * 10) / 10.0);
		data.addProperty("avg", Math.round(total / count * 10) / 10.0);
		shop.add(key, data);
	}

	/** The currency of a shop's country as the app spells it ("jp" ¥, "zh" ￥, else the plain number). */
	static String currency(JsonObject shop) {
		String country = str(shop.getAsJsonObject("preAddress"), "country");
		return country.equals("日本") ? "jp" : country.equals("中国") ? "zh" : "kr";
	}
}
