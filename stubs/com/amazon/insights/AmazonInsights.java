package com.amazon.insights;

import android.content.Context;

/**
 * Stand-in for Amazon Insights, whose server can't be reached here: a small working replacement
 * that queues recorded events and, on submit, hands them to the log under the tag
 * "AmazonInsights".
 */
public class AmazonInsights {
	private final EventClient eventClient = new EventClient();
	private final SessionClient sessionClient = new SessionClient();

	public static InsightsCredentials newCredentials(String appKey, String privateKey) {
		return new InsightsCredentials();
	}

	public static AmazonInsights newInstance(InsightsCredentials credentials, Context context) {
		return new AmazonInsights();
	}

	public EventClient getEventClient() {
		return eventClient;
	}

	public SessionClient getSessionClient() {
		return sessionClient;
	}
}
