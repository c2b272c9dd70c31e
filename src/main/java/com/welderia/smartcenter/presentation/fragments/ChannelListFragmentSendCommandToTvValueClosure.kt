/*
 * Sends a rename or renumber request for one TV channel and turns the TV's reply into UI work for
 * a ChannelListFragment. On a specific confirmation string, it updates the fragment's list adapter
 * and then runs handleMoveConfirmed in a coroutine. On any other reply, or on failure, it posts a
 * runnable to the fragment's activity's UI thread.
 */
package com.welderia.smartcenter.presentation.fragments

import android.util.Log
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.ChangeChannelInfoCommand
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * position and targetPosition are 1-based list positions. Each is reduced by one before it reaches
 * the adapter.
 */
class ChannelListFragmentSendCommandToTvValueClosure(
    val fragment: ChannelListFragment,
    private val position: Int,
    private val targetPosition: Int,
    extra: String,
    channelNumber: Int,
    channelName: String,
    newNumber: Int,
    newName: String
) : ChangeChannelInfoCommand(channelNumber, channelName, newNumber, newName) {
    override fun onFailure(statusCode: BaseCommand.StatusCode) {
        Log.e("ChannelList", "${statusCode.name}")
        System.out.print("ChannelChange:$statusCode")
        // If the fragment has no activity, the failure is only logged and nothing is shown.
        fragment.lifecycleActivity?.let { activity ->
            activity.runOnUiThread(ShowFailureRunnable(activity, this))
        }
    }

    override fun onResponseReady(result: String?) {
        if (isDebugBuild()) {
            Log.d("ChannelList", "result: $result")
        }
        // Only this exact reply string counts as confirmation, and position may not exceed the
        // adapter's item count. Example: position 3, targetPosition 1 and 5 items gives
        // changeMove(0, 2), with the target index first.
        if (result == "<channel_information_is_changed='2'/>" && position <= fragment.channelListAdapter.itemCount)
        {
            fragment.channelListAdapter.changeMove(targetPosition - 1, position - 1)
            GlobalScope.launch { handleMoveConfirmed( this@ChannelListFragmentSendCommandToTvValueClosure) }
        }
        else
        {
            // Any other reply, including null, goes to ShowResponseRunnable on the UI thread.
            fragment.lifecycleActivity?.runOnUiThread(ShowResponseRunnable(this))
        }
    }
}
