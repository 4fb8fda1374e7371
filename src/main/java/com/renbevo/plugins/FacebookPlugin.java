/*
 * Reports app activation to Facebook on every resume and fetches the custom-audience third-party
 * id for Unity. requestAppUserId remembers the target game object. It answers "fail" at once when
 * appId still holds its initial value. Otherwise it builds the Graph request on the UI thread and
 * runs it asynchronously, and the callback sends the id or "fail".
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.unity3d.player.UnityPlayer;

public class FacebookPlugin extends UnityPlugin {
	private String appId = "YOUR_FACEBOOK_APP_ID";
	private static String TAG = "FacebookPlugin";
	private static FacebookPlugin instance;
	private String GAME_OBJECT_NAME;
	
	public static FacebookPlugin instance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new FacebookPlugin();
			return instance;
		}
	}
	
	private FacebookPlugin() {}
	
	@Override
	public void onCreate(Activity act, UnityPlayer player) {
		super.onCreate(act, player);
	}
	
	@Override
	public void onResume() {
		try {
			// Errors from activation are logged and swallowed, so a failure here never escapes
			// onResume.
			AppEventsLogger.activateApp(unityActivity, appId);
		} catch (Exception ex) {
			Log.e(TAG, "com.facebook.AppEventsLogger.activateApp failed " + ex.getMessage());
		}
	}
	
	public void requestAppUserId(final String gameObjectName) {
		GAME_OBJECT_NAME = gameObjectName;
		
		if (appId.equals("YOUR_FACEBOOK_APP_ID")) {
			UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "OnFacebookRequestAppUserId", "fail");
		} else {
			unityActivity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	               Request request = Request.newCustomAudienceThirdPartyIdRequest(null, unityActivity, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						String app_user_id = "fail";
						
						GraphObject userProps = response.getGraphObject();

						if (userProps != null) {
							app_user_id = (String) userProps.getProperty("custom_audience_third_party_id");	
						} 
						
						// Reads the field rather than the argument, so a later call with a
						// different object name redirects a response that is still pending.
						UnityPlayer.UnitySendMessage(FacebookPlugin.this.GAME_OBJECT_NAME, "OnFacebookRequestAppUserId", app_user_id);
					}
	               });

	               request.executeAsync();
	            }
	        });
		}
	}
}
