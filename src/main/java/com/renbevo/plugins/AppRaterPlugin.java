/*
 * Shows a one-time "rate this game" dialog once enough launches and days have passed, keeping its
 * counters in the "apprater" preferences. The caller runs show once per launch with the
 * thresholds; it counts the launch, records the first-launch time and posts the dialog on the UI
 * thread when both limits are met. Either button sets "dontshowagain", after which show returns at
 * once without counting. onCreate must run before show, because theContext is set only there.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevo.heaven.vpoker.hd.R;
import com.unity3d.player.UnityPlayer;

public class AppRaterPlugin extends UnityPlugin {
	/**
	 * These defaults are overwritten by every show call.
	 */
	private String APP_URL = "lol";
	private int DAYS_UNTIL_PROMPT = 1;
	private int LAUNCHES_UNTIL_PROMPT = 2;
	private int CREDITS_TO_AWARD = 500;
	private String GAME_OBJECT_NAME;

	protected static String TAG = "AppRater";

	private static AppRaterPlugin instance;

	public static AppRaterPlugin instance() {
		if (instance == null) {
			instance = new AppRaterPlugin();
		}
		return instance;
	}

	private AppRaterPlugin() {
	}

	@Override
	public void onCreate(Activity act, UnityPlayer player) {
		super.onCreate(act, player);
		// Stores the context that show uses both for the preferences and for building the dialog.
		instance.setTheContext(getRootContext());
	}

	private Context theContext;

	private void setTheContext(Context ctx) {
		theContext = ctx;
	}

	/**
	 * The URL is stored in a field and read when the rate button is clicked, so the latest call's
	 * URL is the one opened.
	 */
	public void show(String APP_TITLE, String APP_URL, int DAYS_UNTIL_PROMPT, int LAUNCHES_UNTIL_PROMPT, int CREDITS_TO_AWARD, String GAME_OBJECT_NAME) {
		this.APP_URL = APP_URL;
		this.DAYS_UNTIL_PROMPT = DAYS_UNTIL_PROMPT;
		this.LAUNCHES_UNTIL_PROMPT = LAUNCHES_UNTIL_PROMPT;
		this.CREDITS_TO_AWARD = CREDITS_TO_AWARD;
		this.GAME_OBJECT_NAME = GAME_OBJECT_NAME;

		Log.i(TAG, "show " +APP_TITLE+ " " + APP_URL + " daysUntilPrompt " + DAYS_UNTIL_PROMPT + " launchesUntilPrompt " + LAUNCHES_UNTIL_PROMPT+ " creditsToAward " + CREDITS_TO_AWARD);
		final SharedPreferences prefs = theContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Returns before counting, so once the flag is set the launch counter stops changing.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		final SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first launch is recorded, so this call's time becomes the first
		// launch.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait for enough launches and at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// The 24L forces long arithmetic so large day counts don't overflow int; with
			// DAYS_UNTIL_PROMPT 1 and LAUNCHES_UNTIL_PROMPT 2, the second launch shows the dialog
			// only if 86,400,000 ms have passed since the first.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
				showRateDialog(theContext, editor);
			}
		}

		// showRateDialog only posts work, so this commit saves the counters right away; the button
		// handlers later commit the same editor again with the flag.
		editor.commit();
	}

	private void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

		// Views and the dialog are built inside runOnUiThread because Android widgets must be
		// created and shown on the UI thread.
		unityActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(mContext);

				String title18n = unityActivity.getString(R.string.rate_game);

				String vpoker_hd_string = unityActivity.getString(R.string.vpoker_hd_app_name);
				String descriptionHead = unityActivity.getString(R.string.rate_game_description);
				String noThanks = unityActivity.getString(R.string.rate_game_no_thanks);

				// Inserts the app name into the localized rate_game text; the result is both the
				// dialog title and the rate button label.
				String title = String.format(title18n, vpoker_hd_string);
				dialog.setTitle(title);

				LinearLayout ll = new LinearLayout(mContext);
				ll.setOrientation(LinearLayout.VERTICAL);

				TextView tv = new TextView(mContext);
				tv.setText(descriptionHead);
				// setWidth takes pixels, so the text width does not scale with screen density.
				tv.setWidth(240);
				tv.setPadding(4, 0, 4, 10);
				ll.addView(tv);

				Button b1 = new Button(mContext);
				b1.setText(title);
				b1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (editor != null) {
							editor.putBoolean("dontshowagain", true);
							editor.commit();
						}
						// Opens APP_URL with ACTION_VIEW after the flag is saved.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_URL)));
						dialog.dismiss();
					}
				});
				ll.addView(b1);

				Button b3 = new Button(mContext);
				b3.setText(noThanks);
				b3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (editor != null) {
							// Declining also sets the flag, so both buttons end prompting for
							// good; closing the dialog with back leaves it unset and the prompt
							// can return.
							editor.putBoolean("dontshowagain", true);
							editor.commit();
						}
						dialog.dismiss();
					}
				});
				ll.addView(b3);

				dialog.setContentView(ll);
				dialog.show();
			}
		});
	}
}
