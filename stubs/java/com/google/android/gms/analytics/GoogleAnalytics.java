// Stand-in for the analytics service's client, which is not rebuilt here: it only hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private final Logger logger = new Logger();

	public static GoogleAnalytics getInstance(Context context) {
		// This gives a new instance on each call, unlike the real client, which returns one shared
		// instance.
		return new GoogleAnalytics();
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}

	public static class Logger {
		public void setLogLevel(int level) {
		}
	}
}
