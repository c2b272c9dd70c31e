/*
 * A callable object that appends each song it receives to the shared
 * MusicShareHelper.queueSongList.
 */
package com.welderia.smartcenter.presentation

import com.welderia.smartcenter.domain.entities.Song

object SecondSongQueueAdder : (Song) -> Unit {
    override fun invoke(it: Song) {
        MusicShareHelper.queueSongList.add(it)
    }
}
