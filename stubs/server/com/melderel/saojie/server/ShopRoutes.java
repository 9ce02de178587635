/*
 * Part of the replacement server (see StubServer). Stands in for the backend's shops: a city's
 * best-rated shops (Home), the shop list and search with its filters, sorts and paging, and one
 * shop's details. Data: seed.json "shops", "coupons", "shopTypes".
 *
 * shop/getList filters: city (name) and country when not empty; onlyCoupons (a valid coupon);
 * selectName (in name_new.zh or name_new.name, any case); selectType [{mainType, subType?}] (one
 * of the shop's types has that mainType and, when given, one of the sub-types); selectLocation
 * {type:"商圈", data} on preAddress.tradingArea, {type:"区域", data} on preAddress.district, or
 * {type:"<metres>"} within that radius of "location" [lng, lat] (not applied without a location).
 * selectSmart: "short" nearest to location first, "hot" most ratings first, else ("smart") the
 * best average rating first. Then page/count.
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShopRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		Catalogue.route(server, "/app/shop/getShopList", call -> {
			JsonObject city = Catalogue.city(server, call.str("cityID"));
			if (city == null) {
				call.fail(-2, "城市不存在");
				return;
			}
			List<JsonObject> shops = Catalogue.shopsOf(server, Catalogue.str(city, "city"));
			shops.sort(Catalogue.BEST);
			JsonArray data = new JsonArray();
			for (JsonObject shop : shops.subList(0, Math.min(10, shops.size()))) {
				JsonObject item = new JsonObject();
				item.add("shop", Catalogue.shopReply(server, shop));
				data.add(item);
			}
			call.ok(data);
		});
		Catalogue.route(server, "/app/shop/getList", call -> {
			JsonObject body = call.body();
			JsonArray location = Catalogue.location(body);
			List<JsonObject> shops = new ArrayList<JsonObject>();
			for (JsonObject shop : Catalogue.list(server, "shops"))
				if (matches(server, shop, body, location))
					shops.add(shop);
			String sort = call.str("selectSmart");
			if (sort.equals("short") && location != null)
				shops.sort(Comparator.comparingDouble((JsonObject shop) -> Catalogue.distance(location, shop))
						.thenComparing(Catalogue.BEST));
			else if (sort.equals("hot"))
				shops.sort(Comparator.comparingDouble(Catalogue::rateCount).reversed().thenComparing(Catalogue.BEST));
			else
				shops.sort(Catalogue.BEST);
			JsonArray list = new JsonArray();
			for (JsonObject shop : Catalogue.page(shops, body, 20))
				list.add(Catalogue.shopReply(server, shop));
			JsonArray subTypes = new JsonArray();
			for (JsonObject type : Catalogue.list(server, "shopTypes"))
				subTypes.add(type);
			JsonObject shopping = new JsonObject();
			shopping.addProperty("mainType", "购物");
			shopping.add("subType", subTypes);
			JsonObject data = new JsonObject();
			data.add("data", list);
			data.add("shopType", new JsonArray());
			data.getAsJsonArray("shopType").add(shopping);
			call.ok(data);
		});
		Catalogue.route(server, "/app/shop/getBasicInfo", call -> {
			JsonObject shop = Catalogue.byId(server, "shops", call.str("shopID"));
			if (shop == null) {
				call.fail(-2, "商店不存在");
				return;
			}
			call.ok(Catalogue.shopReply(server, shop));
		});
	}

	private static boolean matches(StubServer server, JsonObject shop, JsonObject body, JsonArray location) {
		JsonObject address = shop.getAsJsonObject("preAddress");
		String city = Catalogue.str(body, "city"), country = Catalogue.str(body, "country");
		if (!city.isEmpty() && !city.equals(Catalogue.str(address, "city"))
				|| !country.isEmpty() && !country.equals(Catalogue.str(address, "country")))
			return false;
		if (body.has("onlyCoupons") && body.get("onlyCoupons").getAsBoolean()
				&& Catalogue.couponsOf(server, Catalogue.str(shop, "_id"), false).isEmpty())
			return false;
		String keyword = Catalogue.str(body, "selectName").trim().toLowerCase();
		JsonObject name = shop.getAsJsonObject("name_new");
		if (!keyword.isEmpty() && !Catalogue.str(name, "zh").toLowerCase().contains(keyword)
				&& !Catalogue.str(name, "name").toLowerCase().contains(keyword))
			return false;
		if (body.has("selectType") && body.get("selectType").isJsonArray() && body.getAsJsonArray("selectType").size() > 0) {
			boolean any = false;
			for (JsonElement e : body.getAsJsonArray("selectType")) {
				JsonObject wanted = e.getAsJsonObject();
				JsonObject type = Catalogue.shopTypeOf(shop, Catalogue.str(wanted, "mainType"));
				if (type == null)
					continue;
				if (!wanted.has("subType") || wanted.getAsJsonArray("subType").size() == 0)
					any = true;
				else
					for (JsonElement sub : wanted.getAsJsonArray("subType"))
						any |= type.getAsJsonArray("subType").contains(sub);
			}
			if (!any)
				return false;
		}
		if (body.has("selectLocation") && body.get("selectLocation").isJsonObject()) {
			JsonObject where = body.getAsJsonObject("selectLocation");
			String type = Catalogue.str(where, "type"), data = Catalogue.str(where, "data");
			if (type.equals("商圈"))
				return data.equals(Catalogue.str(address, "tradingArea"));
			if (type.equals("区域"))
				return data.equals(Catalogue.str(address, "district"));
			if (type.matches("\\d+(\\.\\d+)?") && Double.parseDouble(type) > 0 && location != null)
				return Catalogue.distance(location, shop) <= Double.parseDouble(type);
		}
		return true;
	}
}
