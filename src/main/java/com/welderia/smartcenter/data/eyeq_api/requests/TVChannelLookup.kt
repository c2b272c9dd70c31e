/*
 * Builds XML request bodies for a TVCHANNEL_LOOKUP command that identifies channels by their onID,
 * tsID and sID values. Both overloads produce the same envelope: a fixed country, an auth block
 * with the client and a user ID from a new GNBase instance, and the language string resource read
 * through the given Context. After that comes the query with its image options. The list overload
 * repeats only the DVBIDS block, so a one-element list gives the same string as the single-channel
 * overload. Nothing is sent here, and callers receive the finished string.
 */
package com.welderia.smartcenter.data.eyeq_api.requests

import android.content.Context
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.eyeq_api.GNBase
import com.welderia.supertvcommunicator.VSChannelFromTV

class TVChannelLookup {

    /**
     * Places the channel's three IDs straight into the XML in ONID, TSID, SID order. It also asks
     * for extended image data with an IMAGE_SIZE option of 220.
     */
    suspend fun get(context: Context, channel: VSChannelFromTV) : String{

        val baseXML =  "<QUERIES>" +
                "<COUNTRY>TUR</COUNTRY>" +
                "<AUTH>" +
                "<CLIENT>CLIENT_ID_PLACEHOLDER</CLIENT>" +
                "<USER>" + GNBase().getUserID() + "</USER>" +
                "</AUTH>" +

                "<LANG>" + context.resources.getString(R.string.gracenote_lang) + "</LANG>" +

                "<QUERY CMD=\"TVCHANNEL_LOOKUP\">" +

                "<MODE>DVBIDS</MODE>" +
                "<DVBIDS>" +
                "<ONID>" + channel.onID + "</ONID>" +
                "<TSID>" + channel.tsID + "</TSID>" +
                "<SID>" + channel.getsID() + "</SID>" +

                "</DVBIDS>" +

                "<OPTION>" +
                "<PARAMETER>SELECT_EXTENDED</PARAMETER>" +
                "<VALUE>IMAGE</VALUE>" +
                "</OPTION>" +

                "<OPTION>" +
                "<PARAMETER>IMAGE_SIZE</PARAMETER>" +
                "<VALUE>220</VALUE>" +
                "</OPTION>" +

                "</QUERY>" +
                "</QUERIES>"

        return baseXML
    }

    /**
     * An empty list produces a query in which MODE is followed directly by the OPTION elements,
     * with no DVBIDS block at all.
     */
    suspend fun get(context: Context,  channels: List<VSChannelFromTV>) : String{

        var baseXML =  "<QUERIES>" +
                "<COUNTRY>TUR</COUNTRY>" +
                "<AUTH>" +
                "<CLIENT>CLIENT_ID_PLACEHOLDER</CLIENT>" +
                "<USER>" + GNBase().getUserID() + "</USER>" +
                "</AUTH>" +

                "<LANG>" + context.resources.getString(R.string.gracenote_lang) + "</LANG>" +

                "<QUERY CMD=\"TVCHANNEL_LOOKUP\">" +


                "<MODE>DVBIDS</MODE>"

        // one <DVBIDS> block per channel
        for (channel in channels){

            val currChannel =
                    "<DVBIDS>" +
                            "<ONID>" + channel.onID + "</ONID>" +
                            "<TSID>" + channel.tsID + "</TSID>" +
                            "<SID>" + channel.getsID() + "</SID>" +

                            "</DVBIDS>"


            // Blocks are appended in list order, so the XML keeps the caller's channel order.
            baseXML += currChannel
        }


        baseXML +=  "<OPTION>" +
                "<PARAMETER>SELECT_EXTENDED</PARAMETER>" +
                "<VALUE>IMAGE</VALUE>" +
                "</OPTION>" +

                "<OPTION>" +
                "<PARAMETER>IMAGE_SIZE</PARAMETER>" +
                "<VALUE>220</VALUE>" +
                "</OPTION>" +

                "</QUERY>" +
                "</QUERIES>"


        return baseXML
    }

}
