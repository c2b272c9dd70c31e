/*
 * Wraps an integer status code from a user-info update and turns it into a string resource ID for
 * display. The code is set once in the constructor and defaults to UNKNOWN. The nested Status
 * companion holds the codes that statusMessage recognises, so callers compare against or pass in
 * those constants.
 */
package com.welderia.smartcenter.data.welderia_backend.VbtestStatus

import androidx.annotation.StringRes
import com.welderia.smartcenter.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Suppress("unused")
class UpdateUserInfoStatus(val status: Int = Status.UNKNOWN) {
    /**
     * The getter recomputes the ID from status on every read and stores it in the backing field. A
     * code missing from the when keeps the previous field value, which is text_empty the first
     * time, so unrecognised codes show the empty string. The private setter leaves the getter as
     * the only writer.
     */
    @StringRes
    var statusMessage: Int = R.string.text_empty
        get() {
            field = when (status) {
                Status.SUCCESS -> R.string.text_status_user_successfully_registered
                Status.NO_TOKEN_AND_PASSWORD_FOUND -> R.string.text_status_no_token_and_password
                Status.INVALID_TOKEN -> R.string.text_status_invalid_token
                Status.PASSWORD_INCORRECT -> R.string.text_status_password_incorrect
                Status.NOT_VALID_USER -> R.string.text_status_not_valid_user
                Status.CUSTOMER_NOT_FOUND -> R.string.text_status_customer_not_found
                // Two distinct codes share one message: a status of -6 or -10 both yield
                // text_status_server_error.
                Status.SERVER_ERROR, Status.SERVER_ERROR_1 -> R.string.text_status_server_error
                Status.INACTIVE_CUSTOMER -> R.string.text_status_inactive_customer
                Status.AGREEMENT_ERROR -> R.string.text_status_agreement_error
                Status.INVALID_MEMBERSHIP_CONTRACT_VERSION -> R.string.text_status_invalid_membership_contract_version
                Status.INVALID_PRIVACY_POLICY_VERSION -> R.string.text_status_invalid_privacy_policy_version
                Status.UNKNOWN -> R.string.text_status_network_connection_error
                Status.SERVICE_AUTHENTICATION_FAILED -> R.string.text_status_auth_error
                else -> field
            }
            return field
        }
        private set

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val SUCCESS = 1
            const val CUSTOMER_NOT_FOUND = 0
            const val NOT_VALID_USER = -1
            const val PASSWORD_INCORRECT = -2
            /**
             * These expressions evaluate to -13 and -14.
             */
            const val NO_TOKEN_AND_PASSWORD_FOUND = -12 - 1
            const val INVALID_TOKEN = -12 - 2
            const val AGREEMENT_ERROR = -9
            const val INACTIVE_CUSTOMER = -5
            const val SERVER_ERROR = -6
            const val INVALID_MEMBERSHIP_CONTRACT_VERSION = -7
            const val INVALID_PRIVACY_POLICY_VERSION = -8
            const val SERVER_ERROR_1 = -10
            const val SERVICE_AUTHENTICATION_FAILED = -99
            /**
             * UNKNOWN is the constructor default and maps to the network connection error text, so
             * an instance built without a code reports a connection problem.
             */
            const val UNKNOWN = Integer.MAX_VALUE
        }
    }
}
