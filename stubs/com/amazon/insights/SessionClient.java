package com.amazon.insights;

import android.util.Log;

/**
 * Stand-in for Amazon Insights' session client: it logs each pause and resume.
 */
public class SessionClient {
	public void pauseSession() {
		Log.i("AmazonInsights", "session paused");
	}

	public void resumeSession() {
		Log.i("AmazonInsights", "session resumed");
	}
}
