/*
 * Extracts the user name from an XML register response. A pull parser walks the events, keeps the
 * latest text event and copies it into the result when a USER element closes. A RESPONSE whose
 * STATUS is not OK stops parsing early, and parse errors are logged, both returning whatever name
 * was already collected.
 */
package com.welderia.smartcenter.data.eyeq_api.responses

import android.util.Log
import com.welderia.smartcenter.utilities.app.isDebugBuild
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class RegisterResp {

    private val TAG = "RegisterResp"

    fun parse (stringResponse:String):String{

        var name = ""
        var text = ""
        try {
            val factory = XmlPullParserFactory.newInstance()
            // With namespaces on, parser.name is the local name, so prefixed tags still match.
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            parser.setInput(StringReader(stringResponse))
            var eventType = parser.next()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "RESPONSE" -> {
                            val status = parser.getAttributeValue(null, "STATUS")
                            // A missing STATUS attribute is treated the same as a non-OK one.
                            if (status == null || status != "OK") {
                                if (isDebugBuild()) {
                                    Log.d(TAG,"status: $status")
                                }
                                return name
                            }
                        }
                    }
                    XmlPullParser.TEXT -> {
                        // Whitespace between tags also arrives as TEXT, so an empty USER element
                        // takes whatever text came last.
                        text = parser.text
                    }
                    XmlPullParser.END_TAG -> when (parser.name) {
                        "USER" -> {
                            name = text
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (e:Exception){
            Log.e(TAG,"parse exc " + e.message)
            // returns the user found before the failure, if any
            return name
        }
        return name
    }
}
