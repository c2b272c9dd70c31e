/*
 * Describes player state; Paused also records the position reached in the Song.
 */
package com.welderia.smartcenter.domain.entities

sealed class AudioPlaybackStatus{
    data class Playing (val media : Song) : AudioPlaybackStatus()
    data class Paused (val media : Song, val at : Int) : AudioPlaybackStatus()
    object Stopped : AudioPlaybackStatus()
}
