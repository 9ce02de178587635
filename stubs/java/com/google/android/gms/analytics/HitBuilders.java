/*
 * Stand-in for Google Analytics' HitBuilders (an outside service, not rebuilt): an event hit
 * builder that fills nothing.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		public EventBuilder setCategory(String category) {
			return this;
		}

		public EventBuilder setAction(String action) {
			return this;
		}

		public EventBuilder setLabel(String label) {
			return this;
		}

		/**
		 * Always empty here; Analytics returns the set category, action and label.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
