package com.amazon.insights.monetization;

import com.amazon.insights.EventClient;

/**
 * Stand-in for Amazon Insights' builder of Amazon Appstore purchase events.
 */
public class AmazonMonetizationEventBuilder extends MonetizationEventBuilder<AmazonMonetizationEventBuilder> {
	private AmazonMonetizationEventBuilder() {
		super("Amazon");
	}

	public static AmazonMonetizationEventBuilder create(EventClient eventClient) {
		return new AmazonMonetizationEventBuilder();
	}
}
