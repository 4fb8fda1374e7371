/*
 * Reports, for each package name passed in, whether that package is installed on the device.
 * checkInstalledApps rebuilds the list of installed package names on every call and answers in the
 * same order as the input.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsPlugin extends UnityPlugin 
{
	private static InstalledAppsPlugin instance;
	private InstalledAppsPlugin()
	{
		TAG = "InstalledAppsPlugin";
	}
	public static InstalledAppsPlugin instance()
	{
		if (instance == null)
			instance = new InstalledAppsPlugin();
		return instance;
	}
	public void onCreate (Activity unityActivity, UnityPlayer unityPlayer)
	{
		Log.i(TAG,"InstalledAppsPlugin::onCreate");
		super.onCreate(unityActivity, unityPlayer);
	}
	
	/**
	 * Replaced with a fresh list on each check, so it holds only the latest snapshot.
	 */
	private ArrayList<String> _installedPackages;
	public boolean[] checkInstalledApps(String[] apps)
	{
		Log.i(TAG, "InstalledAppsPlugin::getInstalledApps");
		
        final Context appContext = unityActivity.getApplicationContext();
        final PackageManager pm = appContext.getPackageManager();
        _installedPackages = new ArrayList<String>();
        // Flag 0 requests basic info for every installed application; only packageName is kept.
        List<ApplicationInfo> installedPackages = pm.getInstalledApplications(0);
        for(ApplicationInfo packageInfo:installedPackages)
                _installedPackages.add(packageInfo.packageName);
        for(String packageStr:_installedPackages)
        	Log.i(TAG, "Installed Package: " + packageStr);
		// Entry i answers apps[i], and an empty input gives an empty array. For example, ["a.b",
		// "c.d"] gives [true, false] when only a.b is installed.
		boolean[] retArr = new boolean[apps.length];
		
        int index = 0;
        for(String app:apps)
        {
        	boolean checkPackage = _installedPackages.contains(app);
        	retArr[index++] = checkPackage;
        	String isInstalled = checkPackage ? "installed" : "not installed";
        	Log.i(TAG, "Check Package: " + app + " - " + isInstalled);
        }
		return retArr;
	}
}
