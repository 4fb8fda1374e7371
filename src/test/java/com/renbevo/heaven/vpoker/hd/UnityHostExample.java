package com.renbevo.heaven.vpoker.hd;

import android.content.Intent;
import android.net.Uri;

import com.renbevo.plugins.AdxPlugin;
import com.renbevo.plugins.DeeplinkPlugin;
import com.renbevo.plugins.DeviceIdPlugin;
import com.renbevo.plugins.FacebookPlugin;
import com.renbevo.plugins.GooglePlusOnePlugin;
import com.renbevo.plugins.LoadingDialogPlugin;

import org.junit.Test;

/**
 * Not a test: the README's start command. It plays the host's part, launching MainActivity with a
 * deep link as Android would, then calling the plugins as the game's scripts do, and prints their
 * answers and each UnitySendMessage.
 */
public class UnityHostExample extends HostTest {
	@Test
	public void run() {
		launch(new Intent(Intent.ACTION_VIEW, Uri.parse("vpokerhd://bonus?credits=500&from=mail")));
		System.out.println("deep link action: " + DeeplinkPlugin.instance().getAction());
		System.out.println("deep link parameters: " + DeeplinkPlugin.instance().getActionParameters());
		System.out.println("app version: " + DeviceIdPlugin.instance().getVersionCode());

		activity.findViewById(R.id.tap).performClick();
		activity.findViewById(R.id.tap).performClick();
		System.out.println("loading taps: " + LoadingDialogPlugin.instance().getTaps());
		LoadingDialogPlugin.instance().hide();

		AdxPlugin.instance().getReferral();
		FacebookPlugin.instance().requestAppUserId("FacebookManager");
		GooglePlusOnePlugin.instance().show("market://details?id=com.renbevo.heaven.vpoker.hd");
		activity.findViewById(R.id.cancelPlusOneButton).performClick();
		idle();

		for (String message : logs("Unity")) {
			System.out.println("UnitySendMessage " + message);
		}
	}
}
