/*
 * Records in-app purchases and session pauses and resumes with Amazon Insights. onCreate decides
 * once whether to build the Insights instance and event client, and sets initialized only in that
 * branch. Every other method checks the flag first and does nothing when it is false, so none of
 * them touches the client fields without it. Each track method records one purchase event with
 * quantity 1, and onPause submits queued events after pausing the session.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.util.Log;

import com.amazon.insights.AmazonInsights;
import com.amazon.insights.Event;
import com.amazon.insights.EventClient;
import com.amazon.insights.InsightsCredentials;
import com.amazon.insights.monetization.AmazonMonetizationEventBuilder;
import com.amazon.insights.monetization.GooglePlayMonetizationEventBuilder;
import com.unity3d.player.UnityPlayer;

public class AmazonAnalytics extends UnityPlugin {
	private static AmazonAnalytics instance;
	private AmazonInsights insightsInstance;
	private EventClient eventClient;
	private String AMAZON_APP_KEY = "YOUR_AMAZON_APP_KEY";
	private String AMAZON_PRIVATE_KEY = "YOUR_AMAZON_PRIVATE_KEY";
	private boolean initialized = false;

	private AmazonAnalytics() {
		TAG = "AmazonAnalytics";
	}

	public static AmazonAnalytics instance() {
		if (instance == null) {
			instance = new AmazonAnalytics();
		}
		return instance;
	}

	/**
	 * Tracks a Google In-App billing event with Amazon Insights
	 * @param productId
	 * @param priceUSD
	 * @param receiptId
	 */
	public void trackGoogleCharge(String productId, String priceUSD, String receiptId) {
		// The price arrives as a plain number string and gets a dollar sign, so "0.99" becomes
		// "$0.99"; the receipt id becomes the transaction id.
		if (initialized) {
			Log.i(TAG, "AmazonAnalytics trackGoogleCharge " + productId + " " + priceUSD + " " + receiptId);
			GooglePlayMonetizationEventBuilder purchaseEventBuilder = GooglePlayMonetizationEventBuilder.create(eventClient);
			Event purchaseEvent = purchaseEventBuilder
			.withProductId(productId)
			.withFormattedItemPrice("$" + priceUSD)
			.withQuantity(1)
			.withTransactionId(receiptId)
			.build();
			eventClient.recordEvent(purchaseEvent);
		}
	}
	
	/**
	 * Works like trackGoogleCharge but uses the Amazon builder and records no transaction id.
	 */
	public void trackAmazonCharge(String productId, String priceUSD) {
		if (initialized) {
			Log.i(TAG, "AmazonAnalytics trackAmazonCharge " + productId + " " + priceUSD);
			AmazonMonetizationEventBuilder purchaseEventBuilder = AmazonMonetizationEventBuilder.create(eventClient);
			Event purchaseEvent = purchaseEventBuilder
			.withProductId(productId)
			.withFormattedItemPrice("$" + priceUSD)
			.withQuantity(1)
			.build();
			eventClient.recordEvent(purchaseEvent);
		}
	}
	
	@Override
	public void onCreate(Activity act, UnityPlayer player) {
		super.onCreate(act, player);
		
		if (AMAZON_APP_KEY != "MY_AMAZON_APP_KEY" && AMAZON_APP_KEY != "TODO-SET-THIS" && AMAZON_PRIVATE_KEY != "MY_AMAZON_PRIVATE_KEY" && AMAZON_PRIVATE_KEY != "TODO-SET-THIS") {
			// The flag is set before the SDK calls below, so it is already true if one of them
			// throws.
			initialized = true;
			InsightsCredentials credentials = AmazonInsights.newCredentials(AMAZON_APP_KEY, AMAZON_PRIVATE_KEY);
			insightsInstance = AmazonInsights.newInstance(credentials, act.getApplicationContext());
			eventClient = insightsInstance.getEventClient();
		} else {
			Log.i(TAG, "To prevent crashes we will not initialize Amazon Insights because we don't have a correct App Key nor a Private Key");
		}
	}
	
	@Override
	public void onPause () {
		// Queued events are submitted each time the activity pauses, right after the session is
		// paused.
		if (initialized) {
			insightsInstance.getSessionClient().pauseSession();
			eventClient.submitEvents();
		}
	}
	
	@Override
	public void onResume () {
		if (initialized)
			insightsInstance.getSessionClient().resumeSession();
	}

}
