/*
 * Converts the top-channels response into its domain form by mapping each channel entry and
 * passing code and message through unchanged.
 */
package com.welderia.smartcenter.toptvchannels.data.model

import com.welderia.smartcenter.toptvchannels.domain.model.TVChannelDomainModel
import com.welderia.smartcenter.toptvchannels.domain.model.TopTvChannelsDomainModel

fun TopTvChannelsDataModel.toDomainModel(): TopTvChannelsDomainModel {
    return TopTvChannelsDomainModel(
        data.map { it.toDomainModel() } as ArrayList<TVChannelDomainModel>,
        code,
        message
    )
}
