/*
 * Declares a suspending fetch of top TV channels for a token, country, optional region and vid.
 */
package com.welderia.smartcenter.toptvchannels.domain.repository

import com.welderia.smartcenter.toptvchannels.domain.model.ErrorExceptionDomainModel
import com.welderia.smartcenter.toptvchannels.domain.model.TopTvChannelsDomainModel

interface TopTvChannelsRepository {

    /**
     * A failure surfaces as ErrorExceptionDomainModel, and only region may be null.
     */
    @Throws(ErrorExceptionDomainModel::class)
    suspend fun getTopTVChannels(token: String, country: String, region: String?, vid: String): TopTvChannelsDomainModel

}
