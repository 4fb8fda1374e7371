/*
 * Checks that the analytics plugins reach their SDKs and answer the game, reading both sides from
 * the log through HostTest.logs. Each test launches MainActivity first, so ActivityHelper has
 * created the plugins and driven them through create, start and resume. Static answers on Request
 * and AdXConnect are cleared after each test. The Amplitude test points the SDK at a local HTTP
 * server so that its upload can be inspected.
 */
package com.renbevo.heaven.vpoker.hd;

import com.AdX.tag.AdXConnect;
import com.amplitude.api.Amplitude;
import com.facebook.Request;
import com.renbevo.plugins.AdxPlugin;
import com.renbevo.plugins.AmazonAnalytics;
import com.renbevo.plugins.AmplitudeExtensionPlugin;
import com.renbevo.plugins.FacebookPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends HostTest {
	@After
	public void clearAnswers() {
		// These fields are static and outlive a test, so a value set in one test would otherwise
		// change the answers another test expects.
		Request.customAudienceThirdPartyId = null;
		AdXConnect.referral = null;
	}

	@Test
	public void facebookActivatesOnResumeAndAnswersTheAudienceIdOrFail() throws Exception {
		launch();
		// The resume during launch activated the app once, using the placeholder app id.
		assertEquals(List.of("activateApp YOUR_FACEBOOK_APP_ID"), logs("Facebook"));
		FacebookPlugin.instance().requestAppUserId("FacebookManager");
		// With the unconfigured id, the plugin answers fail at once and makes no request.
		assertEquals(List.of("FacebookManager.OnFacebookRequestAppUserId(fail)"), logs("Unity"));

		// A build with its app id filled in sends the request.
		Field appId = FacebookPlugin.class.getDeclaredField("appId");
		appId.setAccessible(true);
		// Reflection fills in the private appId, so the next call takes the request path.
		appId.set(FacebookPlugin.instance(), "1234567890");
		FacebookPlugin.instance().requestAppUserId("FacebookManager");
		Request.customAudienceThirdPartyId = "tp-42";
		// The first request has no audience id, so it answers fail. The audience id is set before
		// this second request, so it answers tp-42.
		FacebookPlugin.instance().requestAppUserId("FacebookManager");
		// Runs whatever the requests posted to the main thread before the log is read.
		idle();
		assertEquals(List.of("FacebookManager.OnFacebookRequestAppUserId(fail)", "FacebookManager.OnFacebookRequestAppUserId(fail)", "FacebookManager.OnFacebookRequestAppUserId(tp-42)"), logs("Unity"));
	}

	@Test
	public void adxTracksEventsAndAnswersTheReferralOrEmpty() {
		launch();
		AdxPlugin.instance().sendEvent("Sale", "mail", "USD");
		AdxPlugin.instance().getReferral();
		AdXConnect.referral = "campaign7";
		AdxPlugin.instance().getReferral();
		// "tracking started" comes from launch. The event logs its three arguments in order: type,
		// referrer, currency.
		assertEquals(List.of("tracking started", "event Sale mail USD"), logs("AdXConnect"));
		// A null referral is answered with empty parentheses, and the set referral is answered
		// with its value.
		assertEquals(List.of("NativeCallbacks.OnAdxReferral()", "NativeCallbacks.OnAdxReferral(campaign7)"), logs("Unity"));
	}

	@Test
	public void amazonSubmitsPurchasesWithDollarPricesOnPause() {
		launch();
		AmazonAnalytics.instance().trackGoogleCharge("chips_1000", "0.99", "GPA.1");
		AmazonAnalytics.instance().trackAmazonCharge("chips_5000", "4.99");
		// Charges are only queued until the pause submits them. The log reads: resume from launch,
		// pause, both purchases, and resume again. Prices gain a dollar sign, and only the Google
		// Play charge carries a transactionId.
		controller.pause();
		controller.resume();
		assertEquals(List.of("session resumed", "session paused",
				"submitted _monetization.purchase{store=Google Play, productId=chips_1000, price=$0.99, quantity=1, transactionId=GPA.1}",
				"submitted _monetization.purchase{store=Amazon, productId=chips_5000, price=$4.99, quantity=1}",
				"session resumed"), logs("AmazonInsights"));
	}

	@Test
	public void amplitudeFlushUploadsTheSessionEvents() throws Exception {
		final LinkedBlockingQueue<String> uploads = new LinkedBlockingQueue<String>();
		// Port 0 lets the system pick a free port, and the handler below queues every request
		// body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream body = exchange.getRequestBody()) {
				uploads.add(new String(body.readAllBytes(), StandardCharsets.UTF_8));
			}
			// The response length 7 is the byte count of "success".
			exchange.sendResponseHeaders(200, 7);
			exchange.getResponseBody().write("success".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		try {
			Field url = Amplitude.getInstance().getClass().getDeclaredField("url");
			url.setAccessible(true);
			// The URL is swapped before launch, so the session's upload goes to this server.
			url.set(Amplitude.getInstance(), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			launch();
			controller.pause();
			controller.resume();
			AmplitudeExtensionPlugin.instance().flush();
			// The upload happens off the test thread, so the test waits up to 20 seconds; a null
			// result means nothing arrived.
			String upload = uploads.poll(20, TimeUnit.SECONDS);
			assertNotNull(upload);
			assertTrue(upload, upload.contains("session_start"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void googleAnalyticsFollowsStartAndStop() {
		launch();
		// Stop needs a pause first, matching the order Android uses. EasyTracker logs each call
		// with the activity's simple name.
		controller.pause().stop();
		assertEquals(List.of("activityStart MainActivity", "activityStop MainActivity"), logs("EasyTracker"));
	}
}
