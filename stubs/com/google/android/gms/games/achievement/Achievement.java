package com.google.android.gms.games.achievement;

/**
 * Stand-in for a Play Games achievement: its id, name, type, state and, for an incremental one,
 * the steps taken.
 */
public class Achievement {
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;

	private final String id;
	private final String name;
	private final int type;
	public int state = STATE_REVEALED;
	public int currentSteps = 0;

	public Achievement(String id, String name, int type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getAchievementId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}
}
