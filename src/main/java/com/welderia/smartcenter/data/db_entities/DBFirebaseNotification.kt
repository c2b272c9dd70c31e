/*
 * Room table of notifications with day, month, time, text and a state flag, keyed by id alone.
 */
package com.welderia.smartcenter.data.db_entities

import androidx.room.Entity

@Entity(primaryKeys = ["id"])
data class DBFirebaseNotification(val id: String, val day: String, val month: String, val time: String,
                                  val desc: String, val state: Boolean)
