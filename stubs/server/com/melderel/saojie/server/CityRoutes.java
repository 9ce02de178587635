/*
 * Part of the replacement server (see StubServer). Stands in for the backend's cities: the city
 * list grouped by country, one city's districts, images and guides, the shops counted per trading
 * area and the coupons counted per shopping type of a city (Home), and the guide pages the guide
 * URLs open. Data: seed.json "cities" (with "district" and "guideList"), "shops", "coupons",
 * "shopTypes" (the shopping sub-types with their icons). A city with neither districts nor guides
 * gets its info without a data block.
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		Catalogue.route(server, "/app/cities/getCityList", call -> {
			Map<String, JsonArray> byCountry = new LinkedHashMap<String, JsonArray>();
			for (JsonObject city : Catalogue.list(server, "cities")) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "_id", "city", "description", "images" })
					item.add(key, city.get(key));
				byCountry.computeIfAbsent(Catalogue.str(city, "country"), k -> new JsonArray()).add(item);
			}
			JsonArray data = new JsonArray();
			byCountry.forEach((country, cities) -> {
				JsonObject group = new JsonObject();
				group.addProperty("country", country);
				group.add("cities", cities);
				data.add(group);
			});
			call.ok(data);
		});
		Catalogue.route(server, "/app/cities/getCityInfo", call -> {
			JsonObject city = Catalogue.city(server, call.str("cityID"));
			if (city == null) {
				call.fail(-2, "城市不存在");
				return;
			}
			if (city.getAsJsonArray("district").size() == 0 && city.getAsJsonArray("guideList").size() == 0) {
				call.ok(null);
				return;
			}
			JsonObject data = new JsonObject();
			for (String key : new String[] { "_id", "city", "country", "district", "images", "guideList" })
				data.add(key, city.get(key));
			List<JsonObject> shops = Catalogue.shopsOf(server, Catalogue.str(city, "city"));
			shops.sort(Catalogue.BEST);
			JsonArray shopList = new JsonArray();
			for (JsonObject shop : shops.subList(0, Math.min(3, shops.size())))
				shopList.add(Catalogue.shopReply(server, shop));
			data.add("shopList", shopList);
			call.ok(data);
		});
		Catalogue.route(server, "/app/cities/getTradingAreaInfo", call -> {
			JsonObject city = Catalogue.city(server, call.str("cityID"));
			if (city == null) {
				call.fail(-2, "城市不存在");
				return;
			}
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			Map<String, String> icons = new LinkedHashMap<String, String>();
			for (JsonElement d : city.getAsJsonArray("district")) {
				JsonArray areas = d.getAsJsonObject().getAsJsonArray("tradingArea");
				for (int i = 0; i < areas.size(); i++)
					icons.put(areas.get(i).getAsString(), "/images/area/" + Catalogue.str(d.getAsJsonObject(), "_id") + "_"
							+ (i + 1) + ".jpg");
			}
			for (JsonObject shop : Catalogue.shopsOf(server, Catalogue.str(city, "city"))) {
				String area = Catalogue.str(shop.getAsJsonObject("preAddress"), "tradingArea");
				if (icons.containsKey(area))
					counts.merge(area, 1, Integer::sum);
			}
			call.ok(counted(counts, icons));
		});
		Catalogue.route(server, "/app/cities/getCouponsInfo", call -> {
			JsonObject city = Catalogue.city(server, call.str("cityID"));
			if (city == null) {
				call.fail(-2, "城市不存在");
				return;
			}
			Map<String, String> icons = new LinkedHashMap<String, String>();
			for (JsonObject type : Catalogue.list(server, "shopTypes"))
				icons.put(Catalogue.str(type, "name"), Catalogue.str(type, "icon"));
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (JsonObject shop : Catalogue.shopsOf(server, Catalogue.str(city, "city"))) {
				JsonObject type = Catalogue.shopTypeOf(shop, "购物");
				int coupons = Catalogue.couponsOf(server, Catalogue.str(shop, "_id"), false).size();
				if (type != null && coupons > 0)
					for (JsonElement sub : type.getAsJsonArray("subType"))
						counts.merge(sub.getAsString(), coupons, Integer::sum);
			}
			call.ok(counted(counts, icons));
		});
		server.routePrefix("/app/guide/", call -> {
			String id = call.path().replaceAll(".*/|\\.html$", "");
			for (JsonObject city : Catalogue.list(server, "cities"))
				for (JsonElement g : city.getAsJsonArray("guideList"))
					if (Catalogue.str(g.getAsJsonObject(), "_id").equals(id)) {
						String title = Catalogue.str(city, "city") + " · " + Catalogue.str(g.getAsJsonObject(), "title");
						call.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
								+ title + "</h1><p>" + Catalogue.str(city, "description") + "</p></body></html>");
						return;
					}
			call.send(404, "text/plain; charset=utf-8", "no guide".getBytes("UTF-8"));
		});
	}

	/** [{_id: name, count, icon}], most first; names counted zero are left out. */
	private static JsonArray counted(Map<String, Integer> counts, Map<String, String> icons) {
		List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
		entries.sort((a, b) -> b.getValue() - a.getValue());
		JsonArray data = new JsonArray();
		for (Map.Entry<String, Integer> e : entries) {
			JsonObject item = new JsonObject();
			item.addProperty("_id", e.getKey());
			item.addProperty("count", e.getValue());
			item.addProperty("icon", icons.getOrDefault(e.getKey(), ""));
			data.add(item);
		}
		return data;
	}
}
