/*
 * Shows a +1 prompt over the Unity view and reports the player's choice to the Unity object named
 * by gameObjectName. show inflates the layout. On the UI thread it then attaches the view and
 * wires a cancel button and a PlusOneButton, and both paths end in hide, which removes the view
 * found by its tag. A +1 click that returns an intent launches that intent with request code 5573.
 * onActivityResult reports the click only when that same code comes back.
 */
package com.renbevo.plugins;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.plus.PlusOneButton;
import com.renbevo.heaven.vpoker.hd.R;
import com.unity3d.player.UnityPlayer;

public class GooglePlusOnePlugin extends UnityPlugin
{
	private static GooglePlusOnePlugin instance;
	
	private String gameObjectName = "RatingsFlow";
	
	private GooglePlusOnePlugin()
	{
		TAG = "GooglePlusOnePlugin";
	}
	
	public static GooglePlusOnePlugin instance()
	{
		if (instance == null)
			instance = new GooglePlusOnePlugin();
		return instance;
	}
	
	public void show(final String plusUrl)
	{
		Log.i(TAG, "show(" + plusUrl + ")");
		
		final View googlePlusOneView = unityActivity.getLayoutInflater().inflate(R.layout.google_plus_one, null);
		// The tag is how hide finds this view again, so it must match the string used there.
		googlePlusOneView.setTag("googlePlusOneView");
		
		unityActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				unityPlayer.addView(googlePlusOneView);
				
				final Button mCancelPlusOneButton = (Button) unityActivity.findViewById(R.id.cancelPlusOneButton);
				mCancelPlusOneButton.setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View v)
						{
							Log.i(TAG, v.getId() + "!");
							UnityPlayer.UnitySendMessage(gameObjectName, "CanceledGooglePlusOne", "");
							hide();
						}
				});
				
				final PlusOneButton mPlusOneButton = (PlusOneButton) unityActivity.findViewById(R.id.plus_one_button);
				String plusUrlSub = plusUrl.replace("market://", "https://market.android.com/");
				Log.i(TAG, plusUrl + " expanded to " + plusUrlSub);
				mPlusOneButton.initialize(plusUrlSub, 0);
				
				mPlusOneButton.setOnPlusOneClickListener(new PlusOneButton.OnPlusOneClickListener() {
					@Override
					public void onPlusOneClick(Intent intent) {
						Log.i(TAG, "onPlusOneClick!!!");
						// With no intent to launch, the click is reported to Unity at once;
						// otherwise the report waits for onActivityResult.
						if (intent == null)
						{
							UnityPlayer.UnitySendMessage(gameObjectName, "ClickedGooglePlusOne", "");
							hide();
						}
						else
						{
							unityActivity.startActivityForResult(intent, 5573);
							hide();
						}
					}
				});
			}
		});
	}
	
	public void hide()
	{
		final View googlePlusOneView = unityPlayer.getView().findViewWithTag("googlePlusOneView");
		unityActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				unityPlayer.removeView(googlePlusOneView);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i(TAG, "onActivityResult!!!");
		if (requestCode == 5573)
		{
			UnityPlayer.UnitySendMessage(gameObjectName, "ClickedGooglePlusOne", "");
		}
	}
}
