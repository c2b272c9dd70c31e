/*
 * Parses an XML TV grid lookup response into a table of programs and a list of airings, where each
 * airing is a program record joined with its channel and UTC start and end times. parse walks the
 * pull-parser events, passing each TVPROGRAM element to parseProgram, which fills programsByGnId,
 * and each TVAIRING element to parseAiring, which reads that map and appends to airings. The map
 * is filled as the document streams, so an airing only matches a program that appeared earlier in
 * the document. Both collections belong to the instance, so calling parse again adds to the
 * results of earlier calls.
 */
package com.welderia.smartcenter.data.eyeq_api.responses

import com.welderia.smartcenter.data.db_entities.DBProgram
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.TimeZone

class TVGridLookupResp {
    /**
     * Keyed by each program's gn_id; a later TVPROGRAM with the same id replaces the earlier
     * entry.
     */
    private val programsByGnId = mutableMapOf<String, DBProgram>()
    /**
     * Filled only by parseAiring, and only when the airing's program was found and both its times
     * parsed.
     */
    val airings = mutableListOf<DBProgram>()

    /**
     * Expects the parser to be on the TVAIRING start tag. It reads the current event instead of
     * advancing, so the loop's first pass handles that tag's attributes, and it then runs to the
     * matching end tag. After an early return the parser is still inside the element, and parse's
     * loop steps over the remaining children, ignoring every tag except RESPONSE, TVPROGRAM and
     * TVAIRING.
     */
    private fun parseAiring(parser: XmlPullParser) {
        var eventType = parser.getEventType()
        var program = DBProgram()

        while (eventType != XmlPullParser.END_TAG || "TVAIRING" != parser.name) {
            if (eventType == XmlPullParser.START_TAG && "TVAIRING" == parser.name) {
                val tvProgramId = parser.getAttributeValue(null, "TVPROGRAM_GN_ID")

                // Skip airings that cannot be matched to a parsed program
                if (tvProgramId == null) {
                    return
                }

                val basicProgram = programsByGnId[tvProgramId]

                if (basicProgram == null) {
                    return
                }

                // The airing starts from all fields parseProgram read for this program; the
                // channel, times and audio type below are set on the result of copy().
                program = basicProgram.copy()

                program.gn_id = tvProgramId

                val tvChannelId = parser.getAttributeValue(null, "TVCHANNEL_GN_ID")

                if (tvChannelId != null) {
                    program.TVCHANNEL_GN_ID = tvChannelId
                }

                val startUTC = parser.getAttributeValue(null, "START")

                program.startUTC = startUTC

                try {
                    // START is read as year-month-day, 'T', hour and minute in UTC and stored as
                    // epoch milliseconds; a missing or unparseable value throws, and the catch
                    // drops the whole airing.
                    val sdfUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                    sdfUTC.timeZone = TimeZone.getTimeZone("UTC")

                    program.startMsUTC = sdfUTC.parse(startUTC).time
                } catch (e: Exception) {
                    return
                }

                val endUTC = parser.getAttributeValue(null, "END")

                program.endUTC = endUTC

                // END follows the same format and the same drop rule as START.
                try {
                    val sdfUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                    sdfUTC.timeZone = TimeZone.getTimeZone("UTC")

                    program.endMsUTC = sdfUTC.parse(endUTC).time
                } catch (e: Exception) {
                    return
                }
            } else if (eventType == XmlPullParser.START_TAG && "EPGAUDIO_TYPE" == parser.name) {
                // The audio type ID comes from this tag's TVPROGRAM_GN_ID attribute.
                val id = parser.getAttributeValue(null, "TVPROGRAM_GN_ID")

                if (id != null) {
                    program.EPGAUDIO_TYPE_ID = id
                }
            }

            eventType = parser.next()
        }

        // Reached only at the closing TVAIRING tag, so values from child tags are already
        // included.
        airings.add(program)
    }

