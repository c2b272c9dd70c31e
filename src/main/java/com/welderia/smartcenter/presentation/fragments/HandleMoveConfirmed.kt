package com.welderia.smartcenter.presentation.fragments

import com.welderia.smartcenter.presentation.adapters.storeChannelNumbers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The TV took a channel move: the new numbers are stored
suspend fun handleMoveConfirmed(closure: ChannelListFragmentSendCommandToTvValueClosure) = withContext(Dispatchers.IO) {
    val adapter = closure.fragment.channelListAdapter
    storeChannelNumbers(adapter.mac, HashMap(adapter.movedNumbers))
}
