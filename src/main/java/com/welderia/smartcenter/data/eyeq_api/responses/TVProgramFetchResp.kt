/*
 * Parses an XML program fetch response into a list of Person contributors. parse scans the
 * pull-parser events and stops at a RESPONSE whose STATUS is not OK. It hands each CONTRIBUTOR
 * element to parseContributor, which reads the element to its end tag and returns a Person or
 * null.
 */
package com.welderia.smartcenter.data.eyeq_api.responses

import android.util.Log
import com.welderia.smartcenter.domain.entities.Person
import com.welderia.smartcenter.utilities.app.isDebugBuild
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

class TVProgramFetchResp {
    private val tag = "TVProgramFetchResp"

    /**
     * Advances past the CONTRIBUTOR start tag, then assigns each field at its end tag from the
     * most recent text. Every URL end tag sets picture_url, so the last URL in the contributor
     * wins. Returns null for a contributor with an empty name so that the caller can skip it.
     */
    private fun parseContributor(parser: XmlPullParser): Person? {
        val person = Person()
        var lastStringValue = ""
        var eventType = parser.next()

        while (eventType != XmlPullParser.END_TAG || "CONTRIBUTOR" != parser.name) {
            if (eventType == XmlPullParser.TEXT) {
                lastStringValue = parser.text
            } else if (eventType == XmlPullParser.END_TAG && "GN_ID" == parser.name) {
                person.gnİd = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "NAME" == parser.name) {
                person.name = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "URL" == parser.name) {
                person.picture_url = lastStringValue
            } else if (eventType == XmlPullParser.END_TAG && "CONTRIBUTION_TYPE" == parser.name) {
                person.cotribution = lastStringValue
            }

            eventType = parser.next()
        }

        return if (person.name.isNotEmpty()) {
            person
        } else {
            null
        }
    }

    fun parse(stringResponse: String): List<Person> {
        val peopleList = mutableListOf<Person>()

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true

            val parser: XmlPullParser = factory.newPullParser()
            parser.setInput(StringReader(stringResponse))

            var event: Int = parser.next()

            loop@ while (event != XmlPullParser.END_DOCUMENT) {
                when {
                    // A missing or non-OK STATUS ends the loop and returns any contributors
                    // already collected, which is none when RESPONSE comes first.
                    event == XmlPullParser.START_TAG && "RESPONSE" == parser.name -> {
                        val status = parser.getAttributeValue(null, "STATUS")

                        if (status == "OK") {
                            event = parser.next()
                        } else {
                            if (isDebugBuild()) {
                                Log.d(tag, "status: " + status)
                            }

                            break@loop
                        }
                    }
                    event == XmlPullParser.START_TAG && "CONTRIBUTOR" == parser.name -> {
                        val person = parseContributor(parser)

                        if (person != null) {
                            peopleList.add(person)
                        }

                        // parseContributor leaves the parser on the CONTRIBUTOR end tag, so this
                        // step moves past it.
                        event = parser.next()
                    }
                    else -> {
                        event = parser.next()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            if (isDebugBuild()) {
                Log.e(tag, "parse exc " + e.message)
            }
        }

        return peopleList.toList()
    }
}
