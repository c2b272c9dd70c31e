/*
 * Keeps reminders in default shared preferences. Each reminder's JSON is stored under its own key,
 * and one extra string under REMINDERS holds all those keys joined together. add, remove and
 * exists work on that index string. getAll splits it back into keys at the REMINDER prefix and
 * reads each entry.
 */
package com.welderia.smartcenter.utilities

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class ReminderStore(context: Context) {

    private val REMINDER_PREFIX = "REMINDER"
    private val REMINDERS_KEY = "REMINDERS"

    private val sharedPreferencesLazy = lazy { PreferenceManager.getDefaultSharedPreferences(context) }


    val sharedPreferences: SharedPreferences by sharedPreferencesLazy

    fun getREMINDER(): String = REMINDER_PREFIX

    fun getREMINDERS(): String = REMINDERS_KEY

    /**
     * The key uses only the channel name and the start time, so two reminders that differ only in
     * TV MAC share one key. For example, channel News at 1700 gives REMINDERNews1700.
     */
    private fun buildKey(content: ReminderContent): String =
        "$REMINDER_PREFIX${content.program.channelName}${content.program.startUTC}"

    fun add(reminder: ReminderContent) {
        // Skipping existing keys keeps any key from being listed twice in the index.
        if (exists(reminder)) return
        val remindersList = sharedPreferences.getString(REMINDERS_KEY, "")
        val reminderKey = buildKey(reminder)
        sharedPreferences.edit()
            .putString(reminderKey, reminder.createAction())
            .putString(REMINDERS_KEY, remindersList + reminderKey)
            .commit()
    }

    fun remove(reminder: ReminderContent) {
        val key = buildKey(reminder)
        val remindersList = sharedPreferences.getString(REMINDERS_KEY, "")
        // The key text is removed from the index, and its entry is deleted, in one commit.
        val newList = remindersList?.replace(key, "") ?: ""
        sharedPreferences.edit()
            .remove(key)
            .putString(REMINDERS_KEY, newList).commit()
    }

    fun exists(reminder: ReminderContent): Boolean {
        val remindersList = sharedPreferences.getString(REMINDERS_KEY, "")
        return remindersList?.contains(buildKey(reminder)) == true
    }

    /**
     * Splitting "REMINDERa1REMINDERb2" gives "", "a1" and "b2", and the leading empty piece is
     * looked up as plain "REMINDER". Entries that are missing or fail to parse are dropped, and
     * then only the reminders for the given MAC remain.
     */
    fun getAll(mac: String): List<ReminderContent> = sharedPreferences
        .getString(REMINDERS_KEY, null)
        ?.split(REMINDER_PREFIX)
        ?.map { sharedPreferences.getString(REMINDER_PREFIX+it, null)?.parseAction() }
        ?.filterNotNull()
        ?.filter { it.tvMac == mac }
        ?: listOf()
}
