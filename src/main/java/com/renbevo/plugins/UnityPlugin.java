package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

/**
 * Base of every plugin. ActivityHelper hands each one the activity and player through onCreate,
 * then forwards the lifecycle calls, which do nothing unless a plugin overrides them.
 */
public class UnityPlugin {
	protected String TAG = "UnityPlugin";
	protected Activity unityActivity;
	protected UnityPlayer unityPlayer;

	public void onCreate(Activity act, UnityPlayer player) {
		unityActivity = act;
		unityPlayer = player;
	}

	protected Context getRootContext() {
		return unityActivity;
	}

	public void onClick(View v) {}

	public void onStart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onNewIntent(Intent intent) {}
}
