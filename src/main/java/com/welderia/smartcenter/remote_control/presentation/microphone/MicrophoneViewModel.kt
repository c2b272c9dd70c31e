/*
 * Links recognised speech to the remote. The phrase table from remoteKeyMapper supplies both the
 * list of phrases shown to the user and the lookup from a spoken phrase to a key command.
 */
package com.welderia.smartcenter.remote_control.presentation.microphone

import android.content.Context

import androidx.lifecycle.ViewModel

import com.welderia.smartcenter.remote_control.data.remoteKeyMapper
import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.smartcenter.utilities.extensions.upper

class MicrophoneViewModel : ViewModel() {

    private val remoteControllerUseCase = RemoteControllerUseCase()

    // the phrases the user can say
    fun getCommands(context: Context): List<String> {
        // The keys are sorted alphabetically.
        return remoteKeyMapper(context).keys.sorted()
    }

    // the recogniser's candidates, best first: the first one that names a key is sent to the TV
    fun onSpeechResults(context: Context, results: List<String>): Boolean {
        val keyMapper = remoteKeyMapper(context)
        // Each candidate is trimmed and upper-cased before lookup. If the first candidate has no
        // match but the second does, the second one's key is sent. When none match, the method
        // returns false and nothing is sent or logged.
        val key = results.firstNotNullOfOrNull { keyMapper[it.trim().upper()] } ?: return false
        EventTracker.getInstance()?.saveEvent(EventType.SEND_VOICE_COMMAND, key)
        remoteControllerUseCase.sendKeyCommand(key)
        return true
    }

    fun setLastPage(context: Context, page: Int) {
        remoteControllerUseCase.setLastPage(context, page)
    }
}
