/*
 * Schedules one inexact, repeating wake-up alarm that broadcasts "action_alarm_update" to
 * UpdateReceiver, first one interval from now and then every
 * UpdateReceiver.UPDATE_INTERVAL_MILLISEC.
 */
package com.vv.monetizationsdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.vv.monetizationsdk.receivers.UpdateReceiver;

/**
 * The repeating alarm that wakes UpdateReceiver with "action_alarm_update".
 */
public class AlarmUtil {

    public static void setUpdateAlarm(Context context) {
        Intent intent = new Intent(context, UpdateReceiver.class);
        intent.setAction("action_alarm_update");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent,
        // so a repeated call replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When no AlarmManager is available, no alarm is set and the method returns quietly.
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + UpdateReceiver.UPDATE_INTERVAL_MILLISEC,
                    UpdateReceiver.UPDATE_INTERVAL_MILLISEC, pendingIntent);
        }
    }
}
