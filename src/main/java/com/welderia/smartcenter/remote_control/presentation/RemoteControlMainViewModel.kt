/*
 * Maps the two volume actions to fixed key names sent through its own use case, and exposes the
 * saved page number to the host fragment.
 */
package com.welderia.smartcenter.remote_control.presentation

import android.content.Context

import androidx.lifecycle.ViewModel

import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase

class RemoteControlMainViewModel : ViewModel() {

    private val useCase = RemoteControllerUseCase()


    private fun sendKey(key: String) {
        useCase.sendKeyCommand(key)
    }

    fun onVolumeDownClicked() {
        sendKey("BUTTON_VOL_DOWN")
    }

    fun onVolumeUpClicked() {
        sendKey("BUTTON_VOL_UP")
    }

    fun getLastPage(context: Context): Int {
        return useCase.getLastPage(context)
    }
}
