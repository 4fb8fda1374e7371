/*
 * Checks that LocalNotificationsPlugin schedules RTC_WAKEUP alarms whose PendingIntents target
 * NotificationPoster, which posts the notification when the alarm fires. An alarm's request code
 * is its notification id. Types 1 to 3 map to 9001 to 9003; the other four types give 0 or a
 * random id within 150 above 1000, 2000 or 3000. The tests read alarms and shown notifications
 * through Robolectric shadows of AlarmManager and NotificationManager.
 */
package com.renbevo.heaven.vpoker.hd;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.renbevo.plugins.LocalNotificationsPlugin;
import com.renbevo.plugins.NotificationPoster;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalNotificationsTest extends HostTest {
	private LocalNotificationsPlugin plugin;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager shown;

	@Before
	public void start() {
		launch();
		plugin = LocalNotificationsPlugin.instance();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private List<Integer> alarmIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// The PendingIntent's request code is the notification id, so the list holds the ids
			// of the scheduled notifications.
			ids.add(shadowOf(alarm.operation).getRequestCode());
		}
		return ids;
	}

	/** Fires every scheduled alarm, as Android does when its time comes. */
	private void fireAlarms() {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			alarms.fireAlarm(alarm);
		}
		idle();
	}

	@Test
	public void postSchedulesAWakeupAlarmThatPostsTheNotification() {
		long now = System.currentTimeMillis();
		plugin.postNotification("1", "Free chips", "Come back", "60");

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The trigger time is now plus the seconds argument × 1000; "60" gives 60000 ms, with 2000
		// ms allowed for the test's own run time.
		assertTrue(Math.abs(alarm.triggerAtTime - now - 60000) < 2000);
		assertEquals(NotificationPoster.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		fireAlarms();
		// Type 1 posts under id 9001.
		Notification notification = shown.getNotification(9001);
		assertEquals("Free chips", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void typesMapToFixedIdsOrRandomRanges() {
		for (String type : new String[] {"1", "2", "3", "4", "5", "6", "7"}) {
			plugin.postNotification(type, "t", "m", "60");
		}
		List<Integer> ids = alarmIds();
		assertEquals(7, ids.size());
		// Seven alarms: four with fixed ids, plus one id in each of the three random ranges.
		assertTrue(ids.containsAll(List.of(9001, 9002, 9003, 0)));
		for (int base : new int[] {1000, 2000, 3000}) {
			assertTrue(ids.stream().anyMatch(id -> id >= base && id < base + 150));
		}
	}

	@Test
	public void cancelRemovesOneIdOrAWholeRange() {
		plugin.postNotification("1", "t", "m", "60");
		plugin.postNotification("2", "t", "m", "60");
		plugin.postNotification("5", "t", "m", "60");

		// A final argument of "0" cancels only the single id of type 1.
		plugin.cancelNotification("1", "t", "m", "0");
		assertEquals(2, alarmIds().size());
		assertTrue(!alarmIds().contains(9001));

		// A final argument of "1" cancels type 5's whole range, so only type 2's 9002 remains.
		plugin.cancelNotification("5", "t", "m", "1");
		assertEquals(List.of(9002), alarmIds());
	}

	@Test
	public void cancelMultipleRemovesShownNotificationsOfItsRange() {
		plugin.postNotification("4", "t", "m", "1");
		plugin.postNotification("2", "t", "m", "1");
		fireAlarms();
		assertEquals(2, shown.size());

		// Removes the shown notification posted for type 4 and leaves type 2's 9002.
		plugin.cancelMultiple(4);
		assertEquals(1, shown.size());
		assertNotNull(shown.getNotification(9002));
	}

	@Test
	public void disablingRemovesShownNotificationsAndDropsPostsUntilEnabled() {
		plugin.postNotification("1", "t", "m", "1");
		fireAlarms();
		plugin.disableNotifications();
		// Disabling removes notifications that are already shown.
		assertNull(shown.getNotification(9001));

		plugin.postNotification("2", "t", "m", "60");
		plugin.enableNotifications();
		plugin.postNotification("3", "t", "m", "60");
		// The type 2 post made while disabled was dropped, not kept for later; only the type 3
		// post made after enabling is scheduled.
		assertEquals(List.of(9003), alarmIds());
	}
}
