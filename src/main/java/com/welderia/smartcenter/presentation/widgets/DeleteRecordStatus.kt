/*
 * Maps a status code string to a string resource for a delete-record result. Set status, then read
 * statusMessage.
 */
package com.welderia.smartcenter.presentation.widgets

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class DeleteRecordStatus {

    @Status
    var status: String = Status.UNKNOWN


    @get:StringRes
    val statusMessage: Int
        get() {

            // Codes outside the five listed keep the last resolved resource, which starts as
            // text_empty. For example, "80044009" gives delete_record_success, and a later unknown
            // code still returns delete_record_success.
            statusMessageRes = when (status) {
                Status.UNKNOWN -> R.string.text_status_network_connection_error
                Status.vrh_record_failure -> R.string.recording_request_failed
                Status.vrh_record_invalid_parameter -> R.string.delete_record_invalid_parameter
                Status.vrh_record_invalid_id -> R.string.delete_invalid_record
                Status.vrh_record_success -> R.string.delete_record_success
                else -> statusMessageRes
            }

            return statusMessageRes
        }

    @StringRes
    private var statusMessageRes = R.string.text_empty

    /**
     * A source-only marker on status; its companion holds the accepted code strings.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {


        companion object {

            const val UNKNOWN: String = "2147483647"
            const val vrh_record_success: String = "80044009"
            const val vrh_record_failure: String = "80003000"
            const val vrh_record_invalid_parameter: String = "80003001"
            const val vrh_record_invalid_id: String = "80003004"
        }
    }
}
