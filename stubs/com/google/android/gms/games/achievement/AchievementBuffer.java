/*
 * Iterates straight over the list it was given, kept as passed rather than copied.
 */
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Play Games' buffer of loaded achievements.
 */
public class AchievementBuffer implements Iterable<Achievement> {
	private final List<Achievement> achievements;

	public AchievementBuffer(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	public Iterator<Achievement> iterator() {
		return achievements.iterator();
	}
}
