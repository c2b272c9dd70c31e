/*
 * Declares suspending lookups of a stored DBCH channel by v_id, one also keyed by mac.
 */
package com.welderia.smartcenter.toptvchannels.domain.repository

import com.welderia.smartcenter.data.db_entities.DBCH

interface TopTvChannelsLocalRepository {
    /**
     * A null result means the channel is missing, and callers must handle it.
     */
    suspend fun getChannel(v_id: String): DBCH?
    suspend fun getChannelNoCache(v_id: String, mac: String): DBCH?
}
