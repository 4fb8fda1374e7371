/*
 * Forwards activity start and stop to Google Analytics' EasyTracker after running the base class's
 * handling of each call, so the tracker sees both events for the activity.
 */
package com.renbevo.plugins;

import com.google.analytics.tracking.android.EasyTracker;

public class GoogleAnalyticsPlugin extends UnityPlugin {
	private static GoogleAnalyticsPlugin instance;

	public static GoogleAnalyticsPlugin instance() {
		if (instance == null) {
			instance = new GoogleAnalyticsPlugin();
		}
		return instance;
	}

	private GoogleAnalyticsPlugin() {
		TAG = "GoogleAnalyticsPlugin";
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(unityActivity).activityStart(unityActivity);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(unityActivity).activityStop(unityActivity);
	}

}
