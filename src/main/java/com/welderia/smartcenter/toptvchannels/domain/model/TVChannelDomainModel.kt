/*
 * One channel's ranking entry; every field is required, since none has a default value.
 */
package com.welderia.smartcenter.toptvchannels.domain.model

data class TVChannelDomainModel constructor(
    val channelName: String,
    val country: String,
    val region: String,
    val tvCount: Int,
    val rank: Int,
    val percentage: Double,
    val vId: String
)
