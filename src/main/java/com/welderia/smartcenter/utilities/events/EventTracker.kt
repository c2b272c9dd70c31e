/*
 * Sends events to Firebase Analytics through a shared instance that init creates together with the
 * FirebaseAnalytics handle. Callers must call init with a Context before getInstance; until then
 * getInstance logs an error and returns null. Each logging method builds or takes a Bundle and
 * passes it to logEvent.
 */
package com.welderia.smartcenter.utilities.events

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class EventTracker {

    companion object {

        val TAG = "EventTracker"


        private var instance: EventTracker? = null
        private var myFirebaseAnalytics: FirebaseAnalytics? = null

        fun init(context: Context) {
            myFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            instance = EventTracker()
        }

        @Synchronized
        fun getInstance(): EventTracker? {
            if (instance == null) {
                Log.e(TAG, "Event tracker should be initialized.")
            }

            return instance
        }
    }

    /**
     * Logs the screen_view event, using the same name as both screen name and screen class.
     */
    fun setScreenName(name:String){
        var bundle =Bundle()
        bundle.putString("screen_name",name)
        bundle.putString("screen_class",name)
        myFirebaseAnalytics?.logEvent("screen_view",bundle)
    }


    fun saveEvent(eventType: String) {
        val bundle = Bundle()
        myFirebaseAnalytics?.logEvent(eventType, bundle)
    }

    fun saveEvent(eventType: String, event: String) {
        val bundle = Bundle()
        bundle.putString("value", event)
        myFirebaseAnalytics?.logEvent(eventType, bundle)
    }

    fun saveEvent(eventType: String, bundle: Bundle) {
        myFirebaseAnalytics?.logEvent(eventType, bundle)
    }

    fun saveEvent(eventType: String, result: Boolean) {
        val bundle = Bundle()
        // The Boolean goes in as a string: true gives EventType.SUCCESS and false gives
        // EventType.FAIL.
        bundle.putString("result", if (result) EventType.SUCCESS else EventType.FAIL)
        myFirebaseAnalytics?.logEvent(eventType, bundle)
    }
}
