/*
 * Ties Amplitude sessions to the activity lifecycle. The SDK is initialized in onCreate, a session
 * ends on each pause and starts on each resume, and flush asks the SDK to upload queued events at
 * once.
 */
package com.renbevo.plugins;

import android.app.Activity;

import com.amplitude.api.Amplitude;
import com.unity3d.player.UnityPlayer;

public class AmplitudeExtensionPlugin extends UnityPlugin {
	
	private static AmplitudeExtensionPlugin instance;

	@Override
	public void onCreate(Activity act, UnityPlayer player) {
		super.onCreate(act, player);
		Amplitude.initialize(act, "YOUR_AMPLITUDE_API_KEY"); 
		
	}
	
	@Override
	public void onPause () {
		Amplitude.endSession();
	}
	
	@Override
	public void onResume () {
		Amplitude.startSession();
	}
	
	protected static String TAG = "AmplitudeExtensionPlugin";
	
	public static AmplitudeExtensionPlugin instance() {
		if (instance == null) {
			instance = new AmplitudeExtensionPlugin();
		}
		return instance;
	}
	
	private AmplitudeExtensionPlugin() {
	}
	
	public void flush() {
		Amplitude.uploadEvents();
	}

}
