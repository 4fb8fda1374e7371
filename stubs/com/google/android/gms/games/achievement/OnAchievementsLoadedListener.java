package com.google.android.gms.games.achievement;

/**
 * Stand-in for Play Games' listener told when the achievements have loaded.
 */
public interface OnAchievementsLoadedListener {
	void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
