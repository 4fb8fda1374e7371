/*
 * Connects Unity calls to Google Play games services through a lazily created singleton. Each
 * public gs action checks its prerequisites in order: signed in, achievements loaded where needed,
 * then client connected. When one is missing, the action queues its own name and argument, starts
 * that step and returns. The matching completion handler (gsAuthorizeCallback,
 * onAchievementsLoaded or onConnected) empties its queue in order, replaying each entry by
 * reflection, so the replayed call goes on to the next check. Boolean flags keep a step from being
 * started again while it is running, and achievements are cached by id after a successful load.
 */
package com.renbevo.plugins.gameservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.renbevo.plugins.UnityPlugin;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GameServicesPlugin extends UnityPlugin implements
		OnAchievementsLoadedListener, GooglePlayServicesClient.ConnectionCallbacks {

	/**
	 * Created on the first call to instance(); the sign-in activity and Unity both reach the
	 * plugin through it.
	 */
	private static GameServicesPlugin instance = null;

	/**
	 * Set only by gsAuthorizeCallback; methods check _authorized before they use it.
	 */
	private GamesClient _gc;

	private Boolean _authorizing = false;
	private Boolean _authorized = false;
	/**
	 * Pairs of a method name and an argument to replay after sign-in; a null argument means the
	 * method is called with no parameters.
	 */
	private ArrayList<Pair<String, Object>> _afterAuthorizeCallbacks;

	private Boolean _loadingAchievements = false;
	private Boolean _loadedAchievements = false;
	private ArrayList<Pair<String, Object>> _afterAchievementsLoadCallbacks;

	private ArrayList<Pair<String, Object>> _afterConnectCallbacks;

	/**
	 * Achievements keyed by id, filled by a successful load and read by gsUnlockAchievement.
	 */
	private HashMap<String, Achievement> achievements;

	public static GameServicesPlugin instance() {
		if (instance == null)
			instance = new GameServicesPlugin();
		return instance;
	}

	private GameServicesPlugin() {
		_afterAuthorizeCallbacks = new ArrayList<Pair<String, Object>>();
		_afterAchievementsLoadCallbacks = new ArrayList<Pair<String, Object>>();
		_afterConnectCallbacks = new ArrayList<Pair<String, Object>>();
		achievements = new HashMap<String, Achievement>();

		TAG = "GameServicesPlugin";
	}

	public void onCreate(Activity activity, UnityPlayer player) {
		Log.i(TAG, "GameServicesPlugin::onCreate");

		super.onCreate(activity, player);
	}

	/**
	 * The sign-in result does not come back from this method; it arrives later through
	 * gsAuthorizeCallback. The flags stop a second launch, for example when both
	 * gsLoadAchievements and gsDisplayAchievements queue before sign-in finishes.
	 */
	private void gsAuthorize() {
		Log.i(TAG, "GameServicesPlugin::gsAuthorize");
		if (_authorized) {
			Log.i(TAG, "Already authorized.");
			return;
		}

		if (_authorizing) {
			Log.i(TAG, "Currently authorizing.");
			return;
		}

		_authorizing = true;

		Context context = unityActivity.getApplicationContext();
		Intent gac = new Intent(context, GameServicesActivity.class);
		unityActivity.startActivity(gac);
		Log.i(TAG, "ACTIVITY STARTED!");
	}

	public void gsAuthorizeCallback(GamesClient gc) {
		Log.i(TAG, "GameServicesPlugin::gsAuthorizeCallback");
		_gc = gc;
		// Registering makes this client report to onConnected, which empties the connect queue.
		_gc.registerConnectionCallbacks(this);

		// Set before the queue is emptied so that replayed calls pass the sign-in check instead of
		// queuing themselves again.
		_authorized = true;

		Log.i(TAG, "There are " + _afterAuthorizeCallbacks.size() + " _afterAuthorizeCallbacks.");
		while (!_afterAuthorizeCallbacks.isEmpty()){
			Pair<String, Object> afterAuthorizeCallback = _afterAuthorizeCallbacks.remove(0);
			doCallback(afterAuthorizeCallback.first, afterAuthorizeCallback.second);
		}
	}

	// Invokes a public method of this plugin by name, with an optional single argument
	private void doCallback(String callback, Object arg) {
		// The argument's runtime class picks the overload, so a queued String id matches
		// gsUnlockAchievement(String). Because getMethod finds only public methods, names must be
		// public. Any failure is logged and the entry is dropped.
		Log.i(TAG, "DO CALLBACK - " + callback);

		try {
			if (arg != null) {
				Method m = getClass().getMethod(callback, arg.getClass());
				m.invoke(this, arg);
			} else {
				Method m = getClass().getMethod(callback);
				m.invoke(this);
			}
		} catch(NoSuchMethodException e) {
			Log.i(TAG, "NoSuchMethodException");
			return;
		} catch(IllegalArgumentException e) {
			Log.i(TAG, "IllegalArgumentException");
		} catch(IllegalAccessException e) {
			Log.i(TAG, "IllegalAccessException");
		} catch(InvocationTargetException e) {
			Log.i(TAG, "InvocationTargetException");
		}
	}

	public void gsLoadAchievements() {
		Log.i(TAG, "GameServicesPlugin::gsLoadAchievements");
		// Example: on a first call before sign-in, this method is queued for sign-in. If the
		// client is not connected when it is replayed, it is queued again for the connection, and
		// the third run starts the load.
		if (!_authorized) {
			Log.i(TAG,"NOT YET AUTHORIZED, AUTHORIZING WITH gsLoadAchievements() CALLBACK");
			_afterAuthorizeCallbacks.add(new Pair<String, Object>("gsLoadAchievements", null));
			gsAuthorize();
			return;
		}

		if (_loadedAchievements) {
			Log.i(TAG, "Already loaded achievements.");
			return;
		}

		if (_loadingAchievements) {
			Log.i(TAG, "Currently loading achievements.");
			return;
		}

		if (!_gc.isConnected()) {
			_afterConnectCallbacks.add(new Pair<String, Object>("gsLoadAchievements", null));
			gsConnect();
			return;
		}

		// Set before the request so that calls arriving mid-load return early. The result comes to
		// onAchievementsLoaded because this plugin is the listener.
		_loadingAchievements = true;
		_gc.loadAchievements(this, false);
	}

	@Override
	public void onAchievementsLoaded(int statusCode, AchievementBuffer ab) {
		Log.i(TAG, "GameServicesPlugin::onAchievementsLoaded");
		// A failed load keeps the queued calls for the next load.
		if (statusCode != GamesClient.STATUS_OK) {
			_loadingAchievements = false;
			return;
		}
		// An entry with an id already in the map replaces the cached one.
		Iterator<Achievement> it = ab.iterator();
		while (it.hasNext()) {
			Achievement achievement = it.next();
			achievements.put(achievement.getAchievementId(), achievement);
		}
		// Set before replay so that queued gsUnlockAchievement calls read the cache instead of
		// waiting for another load.
		_loadedAchievements = true;

		Log.i(TAG, "There are " + _afterAchievementsLoadCallbacks.size() + " _afterAchievementsLoadCallbacks.");
		while (!_afterAchievementsLoadCallbacks.isEmpty()) {
			Pair<String, Object> afterAchievementsLoadCallback = _afterAchievementsLoadCallbacks.remove(0);
			doCallback(afterAchievementsLoadCallback.first, afterAchievementsLoadCallback.second);
		}
	}

	public void gsDisplayAchievements() {
		Log.i(TAG, "GameServicesPlugin::gsDisplayAchievements");
		if (!_authorized) {
			Log.i(TAG,"NOT YET AUTHORIZED, AUTHORIZING WITH gsDisplayAchievements() CALLBACK");
			_afterAuthorizeCallbacks.add(new Pair<String, Object>("gsDisplayAchievements", null));
			gsAuthorize();
			return;
		}

		// Showing achievements needs only a connection, not the cached list.
		if (!_gc.isConnected()) {
			_afterConnectCallbacks.add(new Pair<String, Object>("gsDisplayAchievements", null));
			gsConnect();
			return;
		}

		Intent intent = _gc.getAchievementsIntent();
		unityActivity.startActivityForResult(intent, 1337);
	}

	public void gsUnlockAchievement(String a_id) {
		Log.i(TAG, "GameServicesPlugin::gsUnlockAchievement(" + a_id + ")");
		// Unlocking needs the cached entry to know the achievement's type and state, so the id
		// waits in the load queue until a load succeeds.
		if (!_loadedAchievements) {
			Log.i(TAG, "ACHIEVEMENTS NOT YET LOADED, LOADING WITH gsUnlockAchievement(" + a_id + ") CALLBACK");
			_afterAchievementsLoadCallbacks.add(new Pair<String, Object>("gsUnlockAchievement", a_id));
			gsLoadAchievements();
			return;
		}

		if (achievements.containsKey(a_id)) {
			Achievement achievement = achievements.get(a_id);
			if (achievement.getState() != Achievement.STATE_UNLOCKED) {
				// An incremental achievement advances one step per call, and a standard one
				// unlocks at once; other types do nothing. This method does not change the cached
				// state.
				if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
					Log.i(TAG, "incrementAchievement(" + achievement.getName() + ")");
					if (_gc.isConnected()) {
						_gc.incrementAchievement(a_id, 1);
					} else {
						_afterConnectCallbacks.add(new Pair<String, Object>("gsUnlockAchievement", a_id));
						gsConnect();
					}
				} else if (achievement.getType() == Achievement.TYPE_STANDARD) {
					Log.i(TAG, "unlockAchievement(" + achievement.getName() + ")");
					if (_gc.isConnected()) {
						_gc.unlockAchievement(a_id);
					} else {
						_afterConnectCallbacks.add(new Pair<String, Object>("gsUnlockAchievement", a_id));
						gsConnect();
					}
				}
			} else {
				Log.i(TAG, "achievement already unlocked " + a_id);
			}
		} else {
			Log.i(TAG, "achievements data does not contain " + a_id);
		}
	}

	private void gsConnect() {
		Log.i(TAG, "GameServicesPlugin::gsConnect");
		// These checks stop a second connect request. Callers have already queued their work, so
		// it runs from onConnected either way.
		if (_gc != null && _gc.isConnected()) {
			Log.i(TAG, "Already connected.");
			return;
		}

		if (_gc != null && _gc.isConnecting()) {
			Log.i(TAG, "Currently connecting.");
			return;
		}

		_gc.connect();
		Log.i(TAG, "CONNECTING!");
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.i(TAG, "GameServicesPlugin::onConnected");

		Log.i(TAG, "There are " + _afterConnectCallbacks.size() + " _afterConnectCallbacks.");
		// Replayed entries now pass their isConnected checks and reach the service calls.
		while (!_afterConnectCallbacks.isEmpty()) {
			Pair<String, Object> afterConnectCallback = _afterConnectCallbacks.remove(0);
			doCallback(afterConnectCallback.first, afterConnectCallback.second);
		}
	}

	@Override
	public void onDisconnected() {
		// Only logs; entries still queued wait for the next onConnected.
		Log.i(TAG, "GameServicesPlugin::onDisconnected");

	}
}
