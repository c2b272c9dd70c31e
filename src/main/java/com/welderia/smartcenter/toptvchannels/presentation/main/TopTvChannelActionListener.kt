/*
 * Callback that receives the clicked channel's id, name and number.
 */
package com.welderia.smartcenter.toptvchannels.presentation.main

interface TopTvChannelActionListener {
    fun onChannelClicked(channelId: String, channelName: String, channelNumber: Int)
}
