/*
 * Part of the replacement server (see StubServer). Stands in for two outside reverse geocoders,
 * both answering from the seeded city nearest to the given point, within REACH of it (seed.json
 * "cities": "area" is the first-level area name, "country" the country, "location" [lng, lat]);
 * farther from every city there is no result:
 * - Google's (GET /maps/api/geocode/json?latlng=<lat>,<lng>): status OK, one result of type
 *   administrative_area_level_1 with the area and the country as components;
 * - Baidu's (the app POSTs /geocoder/v2/?location=<lat>,<lng>): result.addressComponent.country.
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GeocoderRoutes implements Routes {

	/** How far from a seeded city, in metres, a point still lies in it. */
	static final double REACH = 100000;

	@Override
	public void register(StubServer server) {
		server.route("/maps/api/geocode/json", call -> {
			// Only latlng is read and the key is never checked, whereas Google's service answers
			// REQUEST_DENIED when the key is missing or invalid.
			JsonObject city = nearestCity(server, call.query("latlng"));
			JsonObject reply = new JsonObject();
			JsonArray results = new JsonArray();
			if (city != null) {
				String area = city.has("area") ? city.get("area").getAsString() : city.get("city").getAsString();
				String country = city.get("country").getAsString();
				JsonArray components = new JsonArray();
				components.add(component(area, "administrative_area_level_1"));
				components.add(component(country, "country"));
				JsonObject result = new JsonObject();
				result.add("address_components", components);
				result.addProperty("formatted_address", country + area);
				result.add("types", types("administrative_area_level_1"));
				results.add(result);
			}
			reply.addProperty("status", city != null ? "OK" : "ZERO_RESULTS");
			reply.add("results", results);
			call.json(reply);
		});
		server.route("/geocoder/v2", call -> {
			JsonObject city = nearestCity(server, call.query("location"));
			// The reply holds only the country, whereas Baidu's reply also gives province, city,
			// district and a formatted_address.
			JsonObject component = new JsonObject();
			component.addProperty("country", city != null ? city.get("country").getAsString() : "");
			JsonObject result = new JsonObject();
			result.add("addressComponent", component);
			JsonObject reply = new JsonObject();
			reply.addProperty("status", city != null ? 0 : 1);
			reply.add("result", result);
			call.json(reply);
		});
	}

	/** The seeded city nearest to "<lat>,<lng>", or null without a point or a city within REACH. */
	public static JsonObject nearestCity(StubServer server, String latLng) {
		if (latLng == null || !server.seed().has("cities"))
			return null;
		String[] parts = latLng.split(",");
		double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
		JsonObject nearest = null;
		double best = REACH;
		for (JsonElement e : server.seed().getAsJsonArray("cities")) {
			JsonObject city = e.getAsJsonObject();
			JsonArray location = city.getAsJsonArray("location");
			double d = distance(lat, lng, location.get(1).getAsDouble(), location.get(0).getAsDouble());
			if (d < best) {
				best = d;
				nearest = city;
			}
		}
		return nearest;
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static JsonObject component(String name, String type) {
		JsonObject component = new JsonObject();
		// Each component carries only long_name, whereas Google's components also carry a
		// short_name.
		component.addProperty("long_name", name);
		component.add("types", types(type));
		return component;
	}

	private static JsonArray types(String type) {
		JsonArray types = new JsonArray();
		types.add(type);
		return types;
	}
}
