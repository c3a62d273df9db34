// Stand-in for the analytics service's tracker, which is not rebuilt here: a hit is only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String propertyId;
	private String screenName;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * This only writes the hit to the log. The real tracker dispatches hits to the analytics
	 * service.
	 */
	public void send(Map<String, String> hit) {
		Log.d("Tracker", propertyId + " " + screenName + " " + hit);
	}
}
