/*
 * Stand-in for Google Analytics' HitBuilders (an outside service, not rebuilt): builds an event
 * hit as a map of its fields.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		private final Map<String, String> hit = new HashMap<String, String>();

		public EventBuilder setCategory(String category) {
			hit.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			hit.put("&el", label);
			return this;
		}

		public Map<String, String> build() {
			hit.put("&t", "event");
			return hit;
		}
	}
}
