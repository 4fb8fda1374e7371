package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' games client, with no sign-in service or game server behind
 * it. The game's achievements live in achievements, empty until a test adds some; unlocking and
 * incrementing change them and log under the tag "GamesClient". While offline, a load fails with
 * no data.
 */
public class GamesClient {
	public static final int STATUS_OK = 0;
	public static final int STATUS_NETWORK_ERROR_NO_DATA = 4;

	public static final List<Achievement> achievements = new ArrayList<Achievement>();
	public static boolean offline = false;

	private boolean connected = false;
	private final List<GooglePlayServicesClient.ConnectionCallbacks> callbacks = new ArrayList<GooglePlayServicesClient.ConnectionCallbacks>();

	public void connect() {
		connected = true;
		for (GooglePlayServicesClient.ConnectionCallbacks callback : callbacks) {
			callback.onConnected(null);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return false;
	}

	public void registerConnectionCallbacks(GooglePlayServicesClient.ConnectionCallbacks callback) {
		callbacks.add(callback);
	}

	/**
	 * Answers later on the main thread, as the real client does.
	 */
	public void loadAchievements(final OnAchievementsLoadedListener listener, boolean forceReload) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAchievementsLoaded(offline ? STATUS_NETWORK_ERROR_NO_DATA : STATUS_OK,
						new AchievementBuffer(new ArrayList<Achievement>(offline ? List.of() : achievements)));
			}
		});
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public void unlockAchievement(String id) {
		for (Achievement achievement : achievements) {
			if (achievement.getAchievementId().equals(id)) {
				achievement.state = Achievement.STATE_UNLOCKED;
				Log.i("GamesClient", "unlocked " + id);
			}
		}
	}

	public void incrementAchievement(String id, int numSteps) {
		for (Achievement achievement : achievements) {
			if (achievement.getAchievementId().equals(id)) {
				achievement.currentSteps += numSteps;
				Log.i("GamesClient", "incremented " + id + " to " + achievement.currentSteps);
			}
		}
	}
}
