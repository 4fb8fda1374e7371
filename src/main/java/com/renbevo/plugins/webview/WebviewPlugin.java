/*
 * A lazily created singleton plugin that only sets its log tag and keeps every lifecycle hook it
 * inherits, which do nothing.
 */
package com.renbevo.plugins.webview;

import com.renbevo.plugins.UnityPlugin;

public class WebviewPlugin extends UnityPlugin {
	private static WebviewPlugin instance;

	public static WebviewPlugin instance() {
		if (instance == null) {
			instance = new WebviewPlugin();
		}
		return instance;
	}

	private WebviewPlugin() {
		TAG = "WebviewPlugin";
	}
}
