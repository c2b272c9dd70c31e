/*
 * Records the result code of a CRM password change and maps it to a string resource id for the UI.
 * The code is set with changeCrmPasswordStatus, and getStatusMessage then picks the id with a when
 * over the Status constants. It remembers that id, so an unrecognized code reuses the previous
 * answer.
 */
package com.welderia.smartcenter.data.welderia_backend.VbtestStatus

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class ChangeCrmPasswordStatus {
    var status = Status.UNKNOWN
        private set

    /**
     * Starts as text_empty, so an unlisted code read before any listed one yields that empty-text
     * resource.
     */
    @StringRes
    private var statusMessage = R.string.text_empty

    // Unlisted codes keep the previously resolved message
    @StringRes
    fun getStatusMessage(): Int {
        statusMessage = when(status)  {
            Status.SUCCESS -> R.string.text_status_user_successfully_registered
            Status.SERVER_ERROR -> R.string.text_status_server_error
            Status.SERVICE_AUTHENTICATION_FAILED -> R.string.text_status_auth_error
            Status.USER_IS_NOT_REGISTERED -> R.string.text_status_user_not_registered
            Status.INVALID_TOKEN -> R.string.text_status_invalid_token
            Status.UNKNOWN -> R.string.text_status_network_connection_error
            else -> statusMessage
        }
        return statusMessage
    }

    fun changeCrmPasswordStatus(status: Int) {
        this.status = status
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val USER_IS_NOT_REGISTERED = 0
            const val SUCCESS = 1
            const val INVALID_TOKEN = -2
            const val SERVER_ERROR = -1
            const val SERVICE_AUTHENTICATION_FAILED = -99
            const val UNKNOWN = Int.MAX_VALUE
        }
    }
}
