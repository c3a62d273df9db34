// Stand-in for the ad service's client, which is not rebuilt here: no ad is ever ready, and show() shows nothing.
package com.dexati.adclient;

import android.app.Application;

public class AdMobManager {

	public static boolean isReady(Application application) {
		return false;
	}

	public static void show() {
	}
}
