/*
 * Holds the result code of a login with Welderia and turns it into a string resource id for the
 * UI. loginWithWelderiaStatus stores the code, and getStatusMessage maps it over eleven Status
 * constants. For unrecognized codes it keeps the id already held in statusMessage.
 */
package com.welderia.smartcenter.data.welderia_backend.VbtestStatus

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class LoginWithWelderiaStatus {
    var status = Status.UNKNOWN
        private set

    @StringRes
    private var statusMessage = R.string.text_empty

    // Unlisted codes keep the previously resolved message
    @StringRes
    fun getStatusMessage(): Int {
        // Each of the eleven constants has its own branch. For example, a code of -4 returns the
        // agreement-not-accepted message, while 1 matches nothing and falls to else.
        statusMessage = when(status) {
            Status.SUCCESS -> R.string.text_status_user_successfully_registered
            Status.USER_IS_NOT_REGISTERED -> R.string.text_status_user_not_registered
            Status.USER_IS_NOT_ACTIVE -> R.string.text_status_already_registered_inactive_user
            Status.INVALID_MEMBERSHIP_CONTRACT_VERSION -> R.string.text_status_invalid_membership_contract_version
            Status.INVALID_PRIVACY_POLICY_VERSION -> R.string.text_status_invalid_privacy_policy_version
            Status.SERVER_ERROR -> R.string.text_status_server_error
            Status.SERVICE_AUTHENTICATION_FAILED -> R.string.text_status_auth_error
            Status.UNKNOWN -> R.string.text_status_network_connection_error
            Status.THE_CURRENT_AGREEMENT_HAS_NOT_BEEN_ACCEPTED -> R.string.text_status_current_agreement_has_not_been_accepted
            Status.PASSWORD_INCORRECT -> R.string.text_status_password_incorrect
            Status.AGREEMENT_ERROR -> R.string.text_status_agreement_error
            else -> statusMessage
        }
        return statusMessage
    }

    fun loginWithWelderiaStatus(status: Int) {
        this.status = status
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            /**
             * Success is 200 in this class, unlike the other status classes here, where it is 1.
             */
            const val SUCCESS = 200
            const val USER_IS_NOT_REGISTERED = 0
            const val USER_IS_NOT_ACTIVE = -3
            /**
             * Here -2 means a wrong password, but the same number carries other meanings in the
             * other status classes, so codes are read per class.
             */
            const val PASSWORD_INCORRECT = -2
            const val INVALID_MEMBERSHIP_CONTRACT_VERSION = -7
            const val INVALID_PRIVACY_POLICY_VERSION = -8
            const val SERVER_ERROR = -1
            const val SERVICE_AUTHENTICATION_FAILED  = -99
            const val THE_CURRENT_AGREEMENT_HAS_NOT_BEEN_ACCEPTED = -4
            const val AGREEMENT_ERROR = -9
            const val UNKNOWN = Int.MAX_VALUE
        }
    }
}
