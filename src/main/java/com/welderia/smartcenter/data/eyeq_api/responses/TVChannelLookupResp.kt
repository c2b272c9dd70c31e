/*
 * Turns an XML channel-lookup response into database channel records for one TV by matching parsed
 * channels against the channels the TV reports. `parse` walks the document with a pull parser and
 * hands each TVCHANNEL element to `parseChannel`, which hands each DVBIDS element to
 * `parseTriplet`. Each helper consumes events up to its own closing tag, so the caller's loop
 * resumes just after it. Channels are then matched by an "onid,tsid,sid" string, and each TV
 * channel yields at most one record.
 */
package com.welderia.smartcenter.data.eyeq_api.responses

import android.util.Log
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.supertvcommunicator.VSChannelFromTV
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class TVChannelLookupResp {

    data class XMLCH(
        var gnId : String = "",
        var v_id : String = "",
        var url : String = "",
        var names : String = "",
        var width : String = "",
        var height : String = "",
        var triplets : ArrayList<String> = ArrayList<String>()
    )

    companion object

    private fun parseChannel(parser: XmlPullParser, tvMacAddress: String):XMLCH {
        var eventType = parser.next()
        // Holds the latest TEXT event; each recognised end tag takes whatever text was read last.
        var text = ""
        var gnId = ""
        var vid = ""
        var width = ""
        var height = ""
        var url = ""
        val triplets = ArrayList<String>()

        var name = ""
        var nameShort = ""
        // Every CALLSIGN element is appended with a trailing "|", so several call signs
        // accumulate.
        var callSigns=""

        // reads until the closing TVCHANNEL tag
        while (eventType != XmlPullParser.END_TAG || parser.name != "TVCHANNEL") {
            when (eventType) {

                XmlPullParser.TEXT -> {
                    text = parser.text
                }
                XmlPullParser.END_TAG -> when (parser.name) {
                    "GN_ID" ->
                        gnId = text

                    "VID" ->
                        vid = text

                    "NAME" ->
                        name = text

                    "NAME_SHORT" ->
                        nameShort = text

                    "CALLSIGN" ->
                        callSigns += text + "|"

                    "URL" ->
                        url = text
                }
                XmlPullParser.START_TAG -> when (parser.name) {
                    "URL" -> {
                        // A missing WIDTH or HEIGHT attribute becomes an empty string.
                        width = parser.getAttributeValue(null, "WIDTH") ?: ""
                        height = parser.getAttributeValue(null, "HEIGHT") ?: ""
                    }
                    "DVBIDS" ->
                        triplets.add(parseTriplet(parser))

                }
            }

            eventType = parser.next()
        }

        // The pipes are stripped too, since only letters, digits and spaces survive: "BBC One",
        // "BBC1", "BBC-1" gives "BBC One|BBC1|BBC-1|" and then "BBC OneBBC1BBC1", uppercased on
        // the next line.
        val channelNames = "$name|$nameShort|$callSigns".replace(Regex("[^A-Za-z0-9 ]"),"")

        val xmlch = XMLCH(gnId,vid,url,channelNames.toUpperCase(),width,height, triplets)

        return xmlch
    }

    private fun parseTriplet(parser: XmlPullParser): String {
        // Starts from the current event rather than calling `next()`, because the caller is
        // positioned on the DVBIDS start tag.
        var eventType = parser.eventType
        var text = ""
        var onid = ""
        var tsid = ""
        var sid = ""

        // reads until the closing DVBIDS tag
        while (eventType != XmlPullParser.END_TAG || parser.name != "DVBIDS") {
            when (eventType) {

                XmlPullParser.TEXT -> {
                    text = parser.text
                }
                XmlPullParser.END_TAG -> when (parser.name) {
                    "ONID" ->
                        onid = text

                    "TSID" ->
                        tsid = text

                    "SID" ->
                        sid = text
                }
            }

            eventType = parser.next()
        }
        // This format must equal the string built from the TV channel in `parse`, or `contains`
        // never matches.
        return "$onid,$tsid,$sid"
    }

    fun parse(response:String, channelsInTv: List<VSChannelFromTV>, tvMacAddrress:String):List<DBCH>{
        val ret = ArrayList<DBCH>()
        val channels = ArrayList<XMLCH>()

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            parser.setInput(StringReader(response))
            var eventType = parser.next()

            loop@ while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> when (parser.name) {

                        "RESPONSE" -> {
                            val status = parser.getAttributeValue(null, "STATUS")
                            // A missing or non-OK STATUS ends parsing, so no channels are
                            // collected and the result is empty.
                            if (status == null || status != "OK")
                                break@loop
                        }
                        "TVCHANNEL" -> {
                            val xmlch = parseChannel(parser, tvMacAddrress)
                            // Channels without a GN_ID are discarded.
                            if (!xmlch.gnId.isBlank())
                                channels.add(xmlch)
                        }
                    }

                }
                eventType = parser.next()
            }
        } catch (e:Exception){
            // On any exception, channels parsed before the failure are still matched below.
            Log.e("channellookupresp","parse exc " + e.message)
        }
        if (channels.isNotEmpty()) {
            for (channelInTv in channelsInTv) {
                // Built in the same "onid,tsid,sid" form that `parseTriplet` returns, e.g. 1,2,3
                // gives "1,2,3".
                val triplet = "${channelInTv.onID},${channelInTv.tsID},${channelInTv.getsID()}"

                val channelsInSrc = ArrayList<XMLCH>()

                for (channel in channels) {
                    if (channel.triplets.contains(triplet))
                        channelsInSrc.add(channel)
                }
                if (channelsInSrc.isNotEmpty()) {
                    // All matching parsed channels are mapped, but only the first in document
                    // order is kept.
                    val chToBeSaved = channelsInSrc.map {
                        DBCH(
                            it.gnId,
                            it.v_id,
                            tvMacAddrress,
                            it.url,
                            channelInTv.serviceRSN,
                            channelInTv.name,
                            channelInTv.serviceHandle,
                            channelInTv.onID,
                            channelInTv.tsID,
                            channelInTv.getsID(),
                            channelInTv.type,
                            channelInTv.networkName,
                            it.width,
                            it.height
                        )
                    }
                    if (chToBeSaved.isNotEmpty())
                        ret.add(chToBeSaved[0])
                }
            }
        }
        // TV channels with no matching triplet contribute nothing, so the result can be shorter
        // than `channelsInTv`.
        return ret.toList()
    }
}
