/*
 * Immutable channel id, program id and start time, all held as strings.
 */
package com.welderia.smartcenter.domain.entities

data class PressedProgramDetail(
    val channelId: String,
    val programId: String,
    val programStartTime: String
)
