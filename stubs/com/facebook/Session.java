package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x session type; no session is ever opened here.
 */
public class Session {
}
