/*
 * Converts reminders to and from JSON with Gson, and parseAction returns null instead of throwing
 * on malformed text.
 */
@file:JvmName("ReminderContentKt")

package com.welderia.smartcenter.utilities

import com.google.gson.Gson

fun ReminderContent.createAction(): String = Gson().toJson(this)

fun String.parseAction(): ReminderContent? {
    return try {
        Gson().fromJson(this, ReminderContent::class.java)
    } catch (e: Exception) {
        null
    }
}
