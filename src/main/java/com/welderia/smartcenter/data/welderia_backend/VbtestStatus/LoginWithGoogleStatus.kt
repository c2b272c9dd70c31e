/*
 * Tracks the result code of a Google login and converts it to a string resource id describing the
 * outcome. The code goes in through the member function LoginWithGoogleStatus, which shares the
 * class name but is a normal method called on an instance, not a constructor. getStatusMessage
 * then resolves the stored code and caches the id.
 */
package com.welderia.smartcenter.data.welderia_backend.VbtestStatus

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class LoginWithGoogleStatus {
    /**
     * Defaults to UNKNOWN, which maps to the network connection error message.
     */
    var status = Status.UNKNOWN
        private set

    @StringRes
    private var statusMessage = R.string.text_empty

    // Unlisted codes keep the previously resolved message
    @StringRes
    fun getStatusMessage(): Int {
        // Every Status constant has a branch; for example, after LoginWithGoogleStatus(-8) this
        // yields the invalid privacy policy version message.
        statusMessage = when(status) {
            Status.SUCCESS -> R.string.text_status_user_successfully_registered
            Status.GOOGLE_TOKEN_IS_NOT_VERIFIED -> R.string.text_status_not_valid_token
            Status.INVALID_MEMBERSHIP_CONTRACT_VERSION -> R.string.text_status_invalid_membership_contract_version
            Status.INVALID_PRIVACY_POLICY_VERSION -> R.string.text_status_invalid_privacy_policy_version
            Status.SERVER_ERROR -> R.string.text_status_server_error
            Status.SERVICE_AUTHENTICATION_FAILED -> R.string.text_status_auth_error
            Status.UNKNOWN -> R.string.text_status_network_connection_error
            Status.AGREEMENT_ERROR -> R.string.text_status_agreement_error
            else -> statusMessage
        }
        return statusMessage
    }

    fun LoginWithGoogleStatus(status: Int) {
        this.status = status
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val SUCCESS = 1
            const val GOOGLE_TOKEN_IS_NOT_VERIFIED = -2
            const val AGREEMENT_ERROR = -9
            const val INVALID_PRIVACY_POLICY_VERSION = -8
            const val INVALID_MEMBERSHIP_CONTRACT_VERSION = -7
            const val SERVER_ERROR = -1
            const val SERVICE_AUTHENTICATION_FAILED = -99
            const val UNKNOWN = Int.MAX_VALUE
        }
    }
}
