/*
 * Mutable record of a TV's name, two MAC addresses, IP, model and online status.
 */
package com.welderia.smartcenter.domain.entities

data class UserTv(
    var tvName: String,
    var macAddress: String,
    var activeMacAddress: String,
    var ipAddress: String,
    var modelName: String,
    var isOnline: Boolean
)
