package com.amazon.insights;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an Amazon Insights event: a type and its attributes.
 */
public class Event {
	private final String type;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public Event(String type) {
		this.type = type;
	}

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	@Override
	public String toString() {
		return type + attributes;
	}
}
