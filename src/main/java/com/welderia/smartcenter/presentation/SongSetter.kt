package com.welderia.smartcenter.presentation

import com.welderia.smartcenter.domain.entities.Song
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the given song as the media of the playback service
 */
internal class SongSetter(private val song: Song) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MusicShareHelper._mediaForService.value = song
    }
}
