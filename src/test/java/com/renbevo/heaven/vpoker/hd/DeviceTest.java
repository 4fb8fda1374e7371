/*
 * Checks plugins that read the launch intent or the device. DeeplinkPlugin splits a VIEW intent's
 * URI into its host and its key:value parameters. DeviceIdPlugin reports the secure Android id,
 * the version and the Wi-Fi MAC. InstalledAppsPlugin returns one flag for each package name it is
 * given. Device state is set up in Robolectric before launch() creates the plugins.
 */
package com.renbevo.heaven.vpoker.hd;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.renbevo.plugins.DeeplinkPlugin;
import com.renbevo.plugins.DeviceIdPlugin;
import com.renbevo.plugins.InstalledAppsPlugin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends HostTest {
	private static Intent view(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	@Test
	public void deepLinkGivesTheHostAndJoinedParameters() {
		launch(view("vpokerhd://bonus?credits=500&from=mail"));
		assertEquals("bonus", DeeplinkPlugin.instance().getAction());
		// Each key is joined to its value by a colon, and the pairs are joined by commas in query
		// order.
		assertEquals("credits:500,from:mail", DeeplinkPlugin.instance().getActionParameters());
	}

	@Test
	public void deepLinkWithoutQueryGivesNoParameters() {
		launch(view("vpokerhd://lobby"));
		assertEquals("lobby", DeeplinkPlugin.instance().getAction());
		// A URI with no query gives an empty string, not null.
		assertEquals("", DeeplinkPlugin.instance().getActionParameters());
	}

	@Test
	public void viewIntentWithoutUriGivesNoAction() {
		launch(new Intent(Intent.ACTION_VIEW));
		// A VIEW intent with no data URI gives an empty action.
		assertEquals("", DeeplinkPlugin.instance().getAction());
	}

	private static void setMacAddress(String mac) {
		Context context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		// Installs a Wi-Fi connection info object carrying the given MAC as the app's WifiManager
		// connection info.
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@Test
	public void deviceIdsComeFromSettingsManifestAndWifi() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		setMacAddress("00:11:22:33:44:55");
		launch();
		assertEquals("a1b2c3", DeviceIdPlugin.instance().getDeviceId());
		assertEquals("1.2", DeviceIdPlugin.instance().getVersionCode());
		assertEquals("00:11:22:33:44:55", DeviceIdPlugin.instance().getMacAddress());
	}

	@Test
	public void missingMacAddressGivesEmptyString() {
		setMacAddress(null);
		launch();
		// A null MAC is reported as an empty string.
		assertEquals("", DeviceIdPlugin.instance().getMacAddress());
	}

	@Test
	public void installedAppsGivesOneFlagPerPackageInOrder() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.poker";
		// Registers an extra package with Robolectric's package manager, so it counts as
		// installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		launch();
		boolean[] flags = InstalledAppsPlugin.instance().checkInstalledApps(new String[] {"com.example.missing", "com.example.poker", "com.renbevo.heaven.vpoker.hd"});
		// The flags follow the input order, and the app's own package counts as installed.
		assertArrayEquals(new boolean[] {false, true, true}, flags);
	}
}
