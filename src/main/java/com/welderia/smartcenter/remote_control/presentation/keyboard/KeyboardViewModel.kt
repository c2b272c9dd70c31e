/*
 * Turns edits from the keyboard dialog into remote-control sends: typed text goes out as a string,
 * while a backspace is looked up in Mapper under "KEYBOARD_BACKSPACE" and sent as a byte value.
 */
package com.welderia.smartcenter.remote_control.presentation.keyboard

import androidx.lifecycle.ViewModel
import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase
import com.welderia.supertvcommunicator.Mapper

class KeyboardViewModel : ViewModel() {

    private val remoteControllerUseCase = RemoteControllerUseCase()

    fun handleDeleteKey() {
        val value = Mapper.getInstance().getValueForMessage("KEYBOARD_BACKSPACE")
        remoteControllerUseCase.sendKeyboardInputAsByte(value)
    }

    fun onInputChanged(input: String) {
        remoteControllerUseCase.sendKeyboardInput(input)
    }
}
