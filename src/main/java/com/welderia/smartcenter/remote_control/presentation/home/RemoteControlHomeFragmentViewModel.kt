/*
 * Maps the remote screen's buttons to key names sent through RemoteControllerUseCase. A held
 * volume key is repeated on the main looper until it is released, another key is held, or the view
 * model is cleared.
 */
package com.welderia.smartcenter.remote_control.presentation.home

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.ViewModel

import com.welderia.smartcenter.R
import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase

class RemoteControlHomeFragmentViewModel : ViewModel() {

    companion object {
        // how often a held volume key is sent again
        const val KEY_REPEAT_DELAY = 300L
    }

    private val remoteControllerUseCase = RemoteControllerUseCase()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The one pending repeat, kept so that a release or a new press can cancel it. There is never
     * more than one repeat loop.
     */
    private var repeatedKey: Runnable? = null

    private fun sendKey(key: String) {
        remoteControllerUseCase.sendKeyCommand(key)
    }

    fun onBackRemoteKeyClicked() {
        sendKey("BUTTON_BACK")
    }

    fun onExitRemoteKeyClicked() {
        sendKey("BUTTON_EXIT")
    }

    fun onOKRemoteKeyClicked() {
        sendKey("BUTTON_OK")
    }

    fun onLeftArrowRemoteKeyClicked() {
        sendKey("BUTTON_LEFT")
    }

    fun onRightArrowRemoteKeyClicked() {
        sendKey("BUTTON_RIGHT")
    }

    fun onUpArrowRemoteKeyClicked() {
        sendKey("BUTTON_UP")
    }

    fun onDownArrowRemoteKeyClicked() {
        sendKey("BUTTON_DOWN")
    }

    fun onProgramUpClicked() {
        sendKey("BUTTON_PROG_UP")
    }

    fun onProgramDownClicked() {
        sendKey("BUTTON_PROG_DOWN")
    }

    // volume keys: sent while the key is held, stopped when it is released
    fun onButtonsLongClicked(pressed: Boolean, viewId: Int) {
        // Cancels any running repeat first, so a second press cannot start a parallel loop.
        repeatedKey?.let { handler.removeCallbacks(it) }
        repeatedKey = null
        if (!pressed) return
        val key = when (viewId) {
            R.id.remote_control_d_pad_volume_up -> "BUTTON_VOL_UP"
            R.id.remote_control_d_pad_volume_down -> "BUTTON_VOL_DOWN"
            else -> return
        }
        // Sends once at once through run() and then reposts itself. Held for one second, the key
        // is sent at 0, 300, 600 and 900 ms.
        repeatedKey = object : Runnable {
            override fun run() {
                sendKey(key)
                handler.postDelayed(this, KEY_REPEAT_DELAY)
            }
        }.also { it.run() }
    }

    fun setLastPage(context: Context, page: Int) {
        remoteControllerUseCase.setLastPage(context, page)
    }

    override fun onCleared() {
        // Stops the repeat so the main-thread handler does not keep sending after the view model
        // is gone.
        onButtonsLongClicked(false, 0)
    }
}
