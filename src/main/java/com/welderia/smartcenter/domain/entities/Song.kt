/*
 * Describes one playable track, with its duration given as display text and as milliseconds.
 */
package com.welderia.smartcenter.domain.entities

/**
 * Only uri is mutable, and reassigning it changes the equals and hashCode results.
 */
data class Song(
         val mediaId: String,
         val mediaName: String,
         val songName: String,
         val artistName: String,
         val albumName: String,
         val duration: String,
         val durationMs: Int,
         val localPath: String,
         var uri: String,
)
