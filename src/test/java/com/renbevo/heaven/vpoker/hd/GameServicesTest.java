/*
 * Exercises GameServicesPlugin against the static achievement list in GamesClient. Calls made
 * before sign-in are queued and replayed once GameServicesActivity completes sign-in. Unlocking an
 * incremental achievement steps it by one. A load that fails while offline keeps the queued
 * unlocks for the next load. Each test adds two achievements before launch and clears the list and
 * the offline flag afterwards, because both are static.
 */
package com.renbevo.heaven.vpoker.hd;

import android.content.Intent;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.renbevo.plugins.gameservices.GameServicesActivity;
import com.renbevo.plugins.gameservices.GameServicesPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GameServicesTest extends HostTest {
	/**
	 * A standard achievement is unlocked outright; the incremental one below is incremented by one
	 * per unlock.
	 */
	private final Achievement royalFlush = new Achievement("royal_flush", "Royal Flush", Achievement.TYPE_STANDARD);
	private final Achievement hundredHands = new Achievement("hundred_hands", "Hundred Hands", Achievement.TYPE_INCREMENTAL);
	private GameServicesPlugin plugin;

	@Before
	public void start() {
		GamesClient.achievements.add(royalFlush);
		GamesClient.achievements.add(hundredHands);
		launch();
		plugin = GameServicesPlugin.instance();
	}

	@After
	public void clearAchievements() {
		GamesClient.achievements.clear();
		GamesClient.offline = false;
	}

	/** Android starts the sign-in activity that the plugin asked for. */
	private void signIn() {
		Intent signIn = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameServicesActivity.class.getName(), signIn.getComponent().getClassName());
		// Creating the requested activity with its intent performs the sign-in, and idle then runs
		// the callbacks it posted.
		Robolectric.buildActivity(GameServicesActivity.class, signIn).create();
		idle();
	}

	@Test
	public void callsQueueUntilSignInThenReplay() {
		plugin.gsLoadAchievements();
		plugin.gsUnlockAchievement("royal_flush");
		plugin.gsUnlockAchievement("hundred_hands");
		signIn();

		// Once signed in, displaying opens the achievements screen for a result with request code
		// 1337.
		plugin.gsDisplayAchievements();

		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1337, screen.requestCode);
		assertEquals(Achievement.STATE_UNLOCKED, royalFlush.getState());
		// The two queued unlocks are replayed in the order they were called.
		assertEquals(List.of("unlocked royal_flush", "incremented hundred_hands to 1"), logs("GamesClient"));
	}

	@Test
	public void unlockStepsIncrementalAndSkipsUnlockedAndUnknownIds() {
		plugin.gsDisplayAchievements();
		signIn();
		plugin.gsLoadAchievements();
		idle();

		plugin.gsUnlockAchievement("royal_flush");
		// A second unlock of an already unlocked achievement logs nothing.
		plugin.gsUnlockAchievement("royal_flush");
		plugin.gsUnlockAchievement("hundred_hands");
		plugin.gsUnlockAchievement("hundred_hands");
		// An id with no matching achievement is skipped without a log line.
		plugin.gsUnlockAchievement("no_such_achievement");
		assertEquals(List.of("unlocked royal_flush", "incremented hundred_hands to 1", "incremented hundred_hands to 2"), logs("GamesClient"));
	}

	@Test
	public void aFailedLoadKeepsQueuedUnlocksForTheNextLoad() {
		plugin.gsDisplayAchievements();
		signIn();
		// While offline, the load fails and this unlock is not logged. After going back online,
		// the next call replays it before its own unlock.
		GamesClient.offline = true;
		plugin.gsUnlockAchievement("royal_flush");
		idle();
		GamesClient.offline = false;
		plugin.gsUnlockAchievement("hundred_hands");
		idle();
		assertEquals(List.of("unlocked royal_flush", "incremented hundred_hands to 1"), logs("GamesClient"));
	}
}
