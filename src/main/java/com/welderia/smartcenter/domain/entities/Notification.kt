/*
 * Immutable notification: day, month, time and description strings plus a boolean state.
 */
package com.welderia.smartcenter.domain.entities

data class Notification(
    val day: String,
    val month: String,
    val time: String,
    val desc: String,
    val state: Boolean
)
