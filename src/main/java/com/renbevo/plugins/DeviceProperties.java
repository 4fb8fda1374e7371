/*
 * A lazily created singleton plugin that only sets its log tag and keeps every lifecycle hook it
 * inherits, which do nothing.
 */
package com.renbevo.plugins;

public class DeviceProperties extends UnityPlugin {
	private static DeviceProperties instance;

	public static DeviceProperties instance() {
		if (instance == null) {
			instance = new DeviceProperties();
		}
		return instance;
	}

	private DeviceProperties() {
		TAG = "DeviceProperties";
	}
}
