/*
 * Applies a VolumeControlCommand to MusicShareHelper's current renderer controller, stepping the
 * volume one up or down or setting it to a given level. It does nothing when there is no renderer
 * controller.
 */
package com.welderia.smartcenter.presentation

import com.welderia.smartcenter.domain.entities.VolumeControlCommand
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a volume command to the current renderer
 */
internal class VolumeCommandHandler(private val command: VolumeControlCommand) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (command) {
            is VolumeControlCommand.Increase -> {
                // The controller is read again for the write, so nothing is written if it became
                // null in between, and this code does not clamp the new level.
                MusicShareHelper.rendererController?.volume?.let { volume ->
                    MusicShareHelper.rendererController?.volume = volume + 1
                }
            }
            is VolumeControlCommand.Decrease -> {
                MusicShareHelper.rendererController?.volume?.let { volume ->
                    MusicShareHelper.rendererController?.volume = volume - 1
                }
            }
            is VolumeControlCommand.Set -> {
                // command.level is written as it stands, for example the raw progress of the
                // now-playing volume bar.
                MusicShareHelper.rendererController?.volume = command.level
            }
        }
    }
}
