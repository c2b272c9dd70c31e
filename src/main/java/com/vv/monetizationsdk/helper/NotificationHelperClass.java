/*
 * Builds and posts an auto-cancelling notification with a system small icon, using the channel ID,
 * channel name and tap intent stored by the setters. sendNotification reads those fields at call
 * time, so the setters must run before it.
 */
package com.vv.monetizationsdk.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts a local notification on its own channel; a tap starts the given intent.
 */
public class NotificationHelperClass {
    private final Context context;
    private Intent intent;
    private String CHANNEL_NAME;
    private String CHANNEL_ID;

    public NotificationHelperClass(Context context) {
        this.context = context;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setCHANNEL_NAME(String CHANNEL_NAME) {
        this.CHANNEL_NAME = CHANNEL_NAME;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public void sendNotification(String title, String text) {
        // Without the notification service there is nothing to post to, so the call does nothing.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating one again with an existing
            // ID does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // A time-based ID, e.g. millis 3,000,000,000 gives 852,516,353, so calls made at different
        // milliseconds post separate notifications instead of replacing one. It is also the
        // PendingIntent request code.
        int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(notificationId, builder.build());
    }
}
