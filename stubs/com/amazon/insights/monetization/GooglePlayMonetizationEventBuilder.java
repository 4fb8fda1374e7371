package com.amazon.insights.monetization;

import com.amazon.insights.EventClient;

/**
 * Stand-in for Amazon Insights' builder of Google Play purchase events, which also carry the
 * transaction id.
 */
public class GooglePlayMonetizationEventBuilder extends MonetizationEventBuilder<GooglePlayMonetizationEventBuilder> {
	private GooglePlayMonetizationEventBuilder() {
		super("Google Play");
	}

	public static GooglePlayMonetizationEventBuilder create(EventClient eventClient) {
		return new GooglePlayMonetizationEventBuilder();
	}

	public GooglePlayMonetizationEventBuilder withTransactionId(String transactionId) {
		return with("transactionId", transactionId);
	}
}
