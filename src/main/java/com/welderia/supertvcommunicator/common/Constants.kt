/*
 * Writes connection logs only in debug builds, with the prefix used both as tag and message
 * prefix.
 */
package com.welderia.supertvcommunicator.common

import android.util.Log

object Constants {

    object LogConstants {
        const val CONNECTION_LOG_PREFIX = "TEST DLNA"

        @JvmStatic
        fun connectionLog(message: String) {
            if (isDebugBuild())
                // For message "found", the log reads "TEST DLNA :: found".
                Log.d(CONNECTION_LOG_PREFIX, "$CONNECTION_LOG_PREFIX :: $message")
        }
    }

}
