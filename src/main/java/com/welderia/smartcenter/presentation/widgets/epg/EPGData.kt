/*
 * Read access to guide data: channels by position, and their programs by channel position and
 * program position.
 */
package com.welderia.smartcenter.presentation.widgets.epg

import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram

interface EPGData {
    val channelCount: Int
    fun getChannel(position: Int): DBCH
    fun getEvents(channelPosition: Int): List<DBProgram>
    fun getEvent(channelPosition: Int, eventPosition: Int): DBProgram
    fun hasData(): Boolean
}
