package com.facebook;

import com.facebook.model.GraphObject;

/**
 * Stand-in for a Facebook SDK 3.x response: it carries a graph object only when there was an
 * answer.
 */
public class Response {
	private final GraphObject graphObject;

	Response(GraphObject graphObject) {
		this.graphObject = graphObject;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}
}
