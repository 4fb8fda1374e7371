/*
 * Receives the alarm broadcast scheduled by LocalNotificationsPlugin and posts the notification it
 * describes. It reads the id, title, message and activity class name from the extras. It then
 * builds a one-shot PendingIntent that opens that activity and posts an auto-cancelling
 * notification with the default light, vibration and sound under that id.
 */
package com.renbevo.plugins;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renbevo.heaven.vpoker.hd.R;

public class NotificationPoster  extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.w("2jhtw34m", "Started posting the notification");
		String notificationType = intent.getExtras().getString("type");
		// The type extra holds the numeric id as text. It is used both as the request code and as
		// the notification id, so a later post with the same id replaces this one in the bar.
		int type = Integer.parseInt(notificationType);

		String title = intent.getExtras().getString("title");
		String message = intent.getExtras().getString("message");
		String activityClass = intent.getExtras().getString("activity");

		PendingIntent pIntent;

		try {
			Intent mIntent = new Intent(context, Class.forName(activityClass));
			// A time-based action makes each launch intent distinct, so an earlier one-shot
			// PendingIntent with the same request code is not matched.
			mIntent.setAction("actionName" + System.currentTimeMillis());

			// PendingIntent that will start a new activity.
			pIntent = PendingIntent.getActivity(context, type, mIntent,
					PendingIntent.FLAG_ONE_SHOT);
		} catch (Exception e) {
			Log.w("2jhtw34m", "Class not found for activityClass = " + activityClass);
			// If the activity class can't be loaded, no notification is posted.
			return;
		}

		// Build the notification
		Notification noti = new Notification(R.drawable.app_icon, title,
				System.currentTimeMillis());

		noti.setLatestEventInfo(context, title, message, pIntent);

		// Hide the notification after its selected
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		// Add a light, vibrate and sound.
		noti.defaults |= Notification.DEFAULT_LIGHTS;
		noti.defaults |= Notification.DEFAULT_VIBRATE;
		noti.defaults |= Notification.DEFAULT_SOUND;

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Post the notification in the bar.
		notificationManager.notify(type, noti);

		Log.w("2jhtw34m", "Finished posting the notification with id " + type);
	}

}
