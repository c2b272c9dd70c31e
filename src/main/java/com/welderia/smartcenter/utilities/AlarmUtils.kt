/*
 * Schedules and cancels exact wake-up alarms that deliver a broadcast to AlarmReceiver, five
 * minutes before a program starts, and records each one in ReminderStore. setExactAlarm adds the
 * reminder to the store and then arms the alarm. remove drops it from the store and cancels the
 * alarm. Both build the broadcast intent with the same action and the same request code, so a
 * cancel matches the PendingIntent that was scheduled.
 */
package com.welderia.smartcenter.utilities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil

class AlarmUtils {

    private fun createAlarmIntent(context: Context): Intent {
        return Intent(context, AlarmReceiver::class.java)
    }

    /**
     * The request code is programId(tvMac).hashCode(). Together with an equal action, the same
     * program on the same TV resolves to one PendingIntent, so rescheduling replaces it and remove
     * cancels it.
     */
    private fun getPendingIntent(
        context: Context,
        intent: Intent,
        program: DBProgram,
        programId: String
    ) = PendingIntent.getBroadcast(
        context,
        programId.hashCode(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * A null AlarmManager schedules nothing. RTC_WAKEUP uses wall-clock time and wakes the device.
     * From Marshmallow, the allow-while-idle variant still fires during Doze.
     */
    private fun setAlarm(
        manager: AlarmManager?,
        triggerAtMillis: Long,
        intent: PendingIntent
    ) {
        manager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    intent
                )
            } else {
                it.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent)
            }
        }
    }

    fun remove(context: Context, program: DBProgram, tvMac: String) {
        ReminderStore(context).remove(ReminderContent(tvMac, program))

        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val alarmIntent = createAlarmIntent(context)
        // The action must equal the one set in setExactAlarm; otherwise cancel misses the
        // scheduled alarm.
        alarmIntent.action = ReminderContent(tvMac = tvMac, program).createAction()
        manager?.cancel(getPendingIntent(context, alarmIntent, program, program.programId(tvMac)))
    }

    fun setExactAlarm(
        context: Context,
        program: DBProgram,
        tvMac: String
    ) {
        ReminderStore(context).add(ReminderContent(tvMac, program))

        val p = EyeqTimeUtil(program)

        val alarmIntent = createAlarmIntent(context)
        alarmIntent.action = ReminderContent(tvMac = tvMac, program).createAction()

        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        // Fire five minutes before the program starts
        val time = p.start.time - 300000
        // Trigger is start epoch millis minus 300000 (5 × 60 × 1000); a start of 1,000,000,000
        // gives 999,700,000.
        val pendingIntent = getPendingIntent(context, alarmIntent, program, program.programId(tvMac))
        // A trigger time already in the past makes AlarmManager fire right away.
        setAlarm(manager, time, pendingIntent)
    }

}
