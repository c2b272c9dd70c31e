/*
 * Lists the commands a player can receive: Start carries a song list and the index to begin at,
 * Goto a target value, and Repeat and Shuffle a SwitchState.
 */
package com.welderia.smartcenter.domain.entities

sealed class AudioPlaybackCommand {

    object Play: AudioPlaybackCommand()
    object Pause: AudioPlaybackCommand()
    object Stop: AudioPlaybackCommand()

    data class Start (val list : List<Song>, val index : Int) : AudioPlaybackCommand()
    object Rewind : AudioPlaybackCommand()
    object Forward : AudioPlaybackCommand()
    object Previous : AudioPlaybackCommand()
    object Next : AudioPlaybackCommand()
    data class Goto (val to : Int) : AudioPlaybackCommand()
    data class Repeat (val state: SwitchState) : AudioPlaybackCommand()
    data class Shuffle (val state: SwitchState) : AudioPlaybackCommand()
}
