/*
 * Keeps the privacy-policy request's result as a string code and maps error codes to string
 * resource ids. getPrivacyPolicyStatus stores the code, and getStatusMessage matches it by exact
 * string equality against the Status constants, so "-01" or " -1" would not match "-1".
 */
package com.welderia.smartcenter.data.welderia_backend.VbtestStatus

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class GetPrivacyPolicyStatus {
    var status = Status.UNKNOWN.toString()
        private set

    /**
     * SUCCESS has no branch, so setting "1" on a fresh instance returns this initial success
     * message.
     */
    @StringRes
    private var statusMessage = R.string.text_status_user_successfully_privacy_policy

    // Unlisted codes keep the previously resolved message
    @StringRes
    fun getStatusMessage(): Int {
        statusMessage = when(status) {
            Status.SERVER_ERROR.toString() -> R.string.text_status_server_error
            Status.SERVICE_AUTHENTICATION_FAILED.toString() -> R.string.text_status_auth_error
            Status.UNKNOWN.toString() -> R.string.text_status_network_connection_error
            else -> statusMessage
        }
        return statusMessage
    }

    fun getPrivacyPolicyStatus(status: String) {
        this.status = status
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val SUCCESS = "1"
            const val SERVER_ERROR = "-1"
            const val SERVICE_AUTHENTICATION_FAILED  = "-99"
            const val UNKNOWN = "2147483647"
        }
    }
}
