/*
 * Splits a channel-to-programs map into two parallel lists, so a channel and its programs share
 * one index.
 */
package com.welderia.smartcenter.presentation.widgets.epg

import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram

class EPGDataImpl (data: Map<DBCH, List<DBProgram>>) : EPGData {
    private var channels: List<DBCH> = emptyList()
    private var programsByChannel: List<List<DBProgram>> = emptyList()

    /**
     * Both lists come from the same map's iteration order, so channels[i] pairs with
     * programsByChannel[i]. An empty map makes hasData return false.
     */
    init {
        this.channels = data.keys.toList()
        this.programsByChannel = data.values.toList()
    }

    override fun hasData(): Boolean {
        return channels.isNotEmpty()
    }

    override val channelCount: Int
        get() = channels.size

    override fun getChannel(position: Int): DBCH {
        return channels[position]
    }

    /**
     * A position out of range throws IndexOutOfBoundsException from the list lookup.
     */
    override fun getEvent(channelPosition: Int, programPosition: Int): DBProgram {
        return programsByChannel.get(channelPosition).get(programPosition)
    }

    override fun getEvents(channelPosition: Int): List<DBProgram> {
        return programsByChannel.get(channelPosition)
    }
}
