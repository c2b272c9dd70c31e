/*
 * Each function packs TV details into a Bundle and logs it under a fixed event name through the
 * FirebaseAnalytics instance of the given context; nothing is kept between calls.
 */
package com.welderia.smartcenter.utilities.fbevents

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.supertvcommunicator.TV

// Firebase Analytics events about the connected TV
object SmartCenterEvents {

    fun tvConnection(context: Context, displayName: String?) {
        val bundle = Bundle()
        bundle.putString("tv_name", displayName)
        FirebaseAnalytics.getInstance(context).logEvent("TV_CONNECTION", bundle)
    }

    fun tvInfo(context: Context, tv: TV) {
        val bundle = Bundle()
        bundle.putString("tv_name", tv.displayName)
        bundle.putString("model_name", tv.modelName)
        // The version key comes from EventType, while the other keys are literals here.
        bundle.putString(EventType.TV_VERSION, tv.version)
        bundle.putString("dial_version", tv.dialVersion)
        FirebaseAnalytics.getInstance(context).logEvent("TV_INFO", bundle)
    }
}
