/*
 * Callbacks for taps on a program, a channel or the reset button, with positions that index into
 * EPGData.
 */
package com.welderia.smartcenter.presentation.widgets.epg

import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram

interface EPGClickListener {
    fun onEventClicked(channelPosition: Int, eventPosition: Int, epgEvent: DBProgram)
    fun onChannelClicked(channelPosition: Int, epgChannel: DBCH)
    fun onResetButtonClicked()
}
