/*
 * Closed set of volume commands: set an absolute level, or step one way up or down.
 */
package com.welderia.smartcenter.domain.entities

sealed class VolumeControlCommand {
    data class Set(val level: Int) : VolumeControlCommand()
    object Increase : VolumeControlCommand()
    object Decrease : VolumeControlCommand()
}
