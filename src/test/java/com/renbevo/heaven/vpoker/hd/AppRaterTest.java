/*
 * Drives the rating prompt through AppRaterPlugin.show and checks when a dialog appears, what its
 * buttons do, and the counters kept in the "apprater" shared preferences. The arguments are the
 * app name, the store URL, the days and launches required, and two more values. The show helper
 * reports a new dialog, or null, by comparing Robolectric's latest dialog before and after the
 * call.
 */
package com.renbevo.heaven.vpoker.hd;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;

import com.renbevo.plugins.AppRaterPlugin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppRaterTest extends HostTest {
	private static final String URL = "market://details?id=com.renbevo.heaven.vpoker.hd";
	private SharedPreferences prefs;

	@Before
	public void start() {
		launch();
		prefs = activity.getSharedPreferences("apprater", 0);
	}

	private Dialog show(int days, int launches) {
		Dialog before = ShadowDialog.getLatestDialog();
		AppRaterPlugin.instance().show("Video Poker", URL, days, launches, 500, "RatingsFlow");
		Dialog latest = ShadowDialog.getLatestDialog();
		// Returns null if no new dialog appeared, because the latest dialog is still the one seen
		// before the call.
		return latest == before ? null : latest;
	}

	private Button button(Dialog dialog, int index) {
		ViewGroup content = dialog.findViewById(android.R.id.content);
		// The buttons sit inside the first child of the content view; index 1 is the accept button
		// and index 2 is the "no thanks" button.
		return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void acceptOpensTheUrlAndStopsFurtherPrompts() {
		Dialog dialog = show(0, 1);
		assertEquals("Rate Video Poker", shadowOf(dialog).getTitle().toString());
		// Each call to show counts as one launch.
		assertEquals(1, prefs.getLong("launch_count", 0));

		button(dialog, 1).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(URL, opened.getDataString());
		// The dontshowagain flag blocks later prompts.
		assertTrue(prefs.getBoolean("dontshowagain", false));
	}

	@Test
	public void promptWaitsForEnoughLaunchesAndDays() {
		// When two launches are required, the first show counts 1 and returns null, and the second
		// reaches 2 and shows the dialog.
		assertNull(show(0, 2));
		assertTrue(show(0, 2) != null);

		assertNull(show(1, 1));
		// Moves the first launch back 172,800,000 ms (2 days), which meets the one-day
		// requirement.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L).commit();
		assertTrue(show(1, 1) != null);
	}

	@Test
	public void noThanksStopsCountingWithoutOpeningAnything() {
		button(show(0, 1), 2).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		Dialog dismissed = ShadowDialog.getLatestDialog();

		assertNull(show(0, 1));
		assertSame(dismissed, ShadowDialog.getLatestDialog());
		// No dialog appeared and the count stayed at 1, so "no thanks" stopped further counting.
		assertEquals(1, prefs.getLong("launch_count", 0));
	}
}
