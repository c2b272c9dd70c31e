/*
 * Looks up channels by v_id, first in a process-wide in-memory map and then through the TVDataBase
 * DAO. getChannel adds database hits to the map only when they have a non-empty logo and v_id, so
 * incomplete rows are read from the database again on later calls. getChannelNoCache always
 * queries by v_id and mac and never reads or fills the map.
 */
package com.welderia.smartcenter.toptvchannels.data.repository

import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.toptvchannels.domain.repository.TopTvChannelsLocalRepository

class TopTvChannelsLocalRepositoryImpl : TopTvChannelsLocalRepository {

    companion object {
        // Channels cached by v_id, shared across instances
        val hashMap = HashMap<String, DBCH>()
    }

    /**
     * The database is opened on the first query, not when the repository is constructed.
     */
    private val databaseLazy = lazy {
        TVDataBase.getInstance(TheApp.applicationContext())
    }

    private fun getCachedChannel(v_id: String): DBCH? {
        if (hashMap.containsKey(v_id)) {
            return hashMap[v_id]
        }
        return null
    }

    // Only channels with both a logo and a v_id are cached
    private fun cacheChannel(channel: DBCH?) {
        if (channel != null && channel.logo.isNotEmpty() && channel.v_id.isNotEmpty()) {
            hashMap[channel.v_id] = channel
        }
    }

    private fun getDatabase() = databaseLazy.value

    override suspend fun getChannel(v_id: String): DBCH? {
        val cachedChannel = getCachedChannel(v_id)
        if (cachedChannel != null) {
            return cachedChannel
        }

        // If no row matches, this returns null and nothing is cached.
        val channel = getDatabase()?.chDao()?.getSpecificDBCHByVID(v_id)
        cacheChannel(channel)
        return channel
    }

    override suspend fun getChannelNoCache(v_id: String, mac: String): DBCH? {
        return getDatabase()?.chDao()?.getSpecificDBCHByVID(v_id, mac)
    }
}
