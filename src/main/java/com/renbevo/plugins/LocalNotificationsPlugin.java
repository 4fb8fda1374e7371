/*
 * Schedules, cancels and clears local notifications on Unity's request through the alarm service.
 * postNotification maps a numeric kind to a notification id through processType. It builds a
 * broadcast intent for NotificationPoster that carries that id, the title, the message and the
 * activity class name, then sets a wake-up alarm after the given number of seconds. Cancelling
 * rebuilds an intent with the same action and request code to find the matching pending intent,
 * either for one id or for a whole random-id range. theContext must be set by onCreate first, and
 * the static notificationsEnabled flag gates only posting.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotificationsPlugin extends UnityPlugin
{

	private static LocalNotificationsPlugin instance;

	public static LocalNotificationsPlugin instance()
	{
		if(instance == null) 
			instance = new LocalNotificationsPlugin();
		return instance;
	}

	protected static String TAG = "LocalNotifications";

	private LocalNotificationsPlugin()
	{

	};

	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer)
	{
		super.onCreate(unityActivity, unityPlayer);
		// Stores the root context that every later service lookup and intent uses, so it must run
		// before any post or cancel call.
		instance.setTheContext(getRootContext());
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
	}


	/**
	 * called from unity to post a notification
	 */
	public void postNotification(String tipo, String title, String message, String seconds)
	{
		if (notificationsEnabled)
		{
			Log.i(TAG, "before anything else");
			Log.i("2jhtw34m", tipo + ", " + title + ", " + message + ", " + seconds);
			Log.i("2jhtw34m", "the class is " +	unityActivity.getClass().getName());
			AlarmManager am = (AlarmManager) (theContext.getSystemService(Context.ALARM_SERVICE));
			Calendar cal = Calendar.getInstance();
			// Both strings must parse as integers; anything else throws NumberFormatException
			// before an alarm is set.
			int secs = Integer.parseInt(seconds);
			int type = Integer.parseInt(tipo);
			// Kinds 1 to 3 get fixed ids, so a new post replaces the earlier alarm. Kinds 4 to 6
			// draw a random id, so several can be pending at once: for example, kind 5 gives an id
			// from 2000 to 2149.
			type = processType(type);
			cal.add(Calendar.SECOND, secs);
			Intent intent = new Intent(theContext, NotificationPoster.class);
			intent.putExtra("type", type+"");
			intent.putExtra("title", title);
			intent.putExtra("message", message);
			intent.putExtra("activity", unityActivity.getClass().getName());
			// a distinct action per id keeps the pending intents apart
			intent.setAction("actionName" + type);

			PendingIntent pIntent;

			pIntent = PendingIntent.getBroadcast(unityActivity
					.getApplicationContext(), type, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// RTC_WAKEUP uses wall-clock time, so the alarm fires at the current time plus secs
			// even while the device sleeps.
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);
			Log.i("2jhtw34m", "Everything worked, id of notification is " + type);
		}
	}

	private int processType(int tipo)
	{
		// Kinds outside 1 to 6 fall through and get id 0.
		int returnParam = 0;
		switch(tipo)
		{
		case 1:
			returnParam = 9001;
			break;
		case 2:
			returnParam = 9002;
			break;
		case 3:
			returnParam = 9003;
			break;
		case 4:
			// Math.random() is below 1, so the product truncates to 0..149 and the id lands in
			// 1000..1149.
			returnParam = (int)(Math.random() * 150) + 1000;
			break;
		case 5:
			returnParam = (int)(Math.random() * 150) + 2000;
			break;
		case 6:
			returnParam = (int)(Math.random() * 150) + 3000;
			break;
		}
		return returnParam;
	}

	private Context theContext;

	private void setTheContext(Context theContext)
	{
		this.theContext = theContext;
	}


	public void cancelNotification(String tipo, String title, String message, String mas)
	{
		int type;
		int cancelRange;
		Log.i("2jhtw34m", "Cancel notification " + tipo + ", " + title + ", "
				+ mas);
		type = Integer.parseInt(tipo);
		cancelRange = Integer.parseInt(mas);

		// A positive last argument cancels every id in the kind's random range instead of a single
		// id.
		if (cancelRange > 0)
		{
			cancelMultiple(type, title, message);
		}
		else
		{
			type = processType(type);
			Intent intent = new Intent(theContext, NotificationPoster.class);
			intent.putExtra("type", type + "");
			intent.putExtra("title", title);
			intent.putExtra("message", message);
			intent.putExtra("activity", unityActivity.getClass().getName());
			intent.setAction("actionName" + type);

			// FLAG_NO_CREATE returns null when no matching pending intent exists, so nothing is
			// created just to be cancelled.
			PendingIntent displayIntent = PendingIntent.getBroadcast(
					theContext, type, intent, PendingIntent.FLAG_NO_CREATE);

			if (displayIntent != null)
			{
				AlarmManager am = (AlarmManager) (theContext
						.getSystemService(Context.ALARM_SERVICE));
				am.cancel(displayIntent);
				displayIntent.cancel();

				Log.i("2jhtw34m", "Cancel notification worked");
			}
		}
	}

	public void cancelMultiple(int theType, String title, String message)
	{
		// Kinds other than 4 and 6 use the 2000 range, the same as kind 5.
		int range1 = 2000;
		int range2 = 2150;
		switch(theType)
		{
		case 4:
			range1 = 1000;
			range2 = 1150;
			break;
		case 5:
			range1 = 2000;
			range2 = 2150;
			break;
		case 6:
			range1 = 3000;
			range2 = 3150;
			break;
		default:
			range1 = 2000;
			range2 = 2150;
			break;
		}
		Log.i("2jhtw34m", "Range1 " + range1 + ", " + range2);
		AlarmManager am = (AlarmManager) (theContext
				.getSystemService(Context.ALARM_SERVICE));
		// Tries all 150 ids in the range, because the random id chosen when posting is not kept.
		for (int theId = range1; theId < range2; theId ++)
		{
			Intent intent = new Intent(theContext, NotificationPoster.class);
			intent.putExtra("type", theId + "");
			intent.putExtra("title", title);
			intent.putExtra("message", message);
			intent.putExtra("activity", unityActivity.getClass().getName());
			intent.setAction("actionName" + theId);

			PendingIntent displayIntent = PendingIntent.getBroadcast(
					theContext, theId, intent, PendingIntent.FLAG_NO_CREATE);

			if (displayIntent != null)
			{
				am.cancel(displayIntent);
				displayIntent.cancel();
	
				Log.i("2jhtw34m", "Cancel notification worked for id " + theId);
			}
		}
	}
	
	/**
	 * Removes notifications that are already showing, not pending alarms, and only for types 4, 5
	 * and 6.
	 */
	public void cancelMultiple(int theType)
	{

		NotificationManager notificationManager =  (NotificationManager)theContext.getSystemService(Context.NOTIFICATION_SERVICE);

		switch(theType)
		{
		case 4:
			for(int i = 1000; i < 1150; i ++)
			{
				notificationManager.cancel(i);
			}
			break;
		case 5:
			for(int i = 2000; i < 2150; i ++)
			{
				notificationManager.cancel(i);
			}
			break;
		case 6:
			for(int i = 3000; i < 3150; i ++)
			{
				notificationManager.cancel(i);
			}
			break;
		}

	}

	public static int singleInstancedMax = 9003;

	/**
	 * Checked only in postNotification, so cancel calls still work while it is false.
	 */
	private static boolean notificationsEnabled = true;

	/**
	 * Removes shown notifications for the fixed ids and the 1000, 2000 and 3000 ranges. Alarms
	 * already scheduled stay set.
	 */
	public void disableNotifications()
	{
		notificationsEnabled = false;
		Log.i("2jhtw34m", "Disabling all notifications");
		NotificationManager notificationManager =  (NotificationManager)theContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		notificationManager.cancel(9001);
		notificationManager.cancel(9002);
		notificationManager.cancel(9003);
		
		for(int i= 1000; i < 1150; i ++)
		{
			notificationManager.cancel(i);
		}
		
		for(int i = 2000; i < 2150; i ++)
		{
			notificationManager.cancel(i);
		}
		
		for(int i = 3000; i < 3150; i ++)
		{
			notificationManager.cancel(i);
		}
	}

	public void enableNotifications()
	{
		// Re-enabling affects only later postNotification calls; notifications cleared by
		// disableNotifications are not restored.
		notificationsEnabled = true;
		Log.i("2jhtw34m", "Enabling all notifications");
	}



}
