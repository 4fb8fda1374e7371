/*
 * Overlays a loading screen on the Unity view with an animated image, help text with clickable
 * links, and a reward counter the player raises by tapping. onCreate adds the view, starts the
 * animation and shows the starting count. Tap clicks go through onClick to addCredits, which
 * increments userTaps and rewrites the counter text. Once getTaps has been read or hide has run,
 * later taps are ignored, so the count handed to Unity stays fixed.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prime31.InAppBilling.R;
import com.unity3d.player.UnityPlayer;

public class LoadingDialogPlugin extends UnityPlugin
{
	private static LoadingDialogPlugin instance;
	
	private String gameObjectName = "NativeCallbacks";
	private int userTaps = 0;
	/**
	 * hidden and claimed only ever change from false to true, and either one freezes the tap
	 * count.
	 */
	private boolean hidden = false;
	private boolean claimed = false;
	
	private LoadingDialogPlugin()
	{
		TAG = "LoadingDialog";
	}
	
	public static LoadingDialogPlugin instance()
	{
		if (instance == null)
			instance = new LoadingDialogPlugin();
		return instance;
	}

	@Override
	public void onCreate(Activity _unityActivity, UnityPlayer _unityPlayer)
	{
		
		super.onCreate(_unityActivity,_unityPlayer);
		final View loadingDialogView =_unityActivity.getLayoutInflater().inflate(R.layout.activity_main, null);
		loadingDialogView.setTag("loadingDialogView");
		
		_unityActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				_unityPlayer.addView(loadingDialogView);
			}
		});
		
		final ImageView imageView =  (ImageView) _unityActivity.findViewById(com.renbevo.heaven.vpoker.hd.R.id.imageView);
		animacion = (AnimationDrawable) imageView.getDrawable();
		// Posting the start call to the image view runs it on the UI thread, after the work queued
		// before it.
		imageView.post(new Runnable() {
		    public void run() {
		      //start your ASYNCHRONIC animation
		      animacion.start();
		     }     
		});  
		
		final TextView helpTextView = (TextView) _unityActivity.findViewById(com.renbevo.heaven.vpoker.hd.R.id.helpTextView);
		helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		final TextView rewardText = (TextView) _unityActivity.findViewById(com.renbevo.heaven.vpoker.hd.R.id.rewardText);
		String tap = _unityActivity.getResources().getString(com.renbevo.heaven.vpoker.hd.R.string.loading_credits);
		// The format string takes the tap count, so it shows 0 here because no tap has happened
		// yet.
		rewardText.setText(String.format(tap, userTaps));
		
		if (shouldHide())
		{
		}
	}
	
	private boolean shouldHide()
	{
		return (Build.MANUFACTURER.equals("Amazon"));
	}
	
	public void hide()
	{
		// The flag turns repeat calls into no-ops, so only the first call removes the view.
		if (!hidden)
		{
			final View loadingDialogPlugin = unityPlayer.getView().findViewWithTag("loadingDialogView");
			unityActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					unityPlayer.removeView(loadingDialogPlugin);
				}
			});
			hidden = true;
		}
	}
	
	public String getTaps()
	{
		// Reading the count marks it as claimed, so later taps cannot change a value already
		// returned.
		claimed = true;
		return "" + userTaps;
	}

	AnimationDrawable animacion; 
	public void addCredits()
	{
		if (!hidden && !claimed)
		{
			final TextView rewardText = (TextView) unityActivity.findViewById(com.renbevo.heaven.vpoker.hd.R.id.rewardText);
			userTaps++;

	    	String tap = unityActivity.getResources().getString(com.renbevo.heaven.vpoker.hd.R.string.loading_credits);
			rewardText.setText(String.format(tap, userTaps));
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case com.renbevo.heaven.vpoker.hd.R.id.tap:
		    addCredits();
		    break;
		default:
		    // do nothing
		}
	}
}