    /**
     * First advances past the TVPROGRAM start tag, then reads until its end tag. Text fields are
     * assigned at each element's end tag from lastStringValue, which holds the most recent TEXT
     * event. ID-style values come from attributes on start tags.
     */
    private fun parseProgram(parser: XmlPullParser) {
        val program = DBProgram()
        var lastStringValue = ""
        var eventType = parser.next()

        while (eventType != XmlPullParser.END_TAG || "TVPROGRAM" != parser.name) {
            if (eventType == XmlPullParser.TEXT) {
                lastStringValue = parser.text
            } else if (eventType == XmlPullParser.END_TAG && "GN_ID" == parser.name) {
                program.gn_id = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "TITLE" == parser.name) {
                program.TITLE = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "TITLE_SUB" == parser.name) {
                program.TITLE_SUB = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "LISTING" == parser.name) {
                program.LISTING = lastStringValue
            } else if (eventType == XmlPullParser.START_TAG && "DATE" == parser.name) {
                val id = parser.getAttributeValue(null, "TYPE")

                // Only a DATE whose TYPE is PRODUCTIONEND is kept; the extra next() consumes its
                // text here, so lastStringValue never sees it.
                if (id != null && id == "PRODUCTIONEND" && parser.next() == XmlPullParser.TEXT) {
                    program.DATE_PRODUCTIONEND = parser.text
                }
            } else if (eventType == XmlPullParser.END_TAG && "EPISODE_NUM" == parser.name) {
                program.EPISODE_NUM = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "SEASON_NUM" == parser.name) {
                program.SEASON_NUM = lastStringValue
            } else if (eventType == XmlPullParser.START_TAG && "EPGPRODUCTION_TYPE" == parser.name) {
                val epgproductionId = parser.getAttributeValue(null, "ID")

                if (epgproductionId != null) {
                    program.EPGPRODUCTION_TYPE_ID = epgproductionId
                }
            } else if (eventType == XmlPullParser.END_TAG && "EPGPRODUCTION_TYPE" == parser.name) {
                program.EPGPRODUCTION_TYPE = lastStringValue
            } else if (eventType == XmlPullParser.START_TAG && "IPGCATEGORY_L1" == parser.name) {
                val epgproductionId = parser.getAttributeValue(null, "ID")

                if (epgproductionId != null) {
                    program.IPGCATEGORY_L1_ID = epgproductionId
                }
            } else if (eventType == XmlPullParser.END_TAG && "IPGCATEGORY_L1" == parser.name) {
                program.IPGCATEGORY_L1 = lastStringValue
            } else if (eventType == XmlPullParser.START_TAG && "IPGCATEGORY_L2" == parser.name) {
                val epgproductionId = parser.getAttributeValue(null, "ID")

                // Level 2 categories are accumulated as a "/"-separated list
                if (epgproductionId != null) {
                    program.IPGCATEGORY_L2_ID = program.IPGCATEGORY_L2_ID + epgproductionId + "/"
                }
            } else if (eventType == XmlPullParser.END_TAG && "IPGCATEGORY_L2" == parser.name) {
                // Names get the same trailing '/' as the IDs, so with two L2 categories both
                // strings end in '/' after the second entry.
                program.IPGCATEGORY_L2 = program.IPGCATEGORY_L2 + lastStringValue + "/"
            } else if (eventType == XmlPullParser.END_TAG && "RANK" == parser.name) {
                program.RANK = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "GROUPREF" == parser.name) {
                program.GROUPREF = lastStringValue
            } else if (eventType == XmlPullParser.START_TAG && "URL" == parser.name) {
                val id = parser.getAttributeValue(null, "TYPE")
                val width = parser.getAttributeValue(null, "WIDTH")
                val height = parser.getAttributeValue(null, "HEIGHT")

                // Set for every URL tag whatever its TYPE, so the last URL element in the program
                // decides these values.
                program.WITDH =  width
                program.HEIGHT =  height

                // Fall back to the category image when no usable program image is present
                if (id != null && id == "IMAGE") {
                    if (parser.next() == XmlPullParser.TEXT) {
                        program.URL_IMAGE = parser.text

                        // An image URL shorter than 4 characters counts as unusable; for example,
                        // a 3-character IMAGE text is replaced when a category image longer than 4
                        // characters was read earlier.
                        if (program.URL_IMAGE.length < 4 && program.URL_IPGCATEGORY_IMAGE.length > 4) {
                            program.URL_IMAGE = program.URL_IPGCATEGORY_IMAGE
                        }
                    }
                } else if (id != null && id == "IPGCATEGORY_IMAGE") {
                    if (parser.next() == XmlPullParser.TEXT) {
                        program.URL_IPGCATEGORY_IMAGE = parser.text

                        // Covers the opposite order: when the category image comes after a short
                        // or absent program image, it fills URL_IMAGE.
                        if (program.URL_IMAGE.length < 4) {
                            program.URL_IMAGE = parser.text
                        }
                    }
                }
            }

            eventType = parser.next()
        }

        // Programs with an empty gn_id are not stored, so no airing can be joined to them.
        if (program.gn_id != "") {
            programsByGnId[program.gn_id] = program
        }
    }

    /**
     * Any exception stops parsing and is only printed; programs and airings gathered up to that
     * point remain.
     */
    fun parse(stringResponse: String) {
        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true

            val parser: XmlPullParser = factory.newPullParser()
            parser.setInput(StringReader(stringResponse))

            var event: Int

            event = parser.next()

            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("RESPONSE" == parser.name) {
                        val status = parser.getAttributeValue(null, "STATUS")

                        // A missing STATUS also fails this check, so the rest of the document is
                        // ignored.
                        if (status != "OK") {
                            return
                        }
                    } else if ("TVPROGRAM" == parser.name) {
                        parseProgram(parser)
                    } else if ("TVAIRING" == parser.name) {
                        parseAiring(parser)
                    }
                }

                event = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
