/*
 * Turns one AudioPlaybackCommand into changes on the shared MusicShareHelper state: the playlist,
 * the repeat and shuffle switches, the stop flag and the renderer controller. The closure is a
 * suspend function of a CoroutineScope, and the scope is read only for the debug check. Start
 * builds a new PlayList and loads its current song, and Previous and Next step through that list.
 * Play and Pause send remote button commands to the TV, Stop and Goto go to the renderer
 * controller, and Rewind and Forward do nothing.
 */
package com.welderia.smartcenter.presentation

import android.util.Log
import com.welderia.smartcenter.domain.entities.AudioPlaybackCommand
import com.welderia.smartcenter.domain.entities.AudioPlaybackStatus
import com.welderia.smartcenter.domain.entities.PlayList
import com.welderia.smartcenter.domain.entities.SwitchState
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.RemoteCommand
import kotlinx.coroutines.CoroutineScope

/**
 * Executes a playback command on the playlist and the current renderer
 */
internal class MusicShareHelperExecuteClosure(private val command: AudioPlaybackCommand) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Cleared on every command, so the flag stays true after a Stop only until the next
        // command of any kind arrives.
        MusicShareHelper.userRequestedStop = false
        when (command) {
            is AudioPlaybackCommand.Start -> {
                // Replaces any earlier playlist, and command.index picks which song of
                // command.list the new PlayList starts from.
                MusicShareHelper.list = PlayList(command.list, command.index)
                // The new list takes the repeat and shuffle switches as they stand, so a Start
                // keeps the modes the user chose before.
                MusicShareHelper.list?.repeat = MusicShareHelper._repeat.value == SwitchState.ON
                MusicShareHelper.list?.shuffle = MusicShareHelper._shuffle.value == SwitchState.ON
                if (scope.isDebugBuild()) {
                    Log.d("VSRendererController", "")
                }
                // When the list has no current song, nothing is loaded.
                MusicShareHelper.list?.current?.let { current ->
                    MusicShareHelper.loadSong(current)
                }
            }
            is AudioPlaybackCommand.Play -> {
                // BUTTON_PLAY is sent only while the status is Paused, so from any other status,
                // Playing included, Play does nothing.
                if (MusicShareHelper._status.value is AudioPlaybackStatus.Paused) {
                    val value = object : RemoteCommand("BUTTON_PLAY") {
                        override fun onFailure(statusCode: BaseCommand.StatusCode) {
                            // failures are ignored
                        }
                    }
                    // The command object is handed to its own sendToTV, and a failure reaches the
                    // empty onFailure, so the caller gets no sign of it.
                    value.sendToTV(value)
                }
            }
            is AudioPlaybackCommand.Pause -> {
                // This is the mirror of Play: BUTTON_PAUSE is sent only while the status is
                // Playing.
                if (MusicShareHelper._status.value is AudioPlaybackStatus.Playing) {
                    val value = object : RemoteCommand("BUTTON_PAUSE") {
                        override fun onFailure(statusCode: BaseCommand.StatusCode) {
                            // failures are ignored
                        }
                    }
                    value.sendToTV(value)
                }
            }
            is AudioPlaybackCommand.Stop -> {
                // The flag is set before the renderer is stopped, and it stays set until the next
                // command clears it at the top of invoke.
                MusicShareHelper.userRequestedStop = true
                MusicShareHelper.rendererController?.stop()
            }
            is AudioPlaybackCommand.Rewind, is AudioPlaybackCommand.Forward -> Unit
            is AudioPlaybackCommand.Previous -> {
                // A null from prev() or a missing list loads nothing, and next() below works the
                // same way.
                MusicShareHelper.list?.prev()?.let { song ->
                    MusicShareHelper.loadSong(song)
                }
            }
            is AudioPlaybackCommand.Next -> {
                MusicShareHelper.list?.next()?.let { song ->
                    MusicShareHelper.loadSong(song)
                }
            }
            is AudioPlaybackCommand.Goto -> {
                // command.to is passed through unchanged, and the now-playing screen sends its
                // seek bar progress, which is scaled in whole seconds.
                MusicShareHelper.rendererController?.setSeekPosition(command.to)
            }
            is AudioPlaybackCommand.Repeat -> {
                // postValue updates the observable switch later on the main thread, while the list
                // field is set at once, so the playlist follows the new mode before observers see
                // it.
                MusicShareHelper._repeat.postValue(command.state)
                MusicShareHelper.list?.repeat = command.state == SwitchState.ON
                MusicShareHelper.onPlaybackModeChanged()
            }
            is AudioPlaybackCommand.Shuffle -> {
                MusicShareHelper._shuffle.postValue(command.state)
                MusicShareHelper.list?.shuffle = command.state == SwitchState.ON
                MusicShareHelper.onPlaybackModeChanged()
            }
        }
    }
}
