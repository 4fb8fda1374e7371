/*
 * Checks the two overlays the plugins add to the activity's content view, found by their view
 * tags. One is the loading overlay, with its running animation and tap counter; the other is the
 * Google +1 prompt. After launch, idle runs anything queued on the main thread, so posted view
 * work is done before each test.
 */
package com.renbevo.heaven.vpoker.hd;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevo.plugins.GooglePlusOnePlugin;
import com.renbevo.plugins.LoadingDialogPlugin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OverlayTest extends HostTest {
	private static final String PLUS_URL = "market://details?id=com.renbevo.heaven.vpoker.hd";

	@Before
	public void start() {
		launch();
		idle();
	}

	private String reward() {
		return ((TextView) activity.findViewById(R.id.rewardText)).getText().toString();
	}

	private void tap() {
		activity.findViewById(R.id.tap).performClick();
	}

	@Test
	public void loadingOverlayCountsTapsUntilClaimedAndHides() {
		// The loading overlay is already present after launch, without any show call.
		assertNotNull(activity.findViewById(android.R.id.content).findViewWithTag("loadingDialogView"));
		assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).isRunning());
		assertEquals("Tap for credits: 0", reward());

		tap();
		tap();
		assertEquals("Tap for credits: 2", reward());
		// getTaps answers the count as a string.
		assertEquals("2", LoadingDialogPlugin.instance().getTaps());
		// Once getTaps has been read, the count is fixed, so a later tap leaves it at 2.
		tap();
		assertEquals("2", LoadingDialogPlugin.instance().getTaps());

		LoadingDialogPlugin.instance().hide();
		// Hiding removes the overlay from the content view.
		assertNull(activity.findViewById(android.R.id.content).findViewWithTag("loadingDialogView"));
	}

	@Test
	public void tapsAfterHideDoNotCount() {
		View tapView = activity.findViewById(R.id.tap);
		tapView.performClick();
		LoadingDialogPlugin.instance().hide();
		tapView.performClick();
		// The tap after hide is not counted.
		assertEquals("1", LoadingDialogPlugin.instance().getTaps());
	}

	@Test
	public void plusOneCancelReportsAndRemovesTheOverlay() {
		GooglePlusOnePlugin.instance().show(PLUS_URL);
		assertNotNull(activity.findViewById(android.R.id.content).findViewWithTag("googlePlusOneView"));
		// Cancelling sends CanceledGooglePlusOne to RatingsFlow and removes the overlay.
		activity.findViewById(R.id.cancelPlusOneButton).performClick();
		assertEquals(List.of("RatingsFlow.CanceledGooglePlusOne()"), logs("Unity"));
		assertNull(activity.findViewById(android.R.id.content).findViewWithTag("googlePlusOneView"));
	}

	@Test
	public void plusOneClickStartsThePlusOneAndReportsItsResult() {
		GooglePlusOnePlugin.instance().show(PLUS_URL);
		activity.findViewById(R.id.plus_one_button).performClick();
		// Clicking removes the overlay at once, before any result comes back.
		assertNull(activity.findViewById(android.R.id.content).findViewWithTag("googlePlusOneView"));

		ShadowActivity.IntentForResult plusOne = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5573, plusOne.requestCode);
		// The +1 activity opens for a result with code 5573, and its data is the https market
		// address built from the app's package.
		assertEquals("https://market.android.com/details?id=com.renbevo.heaven.vpoker.hd", plusOne.intent.getDataString());
		// Nothing reaches the game until the result arrives.
		assertTrue(logs("Unity").isEmpty());

		// A RESULT_OK result for the +1 request sends ClickedGooglePlusOne to RatingsFlow.
		shadowOf(activity).receiveResult(plusOne.intent, Activity.RESULT_OK, null);
		assertEquals(List.of("RatingsFlow.ClickedGooglePlusOne()"), logs("Unity"));
	}
}
