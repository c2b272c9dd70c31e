/*
 * Maps a recording request's status code string to an Android string resource for display. Callers
 * set status, usually to one of the code constants in Status, and then read statusMessage. The
 * getter picks the matching resource and stores it in its backing field, so the two properties
 * share state. A status that matches no code leaves the message from the last matching read, or
 * the initial default.
 */
package com.welderia.smartcenter.presentation.widgets

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class RecordOnStatus {

    /**
     * The annotation only marks the property, so any string can be assigned. It starts as UNKNOWN,
     * so an unset instance reports the network-connection-error message.
     */
    @Status
    var status: String = Status.UNKNOWN

    /**
     * With source retention the annotation is dropped at compile time; it only groups the code
     * constants and tags status.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val vrh_record_success = "80003009"
            const val vrh_record_failure = "80003000"
            const val vrh_record_invalid_parameter = "80003001"
            const val vrh_record_invalid_date_time = "80003002"
            const val vrh_record_invalid_service = "80003003"
            const val vrh_record_invalid_id = "80003004"
            const val vrh_record_dvr_module_no_space = "80003010"
            const val vrh_record_dvr_module_needs_format = "80003011"
            const val vrh_record_dvr_max_time_is_exceeded = "80003012"
            const val vrh_record_dvr_record_is_already_set = "80003013"
            const val vrh_record_dvr_cannot_be_added = "80003014"
            const val vrh_record_conflict_detected = "80003015"

            const val UNKNOWN = "2147483647"
        }
    }

    /**
     * This default is returned only if status is set to a string matching no code before the first
     * read.
     */
    @StringRes
    var statusMessage: Int = R.string.recorded_request_saved_successfully
        get() {
            // There is no else branch, so an unmatched code keeps the stored value. For example,
            // setting "80003000", reading, then setting "123" still yields
            // recording_request_failed.
            when (status) {
                Status.vrh_record_failure -> field = R.string.recording_request_failed
                Status.vrh_record_invalid_parameter -> field = R.string.vrh_record_invalid_parameter
                Status.vrh_record_invalid_date_time -> field = R.string.vrh_record_invalid_date_time
                Status.vrh_record_invalid_service -> field = R.string.vrh_record_invalid_service
                Status.vrh_record_invalid_id -> field = R.string.vrh_record_invalid_id
                Status.vrh_record_success -> field = R.string.vrh_record_success
                Status.vrh_record_dvr_module_no_space -> field = R.string.vrh_record_dvr_module_no_space
                Status.vrh_record_dvr_module_needs_format -> field = R.string.vrh_record_dvr_module_needs_format
                Status.vrh_record_dvr_max_time_is_exceeded -> field = R.string.vrh_record_dvr_max_time_is_exceeded
                Status.vrh_record_dvr_record_is_already_set -> field = R.string.vrh_record_dvr_record_is_already_set
                Status.vrh_record_dvr_cannot_be_added -> field = R.string.vrh_record_dvr_cannot_be_added
                Status.vrh_record_conflict_detected -> field = R.string.vrh_record_conflict_detected
                Status.UNKNOWN -> field = R.string.text_status_network_connection_error
            }
            return field
        }
        /**
         * With the setter private, only the getter's mapping can change the value.
         */
        private set
}
