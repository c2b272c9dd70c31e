/*
 * Callback for a channel change command sent to the TV. It keeps the adapter and the channel
 * number and list position from before the change. On a transport failure, or on any reply other
 * than the exact success text, it hands those saved values back to the adapter's
 * revertChannelChanges. Only a matching reply goes on to SwapRsnCoroutine.
 */
package com.welderia.smartcenter.presentation.adapters

import android.util.Log
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.ChangeChannelInfoCommand
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChannelListAdapterGoToCommandValueClosure(val adapter: ChannelListAdapter,
							val previousNumber: Int,
							val previousPosition: Int,
							method: String,
							channelCount: Int,
							channelInformation: String,
							channelNumberCurrent: Int,
							channelNameCurrent: String) :
		ChangeChannelInfoCommand(channelCount,
				channelInformation,
				channelNumberCurrent,
				channelNameCurrent) {
	override fun onFailure(statusCode: BaseCommand.StatusCode) {
		adapter.revertChannelChanges(previousNumber, previousPosition)
	}

	override fun onResponseReady(responseText: String?) {
		// A null reply and a reply that differs by even one character both count as failure here
		// and end in the same revert as onFailure.
		if (responseText == null || responseText != "<channel_information_is_changed='2'/>") {
			if (isDebugBuild()) Log.d("Error", "Failed changing tv channel")
			adapter.revertChannelChanges(previousNumber, previousPosition)
			return
		}

		if (responseText != "<channel_information_is_changed='2'/>")
			adapter.revertChannelChanges(previousNumber, previousPosition)
		else {
			// Only the exact success reply reaches this launch. It runs on GlobalScope, so it is
			// not tied to the adapter's lifetime.
			GlobalScope.launch(block = SwapRsnCoroutine(this))
		}
	}
}
