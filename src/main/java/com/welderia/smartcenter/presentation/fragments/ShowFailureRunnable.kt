package com.welderia.smartcenter.presentation.fragments

import android.app.Activity
import android.widget.Toast
import com.welderia.smartcenter.R

// A channel move did not reach the TV: says so and shows the stored list again
class ShowFailureRunnable(
    private val activity: Activity,
    private val cmd: ChannelListFragmentSendCommandToTvValueClosure
) : Runnable {
    override fun run() {
        Toast.makeText(activity, R.string.channel_change_failed, Toast.LENGTH_SHORT).show()
        cmd.fragment.loadChannels()
    }
}
