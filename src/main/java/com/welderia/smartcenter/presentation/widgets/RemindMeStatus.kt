/*
 * Turns a timer request's status code into the string resource shown to the user. A caller sets
 * status, which starts at UNKNOWN, and then reads statusMessage, whose getter picks the message
 * that matches that code.
 */
package com.welderia.smartcenter.presentation.widgets

import androidx.annotation.StringRes
import com.welderia.smartcenter.R

class RemindMeStatus {

    @Status
    var status: String = Status.UNKNOWN

    /**
     * With SOURCE retention the annotation only marks status as holding one of these codes, and
     * nothing checks the value at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val vrh_timer_success = "80044009"
            const val vrh_timer_failure = "80044000"
            const val vrh_timer_invalid_parameter = "80044001"
            const val vrh_timer_invalid_date_time = "80044002"
            const val vrh_timer_invalid_service = "80044003"
            const val vrh_timer_invalid_id = "80044004"
            const val vrh_timer_max_number_of_timers_reached = "80044010"
            const val vrh_timer_conflict_detected = "80044011"

            const val UNKNOWN = "2147483647"
        }
    }

    @StringRes
    var statusMessage: Int = R.string.recorded_request_saved_successfully
        get() {
            // The chosen resource is stored in the backing field before it is returned, so an
            // unlisted code returns whatever was stored last. For example, "80044011" gives the
            // conflict message, and a later unlisted code still gives it. Before any listed code
            // is read, the initial saved-successfully message is returned.
            when (status) {
                Status.vrh_timer_success -> field = R.string.vrh_timer_success
                Status.vrh_timer_failure -> field = R.string.vrh_timer_failure
                Status.vrh_timer_invalid_parameter -> field = R.string.vrh_timer_invalid_parameter
                Status.vrh_timer_invalid_date_time -> field = R.string.vrh_timer_invalid_date_time
                Status.vrh_timer_invalid_service -> field = R.string.vrh_timer_invalid_service
                Status.vrh_timer_invalid_id -> field = R.string.vrh_timer_invalid_id
                Status.vrh_timer_conflict_detected -> field = R.string.vrh_timer_conflict_detected
                Status.vrh_timer_max_number_of_timers_reached -> field = R.string.vrh_timer_max_number_of_timers_reached
                // Because status starts at UNKNOWN, a status that was never set reads as a network
                // connection error.
                Status.UNKNOWN -> field = R.string.text_status_network_connection_error
            }
            return field
        }
        private set
}
