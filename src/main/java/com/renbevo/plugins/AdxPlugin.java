/*
 * Connects the AdX tracking SDK to Unity. onCreate starts the SDK on the application context, and
 * sendEvent forwards an event type, referrer and currency code. getReferral reads the stored
 * referral and posts it to the NativeCallbacks game object.
 */
package com.renbevo.plugins;

import android.app.Activity;

import com.AdX.tag.AdXConnect;
import com.unity3d.player.UnityPlayer;

public class AdxPlugin extends UnityPlugin {
	private String gameObjectName = "NativeCallbacks";
	private static AdxPlugin instance;
	
	public static AdxPlugin instance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new AdxPlugin();
			return instance;
		}
	}
	private AdxPlugin() {
		TAG = "AdxPlugin";
	}
	
	@Override
	public void onCreate(Activity act, UnityPlayer player) {
		super.onCreate(act, player);
		AdXConnect.getAdXConnectInstance(act.getApplicationContext(), false, 2);
	}
	
	public void sendEvent(String eventType, String eventReferrer, String currencyISO) {
		AdXConnect.getAdXConnectEventInstance(unityActivity.getApplicationContext(), eventType, eventReferrer, currencyISO);
	}
	
	public void getReferral() {
		String adxReferral = AdXConnect.getAdXReferral(unityActivity.getApplicationContext(), 5);
		// A missing referral is sent as an empty string, so Unity always gets a non-null message
		// argument.
		if (adxReferral == null)
			adxReferral = "";
		UnityPlayer.UnitySendMessage(gameObjectName, "OnAdxReferral", adxReferral);
	}

}
