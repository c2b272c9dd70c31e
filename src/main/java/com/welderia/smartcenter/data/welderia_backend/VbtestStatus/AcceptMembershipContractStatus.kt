/*
 * Holds the latest result code of accepting a membership contract and turns it into an Android
 * string resource id for display. Callers pass the code in through acceptMembershipContractStatus
 * and then call getStatusMessage, which resolves the code against the Status constants and caches
 * the id in statusMessage.
 */
package com.welderia.smartcenter.data.welderia_backend.VbtestStatus

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class AcceptMembershipContractStatus {
    /**
     * Starts at UNKNOWN, so a fresh instance reports the network connection error message until a
     * code is set.
     */
    var status = Status.UNKNOWN
        private set

    @StringRes
    private var statusMessage = R.string.text_empty

    // Unlisted codes keep the previously resolved message
    @StringRes
    fun getStatusMessage(): Int {
        statusMessage = when(status) {
            Status.SUCCESS -> R.string.text_status_user_successfully_registered
            Status.CUSTOMER_NOT_FOUND -> R.string.text_status_customer_not_found
            Status.SERVER_ERROR -> R.string.text_status_server_error
            Status.SERVICE_AUTHENTICATION_FAILED -> R.string.text_status_auth_error
            Status.UNKNOWN -> R.string.text_status_network_connection_error
            Status.MEMBERSHIP_CONTRACT_IS_NULL -> R.string.text_status_membership_contract_null
            else -> statusMessage
        }
        return statusMessage
    }

    /**
     * Stores the raw code without checking it against Status.
     */
    fun acceptMembershipContractStatus(status: Int) {
        this.status = status
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val CUSTOMER_NOT_FOUND = 0
            const val SUCCESS = 1
            const val MEMBERSHIP_CONTRACT_IS_NULL = -2
            const val SERVER_ERROR = -1
            const val SERVICE_AUTHENTICATION_FAILED  = -99
            const val UNKNOWN = Int.MAX_VALUE
        }
    }
}
