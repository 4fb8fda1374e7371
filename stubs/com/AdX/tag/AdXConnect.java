package com.AdX.tag;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdX ad-tracking SDK: it logs under the tag "AdXConnect" what it would send.
 * There is no install referral here unless a test sets referral.
 */
public class AdXConnect {
	public static String referral;

	public static void getAdXConnectInstance(Context context, boolean update, int logLevel) {
		Log.i("AdXConnect", "tracking started");
	}

	public static void getAdXConnectEventInstance(Context context, String type, String referrer, String currency) {
		Log.i("AdXConnect", "event " + type + " " + referrer + " " + currency);
	}

	public static String getAdXReferral(Context context, int seconds) {
		return referral;
	}
}
