/*
 * Stand-in for Google Analytics' Tracker (an outside service, not rebuilt): it keeps the values
 * set and the hits sent, and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final Map<String, String> values = new HashMap<String, String>();
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void set(String key, String value) {
		values.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(values);
		sent.putAll(hit);
		hits.add(sent);
	}
}
