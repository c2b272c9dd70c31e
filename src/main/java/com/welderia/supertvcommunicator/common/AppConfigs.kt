/*
 * Holds one lazily created, in-memory AppConfigs whose PIN verification flag starts false on each
 * process start.
 */
package com.welderia.supertvcommunicator.common

class AppConfigs {

    companion object {
        private var instance: AppConfigs? = null
        fun getInstance(): AppConfigs {
            if (instance == null) {
                instance = AppConfigs()
            }
            return instance!!
        }
    }

    var pinVerificationStatus = false
}
