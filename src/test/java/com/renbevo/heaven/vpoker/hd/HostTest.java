package com.renbevo.heaven.vpoker.hd;

import android.content.Intent;
import android.util.Log;

import com.renbevo.helpers.ActivityHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches MainActivity as Android would and reads what reached the game and the log. The
 * helper and plugins are singletons that outlive a test, so each test starts with new ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void newSingletons() throws Exception {
		Field helper = ActivityHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		Field plugins = ActivityHelper.class.getDeclaredField("plugins");
		plugins.setAccessible(true);
		if (helper.get(null) != null) {
			for (Object plugin : (List<?>) plugins.get(helper.get(null))) {
				for (Field field : plugin.getClass().getDeclaredFields()) {
					if (field.getName().equals("instance")) {
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			}
		}
		helper.set(null, null);
	}

	protected MainActivity launch(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		return activity;
	}

	protected MainActivity launch() {
		return launch(new Intent(Intent.ACTION_MAIN));
	}

	/** Runs what the main thread has queued, as Android's looper would. */
	protected static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The messages logged under tag, in order; "Unity" gives each UnitySendMessage. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
