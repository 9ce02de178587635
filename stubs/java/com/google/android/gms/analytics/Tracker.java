/*
 * Stand-in for Google Analytics' Tracker (an outside service, not rebuilt): it keeps nothing and
 * sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void set(String key, String value) {
	}

	public void send(Map<String, String> hit) {
	}
}
