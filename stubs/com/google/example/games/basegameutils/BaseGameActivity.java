package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

/**
 * Stand-in for Google's BaseGameUtils sign-in activity, with no sign-in service behind it:
 * beginUserInitiatedSignIn connects a games client and reports success.
 */
public abstract class BaseGameActivity extends Activity {
	private final GamesClient gamesClient = new GamesClient();

	protected void beginUserInitiatedSignIn() {
		gamesClient.connect();
		onSignInSucceeded();
	}

	protected GamesClient getGamesClient() {
		return gamesClient;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
