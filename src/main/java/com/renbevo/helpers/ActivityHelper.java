/*
 * Forwards activity lifecycle events to a fixed set of plugin singletons through one lazily
 * created instance, calling them in the order they were registered. init records the activity and
 * stores the device language under "i18n" in the package-named preferences when it has changed. It
 * then gives every plugin the activity and player through onCreate, the only place plugins receive
 * them here. Every later event method repeats the same loop over the plugin list.
 */
package com.renbevo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.renbevo.plugins.AdxPlugin;
import com.renbevo.plugins.AmazonAnalytics;
import com.renbevo.plugins.AmplitudeExtensionPlugin;
import com.renbevo.plugins.AppRaterPlugin;
import com.renbevo.plugins.DeeplinkPlugin;
import com.renbevo.plugins.DeviceIdPlugin;
import com.renbevo.plugins.DeviceProperties;
import com.renbevo.plugins.FacebookPlugin;
import com.renbevo.plugins.GameCircleHelper;
import com.renbevo.plugins.GoogleAnalyticsPlugin;
import com.renbevo.plugins.GooglePlusOnePlugin;
import com.renbevo.plugins.InstalledAppsPlugin;
import com.renbevo.plugins.LoadingDialogPlugin;
import com.renbevo.plugins.LocalNotificationsPlugin;
import com.renbevo.plugins.UnityPlugin;
import com.renbevo.plugins.contacts.ContactsPlugin;
import com.renbevo.plugins.gameservices.GameServicesPlugin;
import com.renbevo.plugins.webview.WebviewPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityHelper {
	private ArrayList<UnityPlugin> plugins;
	private Activity unityActivity;
	private String gameObjectName = "GAME_OBJECT_NAME";
	private static ActivityHelper instance;
	private UnityPlayer unityPlayer;
	public static String TAG="ActivityHelper";
			
	/**
	 * Creates the helper on the first call and returns that same object afterwards, so the plugin
	 * list is built only once.
	 */
	public static ActivityHelper instance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new ActivityHelper();
			return instance;
		}
	}
	
	/**
	 * Registration order is the order in which every forwarded event reaches the plugins.
	 */
	private ActivityHelper() {
		plugins = new ArrayList<UnityPlugin>();
		
		addPlugin(LocalNotificationsPlugin.instance());
		addPlugin(LoadingDialogPlugin.instance());
		addPlugin(InstalledAppsPlugin.instance());
		addPlugin(GooglePlusOnePlugin.instance());
		addPlugin(GoogleAnalyticsPlugin.instance());
		addPlugin(GameCircleHelper.instance());
		addPlugin(GameServicesPlugin.instance());
		addPlugin(DeviceProperties.instance());
		addPlugin(DeviceIdPlugin.instance());
		addPlugin(DeeplinkPlugin.instance());
		addPlugin(ContactsPlugin.instance());
		addPlugin(AppRaterPlugin.instance());
		addPlugin(AmplitudeExtensionPlugin.instance());
		addPlugin(AmazonAnalytics.instance());
		addPlugin(AdxPlugin.instance());
		addPlugin(WebviewPlugin.instance());
		addPlugin(FacebookPlugin.instance());
	}
	public void init(Activity act, UnityPlayer player) {
		unityActivity = act;

		// Builds a tag such as "en" plus "US" giving "en-US"; an empty country leaves just "en".
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		
		if ( ! country.equals("")) {
			language += "-" + country;
		}
		// The preferences file is named after the package.
		SharedPreferences prefs = unityActivity.getSharedPreferences(unityActivity.getPackageName(), Context.MODE_PRIVATE);
		// The default of a single space never matches a tag built above, so the first run always
		// writes the value.
		String sharedPrefLanguage = prefs.getString("i18n", " ");
		if ( ! language.equals(sharedPrefLanguage)) {
		    SharedPreferences.Editor editor = prefs.edit();
		    editor.putString("i18n", language);
		    // commit writes synchronously, so the value is stored before any plugin's onCreate
		    // runs below.
		    editor.commit();
		}
		
		for (UnityPlugin plugin : plugins) {
			plugin.onCreate (unityActivity, player);
		}
	}
	
	/**
	 * Every plugin receives every click; nothing here checks which view was pressed.
	 */
	public void onClick (View v) {
		for (UnityPlugin plugin : plugins) {
			plugin.onClick (v);
		}
	}
	
	public void onDestroy () {
		for (UnityPlugin plugin : plugins) {
			plugin.onDestroy ();
		}
	}

	public void onPause () {
		for (UnityPlugin plugin : plugins) {
			plugin.onPause ();
		}
	}
	
	public void onResume () {
		for (UnityPlugin plugin : plugins) {
			plugin.onResume ();
		}
	}
	
	public void onStart () {
		for (UnityPlugin plugin : plugins) {
			plugin.onStart ();
		}
	}
	
	public void onStop () {
		for (UnityPlugin plugin : plugins) {
			plugin.onStop ();
		}
	}

	/**
	 * Results are broadcast unfiltered, so any matching on requestCode happens inside the plugins.
	 */
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		for (UnityPlugin plugin : plugins) {
			plugin.onActivityResult (requestCode, resultCode, data);
		}
	}
	
	public void onNewIntent (Intent intent) {
		for (UnityPlugin plugin : plugins) {
			plugin.onNewIntent (intent);
		}
	}
	
	/**
	 * Appends without checking for duplicates; a plugin added twice receives each event twice.
	 */
	public void addPlugin (UnityPlugin plugin) {
		plugins.add (plugin);
	}
}
