package com.welderia.smartcenter.presentation.fragments

import android.widget.Toast
import com.welderia.smartcenter.R

// The TV refused a channel move: says so and shows the stored list again
class ShowResponseRunnable(private val cmd: ChannelListFragmentSendCommandToTvValueClosure) : Runnable {
    override fun run() {
        cmd.fragment.lifecycleActivity?.let { activity ->
            Toast.makeText(activity, R.string.channel_change_refused, Toast.LENGTH_SHORT).show()
        }
        cmd.fragment.loadChannels()
    }
}
