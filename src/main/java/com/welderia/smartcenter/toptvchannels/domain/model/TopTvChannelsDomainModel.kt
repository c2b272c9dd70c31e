/*
 * Wraps a channel list with a code and message, all defaulting to empty.
 */
package com.welderia.smartcenter.toptvchannels.domain.model

data class TopTvChannelsDomainModel(
    val data: List<TVChannelDomainModel> = arrayListOf(),
    val code: String = "",
    val message: String = ""
)
