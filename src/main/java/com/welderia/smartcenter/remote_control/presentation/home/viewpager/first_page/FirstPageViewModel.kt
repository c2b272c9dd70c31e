/*
 * Turns remote-page button presses into calls on a RemoteControllerUseCase owned by this view
 * model. The transport and mute handlers each send a fixed key string through sendKeyCommand. The
 * Netflix and YouTube handlers return the use case's Boolean so the fragment can decide whether to
 * show its info snackbar.
 */
package com.welderia.smartcenter.remote_control.presentation.home.viewpager.first_page

import androidx.lifecycle.ViewModel
import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase

class FirstPageViewModel : ViewModel() {
    private val remoteControllerUseCase = RemoteControllerUseCase()

    /**
     * All six key-button handlers go through here.
     */
    private fun sendRemoteKey(key: String) {
        remoteControllerUseCase.sendKeyCommand(key)
    }

    fun onPlayClicked() {
        sendRemoteKey("BUTTON_PLAY")
    }

    fun onPauseClicked() {
        sendRemoteKey("BUTTON_PAUSE")
    }

    fun onStopClicked() {
        sendRemoteKey("BUTTON_STOP")
    }

    fun onBackwardClicked() {
        sendRemoteKey("BUTTON_REWIND")
    }

    fun onForwardClicked() {
        sendRemoteKey("BUTTON_FORWARD")
    }

    fun onMuteClicked() {
        sendRemoteKey("BUTTON_MUTE")
    }

    fun onNetflixClicked(): Boolean {
        return remoteControllerUseCase.openNetflix()
    }

    fun onYoutubeClicked(): Boolean {
        return remoteControllerUseCase.openYoutube()
    }
}
