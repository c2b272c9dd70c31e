package com.welderia.smartcenter.presentation.fragments

import android.util.Log
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.SetChannelCommand

/**
 * Switches the TV to the channel with the given number (the channel's service RSN); [label] names it in the log.
 */
class ChannelNumberCommand(channel: String, private val label: String) : SetChannelCommand(channel) {

    override fun onFailure(error: BaseCommand.StatusCode) {
        Log.e("ChannelNumberCommand", "channel $label not set: $error")
    }
}
