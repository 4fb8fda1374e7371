/*
 * Collects device identifiers once in onCreate and hands them to Unity through getters: the
 * Android ID, the app's version name and the Wi-Fi MAC address.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

public class DeviceIdPlugin extends UnityPlugin {
	private static DeviceIdPlugin instance;
	private String uuid;
	private String macAddress = "";
	private String verCode="";
	
	public static DeviceIdPlugin instance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new DeviceIdPlugin();
			return instance;
		}
	}
	
	private DeviceIdPlugin() {
		TAG = "DeviceIdPlugin";
	}
	
	@Override 
	public void onCreate(Activity act, UnityPlayer player) { 
		super.onCreate(act, player);
		uuid = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID); 
		try {
			PackageInfo packInfo =act.getPackageManager().getPackageInfo(act.getPackageName(),0);
			verCode = packInfo.versionName;
		} catch (Exception e) {
			verCode = "1.0";
		}
		WifiManager manager = (WifiManager) act.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo info = manager.getConnectionInfo(); 
		macAddress = info.getMacAddress(); 
		
		// A null MAC becomes an empty string, so getMacAddress never returns null once onCreate
		// has run.
		if (macAddress == null) {
			macAddress = "";
		} 
	}
	
	public String getDeviceId() { 
		return uuid;
	}
	
	public String getVersionCode() { 
		return verCode;
	}

	public String getMacAddress() {
		return macAddress;
	}
	
}
