/*
 * Builds the XML body for a TVPROGRAM_FETCH command for one stored program, addressed by its
 * gn_id. The body holds auth, language and options that ask for contributor images at MEDIUM size.
 */
package com.welderia.smartcenter.data.eyeq_api.requests

import android.content.Context
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.GNBase

class TVProgramFetch {

    /**
     * Unlike the lookup builders, this query has no COUNTRY element. The user ID comes from a new
     * GNBase instance on each call.
     */
    suspend fun get(context: Context, program: DBProgram) : String{

        return "<QUERIES>" +

                "<AUTH>" +
                "<CLIENT>CLIENT_ID_PLACEHOLDER</CLIENT>" +
                "<USER>" + GNBase().getUserID() + "</USER>" +
                "</AUTH>" +

                "<LANG>" + context.resources.getString(R.string.gracenote_lang) + "</LANG>" +

                "<QUERY CMD=\"TVPROGRAM_FETCH\">" +

                "<GN_ID>" + program.gn_id + "</GN_ID>" +

                "<OPTION>" +
                "<PARAMETER>SELECT_EXTENDED</PARAMETER>" +
                "<VALUE>CONTRIBUTOR_IMAGE</VALUE>" +
                "</OPTION>" +

                "<OPTION>" +
                "<PARAMETER>IMAGE_SIZE</PARAMETER>" +
                "<VALUE>MEDIUM</VALUE>" +
                "</OPTION>" +

                "</QUERY>" +
                "</QUERIES>"

    }
}
