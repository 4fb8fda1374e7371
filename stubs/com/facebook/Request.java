package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Facebook SDK 3.x request, with no server behind it: executeAsync completes the
 * callback later on the main thread, with no graph object unless a test sets
 * customAudienceThirdPartyId.
 */
public class Request {
	public static String customAudienceThirdPartyId;

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Callback callback;

	private Request(Callback callback) {
		this.callback = callback;
	}

	public static Request newCustomAudienceThirdPartyIdRequest(Session session, Context context, Callback callback) {
		return new Request(callback);
	}

	public void executeAsync() {
		final String id = customAudienceThirdPartyId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(new Response(id == null ? null : name -> "custom_audience_third_party_id".equals(name) ? id : null));
			}
		});
	}
}
