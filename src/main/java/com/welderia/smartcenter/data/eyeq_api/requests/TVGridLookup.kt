/*
 * Builds XML request bodies for a TVGRID_LOOKUP command covering one or several stored channels
 * between a start date and an end date. Channels are identified by their gn_id. The single-channel
 * overload inlines one GN_ID, while the list overload uses buildGnIdList to put every ID inside
 * one TVCHANNEL element. Both overloads share the same envelope: a fixed country, an auth block
 * with a user ID from a new GNBase, the language resource, an extended selection of program and
 * category images, and a fixed RANGE from 1 to 50.
 */
package com.welderia.smartcenter.data.eyeq_api.requests

import android.content.Context
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.eyeq_api.GNBase

class TVGridLookup {

    /**
     * Wraps each channel's gn_id in a GN_ID element followed by a newline and keeps the list
     * order. For IDs A and B it returns two GN_ID elements, each ending in a newline. An empty
     * list returns an empty string.
     */
    private fun buildGnIdList(channels: List<DBCH>) : String {

        val buffer = StringBuilder()

        for (chan in channels){
            buffer.append("<GN_ID>"+chan.gn_id+"</GN_ID>")
            buffer.append('\n')
        }

        return buffer.toString()
    }

    /**
     * Both date strings are inserted exactly as given, so their format is the caller's
     * responsibility.
     */
    suspend fun get(context: Context, chan: DBCH, startDateText: String,  endDateText: String) : String{

        val xml =   "<QUERIES>" +
                "<COUNTRY>TUR</COUNTRY>" +
                "<AUTH>" +
                "<CLIENT>CLIENT_ID_PLACEHOLDER</CLIENT>" +
                "<USER>" + GNBase().getUserID() + "</USER>" +
                "</AUTH>" +
                "<LANG>" + context.resources.getString(R.string.gracenote_lang) + "</LANG>" +

                "<QUERY CMD=\"TVGRID_LOOKUP\">" +
                "<TVCHANNEL>" +
                "<GN_ID>" + chan.gn_id + "</GN_ID>" +
                "</TVCHANNEL>" +

                "<DATE TYPE=\"START\">" + startDateText + "</DATE>" +
                "<DATE TYPE=\"END\">"  + endDateText + "</DATE>" +
                "<OPTION>" +
                "<PARAMETER>SELECT_EXTENDED</PARAMETER>" +
                "<VALUE>TVPROGRAM_IMAGE,IPGCATEGORY_IMAGE</VALUE>" +
                "</OPTION>" +

                "<RANGE>" +
                "<START>1</START>" +
                "<END>50</END>" +
                "</RANGE>" +
                "</QUERY>" +
                "</QUERIES>"

        return xml

    }

    /**
     * An empty channel list leaves the TVCHANNEL element empty, but the query is still built.
     */
    suspend fun get(context: Context, channels: List<DBCH>, startDateText: String,  endDateText: String) : String{

        val xml =   "<QUERIES>" +
                "<COUNTRY>TUR</COUNTRY>" +
                "<AUTH>" +
                "<CLIENT>CLIENT_ID_PLACEHOLDER</CLIENT>" +
                "<USER>" + GNBase().getUserID() + "</USER>" +
                "</AUTH>" +
                "<LANG>" + context.resources.getString(R.string.gracenote_lang) + "</LANG>" +

                "<QUERY CMD=\"TVGRID_LOOKUP\">" +

                "<TVCHANNEL>" +
                buildGnIdList(channels) +
                "</TVCHANNEL>" +

                "<DATE TYPE=\"START\">" + startDateText + "</DATE>" +
                "<DATE TYPE=\"END\">"  + endDateText + "</DATE>" +
                "<OPTION>" +
                "<PARAMETER>SELECT_EXTENDED</PARAMETER>" +
                "<VALUE>TVPROGRAM_IMAGE,IPGCATEGORY_IMAGE</VALUE>" +
                "</OPTION>" +

                "<RANGE>" +
                "<START>1</START>" +
                "<END>50</END>" +
                "</RANGE>" +
                "</QUERY>" +
                "</QUERIES>"

        return xml

    }
}
