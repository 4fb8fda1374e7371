/*
 * Runs the sign-in step for the games plugin. On creation it shows its layout and starts a
 * user-initiated sign-in. On success it hands its games client to the plugin singleton and closes;
 * on failure it only logs and stays open.
 */
package com.renbevo.plugins.gameservices;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.renbevo.heaven.vpoker.hd.R;

public class GameServicesActivity extends BaseGameActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("GameServicesPlugin", "GameServicesActivity::onCreate");

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gameservices);
		beginUserInitiatedSignIn();
	}

	@Override
	public void onSignInFailed() {
		Log.i("GameServicesPlugin", "SIGN IN FAILED");
	}

	@Override
	public void onSignInSucceeded() {
		Log.i("GameServicesPlugin", "SIGN IN SUCCESS!!!");
		GamesClient gc = this.getGamesClient();
		// The plugin keeps this client and replays any calls queued while sign-in was pending.
		GameServicesPlugin.instance().gsAuthorizeCallback(gc);
		Log.i("GameServicesPlugin", "GameServicesActivity.finish()");
		this.finish();
	}

}
