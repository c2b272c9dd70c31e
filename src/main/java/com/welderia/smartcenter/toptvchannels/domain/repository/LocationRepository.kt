/*
 * Declares a suspending lookup of the user's location from a token.
 */
package com.welderia.smartcenter.toptvchannels.domain.repository

import com.welderia.smartcenter.toptvchannels.domain.model.LocationDomainModel
import com.welderia.smartcenter.toptvchannels.domain.model.LocationExceptionDomainModel

interface LocationRepository {
    /**
     * A failure surfaces as LocationExceptionDomainModel, never as a null result.
     */
    @Throws(LocationExceptionDomainModel::class)
    suspend fun getUserLocation(token: String): LocationDomainModel
}
