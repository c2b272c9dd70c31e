package com.welderia.smartcenter.toptvchannels.presentation.model

// a top TV channel as the list shows it (channelNumber -1: not in the TV's channel list)
data class TVChannelPresenterModel(
    val v_id: String,
    val channelName: String,
    val rank: Int,
    val channelLogo: String,
    val channelNumber: Int
)
