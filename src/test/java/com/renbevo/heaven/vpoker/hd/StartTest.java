/*
 * Registers two recording plugins before launch and drives MainActivity through every forwarded
 * callback. It checks that ActivityHelper delivers each event to the plugins in registration order
 * and stores the locale as i18n in the app's shared preferences. It also checks that 19 plugins
 * are registered and that all of them hold the activity. Both recorders append to one shared list,
 * so the list shows their interleaving.
 */
package com.renbevo.heaven.vpoker.hd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renbevo.helpers.ActivityHelper;
import com.renbevo.plugins.UnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends HostTest {
	private final List<String> calls = new ArrayList<String>();

	/**
	 * An inner class, not static, so every instance appends to the test's calls list.
	 */
	private class Recorder extends UnityPlugin {
		private final String name;

		Recorder(String name) {
			this.name = name;
		}

		public void onCreate(Activity act, UnityPlayer player) {
			// Calling super keeps unityActivity set, which the check at the end of the test relies
			// on.
			super.onCreate(act, player);
			calls.add(name + " create");
		}

		public void onClick(View v) { calls.add(name + " click"); }
		public void onStart() { calls.add(name + " start"); }
		public void onResume() { calls.add(name + " resume"); }
		public void onPause() { calls.add(name + " pause"); }
		public void onStop() { calls.add(name + " stop"); }
		public void onDestroy() { calls.add(name + " destroy"); }
		public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add(name + " result " + requestCode); }
		public void onNewIntent(Intent intent) { calls.add(name + " intent"); }
	}

	@Test
	public void launchStoresTheLocaleAndFansEveryCallOutInRegistrationOrder() throws Exception {
		// The recorders are added before launch, so they receive onCreate along with the built-in
		// plugins.
		ActivityHelper.instance().addPlugin(new Recorder("a"));
		ActivityHelper.instance().addPlugin(new Recorder("b"));
		launch();
		activity.findViewById(R.id.tap).performClick();
		controller.newIntent(new Intent(Intent.ACTION_MAIN));
		Intent request = new Intent("pick");
		activity.startActivityForResult(request, 7);
		// The result for request code 7 reaches each plugin as "result 7".
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		// The calls go in the order Android requires: pause, then stop, then destroy.
		controller.pause().stop().destroy();

		assertEquals("en-US", activity.getSharedPreferences("com.renbevo.heaven.vpoker.hd", 0).getString("i18n", null));
		List<String> expected = new ArrayList<String>();
		for (String call : new String[] {"create", "start", "resume", "click", "intent", "result 7", "pause", "stop", "destroy"}) {
			// For each event, "a" is recorded before "b".
			expected.addAll(Arrays.asList("a " + call, "b " + call));
		}
		assertEquals(expected, calls);

		Field plugins = ActivityHelper.class.getDeclaredField("plugins");
		plugins.setAccessible(true);
		Field unityActivity = UnityPlugin.class.getDeclaredField("unityActivity");
		unityActivity.setAccessible(true);
		List<?> registered = (List<?>) plugins.get(ActivityHelper.instance());
		// The count of 19 includes the two recorders added above.
		assertEquals(19, registered.size());
		for (Object plugin : registered) {
			// Each plugin's unityActivity must be this activity; the plugin's class name is the
			// failure message.
			assertSame(plugin.getClass().getName(), activity, unityActivity.get(plugin));
		}
	}
}
