/*
 * A lazily created singleton plugin that only sets its log tag and keeps every lifecycle hook it
 * inherits, which do nothing.
 */
package com.renbevo.plugins;

public class GameCircleHelper extends UnityPlugin {
	private static GameCircleHelper instance;

	public static GameCircleHelper instance() {
		if (instance == null) {
			instance = new GameCircleHelper();
		}
		return instance;
	}

	private GameCircleHelper() {
		TAG = "GameCircleHelper";
	}
}
