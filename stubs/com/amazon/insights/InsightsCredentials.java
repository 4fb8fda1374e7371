package com.amazon.insights;

/**
 * Stand-in for Amazon Insights' credentials. With no server to show them to, it keeps nothing.
 */
public class InsightsCredentials {
}
