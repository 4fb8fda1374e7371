/*
 * A lazily created singleton plugin that only sets its log tag and keeps every lifecycle hook it
 * inherits, which do nothing.
 */
package com.renbevo.plugins.contacts;

import com.renbevo.plugins.UnityPlugin;

public class ContactsPlugin extends UnityPlugin {
	private static ContactsPlugin instance;

	public static ContactsPlugin instance() {
		if (instance == null) {
			instance = new ContactsPlugin();
		}
		return instance;
	}

	private ContactsPlugin() {
		TAG = "ContactsPlugin";
	}
}
