/*
 * Turns the number pad's buttons into remote key commands: every click handler passes one fixed
 * key name to sendKey, which hands it to this view model's single RemoteControllerUseCase, and
 * setLastPage records the shown page through that same use case.
 */
package com.welderia.smartcenter.remote_control.presentation.numbers

import android.content.Context

import androidx.lifecycle.ViewModel

import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase

class NumbersViewModel : ViewModel() {

    /**
     * Created with the view model, so key commands and the page record share one instance for as
     * long as the view model lives.
     */
    private val remoteControllerUseCase = RemoteControllerUseCase()

    private fun sendKey(key: String) {
        remoteControllerUseCase.sendKeyCommand(key)
    }

    fun onNumberZeroClicked() = sendKey("BUTTON_0")
    fun onNumberOneClicked() = sendKey("BUTTON_1")
    fun onNumberTwoClicked() = sendKey("BUTTON_2")
    fun onNumberThreeClicked() = sendKey("BUTTON_3")
    fun onNumberFourClicked() = sendKey("BUTTON_4")
    fun onNumberFiveClicked() = sendKey("BUTTON_5")
    fun onNumberSixClicked() = sendKey("BUTTON_6")
    fun onNumberSevenClicked() = sendKey("BUTTON_7")
    fun onNumberEightClicked() = sendKey("BUTTON_8")
    fun onNumberNineClicked() = sendKey("BUTTON_9")

    fun onInfoButtonClicked() {
        sendKey("BUTTON_INFO")
    }

    fun onGuideButtonClicked() {
        // The guide button sends the EPG key name.
        sendKey("BUTTON_EPG")
    }

    fun muteButtonClicked() {
        sendKey("BUTTON_MUTE")
    }

    fun onProgramUpClicked() {
        sendKey("BUTTON_PROG_UP")
    }

    fun onProgramDownClicked() {
        sendKey("BUTTON_PROG_DOWN")
    }

    fun onVolumeUpClicked() {
        sendKey("BUTTON_VOL_UP")
    }

    fun onVolumeDownClicked() {
        sendKey("BUTTON_VOL_DOWN")
    }

    fun setLastPage(context: Context, page: Int) {
        remoteControllerUseCase.setLastPage(context, page)
    }
}
