/*
 * Runs when the reminder alarm fires: makes sure the reward channel exists, builds a notification
 * titled with the intent's text extra, and posts it with a tap intent that starts BxActivity.
 */
package com.galvenor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification reward's reminder when its alarm fires; tapping it opens the game.
 */
public class BxNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists changes at most its name, so doing it on every
		// broadcast keeps a single channel.
		manager.createNotificationChannel(new NotificationChannel("reward", "Rewards", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, BxActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, "reward")
				.setSmallIcon(android.R.drawable.star_on)
				.setContentTitle(intent.getStringExtra("text"))
				.setContentIntent(open)
				.build();
		// Fixed id 1, so a newer reminder replaces one still shown.
		manager.notify(1, notification);
	}
}
