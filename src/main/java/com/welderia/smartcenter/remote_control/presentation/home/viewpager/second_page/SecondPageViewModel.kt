/*
 * Maps each button on this remote page to a fixed key name and forwards it through a single
 * RemoteControllerUseCase held by the view model. Apart from that instance it keeps no state, and
 * each handler makes exactly one send.
 */
package com.welderia.smartcenter.remote_control.presentation.home.viewpager.second_page

import androidx.lifecycle.ViewModel
import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase

class SecondPageViewModel : ViewModel() {

    /**
     * Created once per view model, so every key sent from this page goes through the same
     * instance.
     */
    private val remoteControllerUseCase = RemoteControllerUseCase()

    private fun sendKey(keyname: String) {
        remoteControllerUseCase.sendKeyCommand(keyname)
    }

    fun onMenuClicked() {
        sendKey("BUTTON_MENU")
    }

    fun onInfoClicked() {
        sendKey("BUTTON_INFO")
    }

    fun onSourceClicked() {
        sendKey("BUTTON_SOURCE")
    }

    fun onRecordClicked() {
        sendKey("BUTTON_RECORD")
    }

    fun onBlueColorClicked() {
        sendKey("BUTTON_BLUE")
    }

    fun onGreenColorClicked() {
        sendKey("BUTTON_GREEN")
    }

    fun onYellowColorClicked() {
        sendKey("BUTTON_YELLOW")

    }

    fun onRedColorClicked() {
        sendKey("BUTTON_RED")
    }

    fun onRatioClicked() {
        // The ratio button sends the screen key name rather than one named after ratio.
        sendKey("BUTTON_SCREEN")
    }


}
