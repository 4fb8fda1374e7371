package com.amazon.insights;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Amazon Insights' event client: recorded events wait in a queue until
 * submitEvents hands them on and empties it.
 */
public class EventClient {
	private final List<Event> queue = new ArrayList<Event>();

	public void recordEvent(Event event) {
		queue.add(event);
	}

	public void submitEvents() {
		for (Event event : queue) {
			Log.i("AmazonInsights", "submitted " + event);
		}
		queue.clear();
	}
}
