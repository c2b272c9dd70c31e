/*
 * Stores the result code of registering a new user and maps it to a string resource id for showing
 * the outcome. Callers set the code with registerNewUserWithCountry2Status and then read
 * getStatusMessage, which resolves it against the Status constants and caches the result.
 */
package com.welderia.smartcenter.data.welderia_backend.VbtestStatus

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class RegisterNewUserWithCountry2Status {
    var status = Status.UNKNOWN
        private set

    @StringRes
    private var statusMessage = R.string.text_empty

    // Unlisted codes keep the previously resolved message
    @StringRes
    fun getStatusMessage(): Int {
        // All eight constants are matched; e.g. -11 gives the app name error and -10 the email
        // sending error. An unlisted code such as -5 returns whatever was resolved last, or
        // text_empty if nothing was.
        statusMessage = when(status) {
            Status.SUCCESS -> R.string.text_status_user_successfully_registered
            Status.ALREADY_REGISTERED_ACTIVE_USER -> R.string.text_status_already_registered_active_user
            Status.ALREADY_REGISTERED_INACTIVE_USER -> R.string.text_status_already_registered_inactive_user
            Status.SERVER_ERROR -> R.string.text_status_server_error
            Status.SERVICE_AUTHENTICATION_FAILED -> R.string.text_status_auth_error
            Status.UNKNOWN -> R.string.text_status_network_connection_error
            Status.EMAIL_SENDING_ERROR -> R.string.text_status_email_sending_error
            Status.INVALID_APP_NAME -> R.string.text_status_appname_error
            else -> statusMessage
        }
        return statusMessage
    }

    fun registerNewUserWithCountry2Status(status: Int) {
        this.status = status
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val ALREADY_REGISTERED_ACTIVE_USER = 0
            const val SUCCESS = 1
            const val ALREADY_REGISTERED_INACTIVE_USER = -2
            const val INVALID_APP_NAME = -11
            const val EMAIL_SENDING_ERROR = -10
            const val SERVER_ERROR = -1
            const val SERVICE_AUTHENTICATION_FAILED = -99
            const val UNKNOWN = Int.MAX_VALUE
        }
    }
}
