/*
 * Turns TV channel lists into channel metadata and program schedules by sending request XML, built
 * by the request classes, through a GNBase request and parsing the reply. downloadChannels
 * resolves the TV's channels into DBCH records sorted by serviceRSN. downloadPrograms computes a
 * UTC time window and hands it to fetchProgramsByChannel, which groups the returned airings under
 * their channels. Each result is filled inside a success callback, so an empty result comes back
 * if that callback does not run.
 */
package com.welderia.smartcenter.data.eyeq_api

import android.content.Context
import android.util.Log
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.requests.TVChannelLookup
import com.welderia.smartcenter.data.eyeq_api.requests.TVGridLookup
import com.welderia.smartcenter.data.eyeq_api.responses.TVChannelLookupResp
import com.welderia.smartcenter.data.eyeq_api.responses.TVGridLookupResp
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.VSChannelFromTV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object EyeqUtil {

    /**
     * Fetches the program grid for the given channels and groups the airings by channel.
     */
    private suspend fun fetchProgramsByChannel(context: Context, channels: List<DBCH>, startDate: String, endDate: String):  Map<DBCH, List<DBProgram>> {
        val result = mutableMapOf<DBCH, List<DBProgram>>()
        // Keyed by gn_id, so of two channels sharing a gn_id only the later one is kept and
        // appears in the result.
        val channelMap = mutableMapOf<String?, Pair<DBCH, MutableList<DBProgram>>>()
        for(ch in channels) channelMap[ch.gn_id] = Pair(ch, mutableListOf())

        val request = GNBase()
        val mGridLookup = TVGridLookup()
        val reqXML = mGridLookup.get(context, channels, startDate, endDate)

        // The caller must pass a non-empty list; downloadPrograms ensures this.
        val serviceId = channels[0].serviceRSN
        request.sendBlocking(reqXML, { xml ->
            val resp = TVGridLookupResp()
            resp.parse(xml)

            resp.airings.forEach { program ->
                val id = program.TVCHANNEL_GN_ID
                val entry = channelMap[id]
                // Airings whose channel id matches no requested channel are dropped.
                entry?.let {
                    program.ch_icon = it.first.logo
                    program.channelName = it.first.name ?: ""
                    entry.second.add(program)
                }
            }
        }, { println(it) }, serviceId)
        // Every kept channel gets an entry, with an empty list if no airings matched it.
        for(entry in channelMap.values) result[entry.first] = entry.second
        return result
    }

    suspend fun downloadChannels(context: Context, tv_mac: String, channelList: List<VSChannelFromTV>): List<DBCH> {
        val t1: Long = System.currentTimeMillis()
        var resultChannel = listOf<DBCH>()
        val request = GNBase()
        val mChLookup = TVChannelLookup()
        val reqXML = mChLookup.get(context, channelList)
        // Throws on an empty channelList; the first channel's serviceRSN, negated, is passed as
        // the service id.
        val serviceId = -1 * channelList[0].serviceRSN
        request.sendBlocking(reqXML, { xml ->
            val resp = TVChannelLookupResp()
            if (isDebugBuild()) Log.d("EPGTest","EPGTest :: downloadChannels :: API = ${System.currentTimeMillis() - t1}")
            // Stays an empty list if the request fails and only the error callback runs.
            resultChannel = resp.parse(xml, channelList, tv_mac).sortedBy { it.serviceRSN }
            if (isDebugBuild()) Log.d("EPGTest","EPGTest :: downloadChannels :: parse = ${System.currentTimeMillis() - t1}")
        }, {
            if (isDebugBuild()) {
                Log.e("channellookup", "fail $it")
            }
        }, serviceId)

        return resultChannel
    }

    suspend fun downloadPrograms(context: Context, allChannel: List<DBCH>?): Map<DBCH, List<DBProgram>> {
        val currentDate = Date()

        // subtract 1 hr to the current time to create fetch time
        val cal = Calendar.getInstance()
        cal.time = currentDate
        cal.add(Calendar.HOUR_OF_DAY, -1)
        val fetchStartDate = cal.time

        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val timeFormat = SimpleDateFormat("HH:mm")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        timeFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The start is one hour before now, in UTC as yyyy-MM-ddTHH:mm; for example, at 00:30 UTC
        // it falls at 23:30 on the previous day.
        val currentDateStart = dateFormat.format(fetchStartDate) + "T" + timeFormat.format(fetchStartDate)

        // Add 3 days to the current date to get the end of the fetch period
        cal.time = currentDate
        cal.add(Calendar.DATE, 3)
        val fetchEndDate = cal.time

        // Fetch the end date as a string in the required format
        val currentDateEnd = dateFormat.format(fetchEndDate) + "T" + timeFormat.format(fetchEndDate)

        var resultPrograms = mapOf<DBCH, List<DBProgram>>()
        // A null or empty channel list returns an empty map without sending any request.
        if (!allChannel.isNullOrEmpty()) {
            resultPrograms = fetchProgramsByChannel(context, allChannel, currentDateStart, currentDateEnd)
        }
        return resultPrograms
    }
}
