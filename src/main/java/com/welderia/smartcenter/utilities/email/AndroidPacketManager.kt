/*
 * Finds the class name of an activity in a given package that can handle an intent, by scanning
 * the package manager's matches in the order they are returned.
 */
package com.welderia.smartcenter.utilities.email

import android.content.Context
import android.content.Intent

class AndroidPacketManager {

    companion object {

        fun getActivityFromPacketName(context: Context, filter: Intent?, packetName: String): String? {

            var activity: String? = null

            val pm = context.packageManager

            // filter must be non-null, since the !! throws NullPointerException on null.
            val lai = pm.queryIntentActivities(filter!!, 0)

            for (ri in lai) {
                if (ri.activityInfo.packageName == packetName) {
                    activity = ri.activityInfo.name
                    if (activity != null && activity.isNotEmpty()) {
                        break
                    }
                }
            }

            return activity
        }
    }
}
