package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3.x graph object: named properties of an answer.
 */
public interface GraphObject {
	Object getProperty(String propertyName);
}
