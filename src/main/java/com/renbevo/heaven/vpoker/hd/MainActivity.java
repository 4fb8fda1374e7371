/*
 * Puts a new UnityPlayer on screen in onCreate and then relays each Android callback to the
 * ActivityHelper singleton. Every override calls super first and forwards afterwards, so plugins
 * always see the activity in the state Android has already applied. init runs in onCreate, before
 * any other forwarded call, so the helper has the activity and player before the later callbacks
 * arrive.
 */
package com.renbevo.heaven.vpoker.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renbevo.helpers.ActivityHelper;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher: it shows the UnityPlayer and hands every lifecycle call and click to
 * ActivityHelper, which fans them out to the plugins.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The player needs the activity as its context, so it is built here rather than held in a
		// field.
		UnityPlayer player = new UnityPlayer(this);
		setContentView(player);
		// Runs after setContentView, so the helper and its plugins get a player that is already
		// attached to the window.
		ActivityHelper.instance().init(this, player);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityHelper.instance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityHelper.instance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityHelper.instance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityHelper.instance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHelper.instance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityHelper.instance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityHelper.instance().onNewIntent(intent);
	}

	/**
	 * A public method taking a View, so clicks routed to the activity's onClick land here; every
	 * plugin's onClick then receives the same view.
	 */
	public void onClick(View v) {
		ActivityHelper.instance().onClick(v);
	}
}
