/*
 * Holds event names and other string constants for EventTracker, in the companion object of an
 * annotation class kept at runtime. Each value equals its own name, except REMOTE_OPEN_NETFLIX and
 * REMOTE_OPEN_YOUTUBE. Most entries are const vals. A second group is private fields exposed
 * through read-only properties with custom getters, so those names are not compile-time constants.
 * SUCCESS and FAIL are the two values EventTracker stores under the result key.
 */
package com.welderia.smartcenter.utilities.events

/**
 * RUNTIME retention keeps the annotation visible to reflection, but the constants live in the
 * companion object and do not depend on it.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class EventType {

    companion object {

        const val OPEN_APPLICATION_TAB = "OPEN_APPLICATION_TAB"
        const val OPEN_DASHBOARD_TAB = "OPEN_DASHBOARD_TAB"
        const val OPEN_GUIDE_TAB = "OPEN_GUIDE_TAB"
        const val OPEN_REMOTE_TAB = "OPEN_REMOTE_TAB"
        const val OPEN_PROFILE_TAB = "OPEN_PROFILE_TAB"
        const val OPEN_REMINDERS_RECORDINGS = "OPEN_REMINDERS_RECORDINGS"
        const val ONLINE = "ONLINE"
        const val OFFLINE = "OFFLINE"
        const val OPEN_CHANNEL_LIST = "OPEN_CHANNEL_LIST"
        const val CHANGE_CHANNEL_INDEX = "CHANGE_CHANNEL_INDEX"
        const val OPEN_NUMBERS_PAGE = "OPEN_NUMBERS_PAGE"
        const val OPEN_TAP_PAGE = "OPEN_TAP_PAGE"
        const val GUIDE_CLICK_CHANNEL = "GUIDE_CLICK_CHANNEL"
        const val GUIDE_CLICK_PROGRAM = "GUIDE_CLICK_PROGRAM"
        const val RECORD_ON_TV = "RECORD_ON_TV"
        const val REMIND_ME = "REMIND_ME"
        const val OPEN_PRIVACY_POLICY = "OPEN_PRIVACY_POLICY"
        const val OPEN_TERMS_CONDITION = "OPEN_TERMS_CONDITION"
        const val OPEN_ABOUT = "OPEN_ABOUT"
        const val DELETE_TV = "DELETE_TV"
        const val OPEN_MICROPHONE = "OPEN_MICROPHONE"
        const val OPEN_KEYBOARD = "OPEN_KEYBOARD"
        const val APPLICATION_SEARCH = "APPLICATION_SEARCH"
        const val CHANNEL_LIST_SEARCH = "CHANNEL_LIST_SEARCH"
        const val PROGRAM_CHANNEL_SEARCH = "PROGRAM_CHANNEL_SEARCH"
        const val REMOTE_APP_MODE = "REMOTE_APP_MODE"
        const val REMOTE_ADVANCED_MODE = "REMOTE_ADVANCED_MODE"
        const val REMOTE_SIMPLE_MODE = "REMOTE_SIMPLE_MODE"
        const val REMOTE_MOUSE_MODE = "REMOTE_MOUSE_MODE"
        const val REMOTE_CONTROL = "REMOTE_CONTROL"
        /**
         * The value is OPEN_NETFLIX rather than the constant's own name, so events logged under it
         * carry no REMOTE_ prefix, and the same holds for REMOTE_OPEN_YOUTUBE.
         */
        const val REMOTE_OPEN_NETFLIX = "OPEN_NETFLIX"
        const val REMOTE_OPEN_YOUTUBE = "OPEN_YOUTUBE"
        const val DELETE_REMINDER = "DELETE_REMINDER"
        const val DELETE_RECORDER = "DELETE_RECORDER"
        const val SHARE_VIDEO = "SHARE_VIDEO"
        const val SHARE_MUSIC = "SHARE_MUSIC"
        const val SHARE_IMAGE = "SHARE_IMAGE"
        const val SHARE_FOLLOW_ME = "SHARE_FOLLOW_ME"
        const val SEND_VOICE_COMMAND = "SEND_VOICE_COMMAND"
        const val CLICK_ALEXA_BUTTON = "CLICK_ALEXA_BUTTON"
        const val CLICK_PROGRAM_ON_SEARCH = "CLICK_PROGRAM_ON_SEARCH"
        const val CLICK_CHANNEL_ON_SEARCH = "CLICK_CHANNEL_ON_SEARCH"
        const val REMOTE_MAIN_PAGE = "REMOTE_MAIN_PAGE"
        const val TV_POWER_OFF_ON = "TV_POWER_OFF_ON"
        const val CLICK_ADD_NEW_TV = "CLICK_ADD_NEW_TV"
        const val CLICK_RECOMMENDED_PROGRAM = "CLICK_RECOMMENDED_PROGRAM"
        const val CLICK_POPULAR_APPLICATION = "CLICK_POPULAR_APPLICATION"
        const val CLICK_TODAYS_PRIMETIME = "CLICK_TODAYS_PRIMETIME"
        const val OPEN_MY_TVS = "OPEN_MY_TVS"
        const val CLICK_REFRESH_FOR_TV_SEARCH = "CLICK_REFRESH_FOR_TV_SEARCH"
        const val CLICK_APPLICATION = "CLICK_APPLICATION"

        /**
         * These backing fields are private, so code outside can read them only through the getter
         * properties below, whose names match the values.
         */
        private val changeChannelSuccess = "TOPTVCHANNELS_CHANGE_CH_SUCCESS"
        private val changeChannelFail = "TOPTVCHANNELS_CHANGE_CH_FAIL"
        private val edit = "TOPTVCHANNELS_EDIT"
        private val locationOn = "TOPTVCHANNELS_LOCATION_ON"
        private val locationOff = "TOPTVCHANNELS_LOCATION_OFF"
        private val locationRefresh = "TOPTVCHANNELS_LOCATION_REFRESH"
        private val slide = "TOPTVCHANNELS_SLIDE"
        private val vid= "VID"
        private val index= "INDEX"
        private val pinFail = "PIN_FAIL"

        private val tvVersion = "TV_VERSION"
        private val veryPin = "VERY_PIN"
        private val tryCount = "TRY_COUNT"

        /**
         * EventTracker.saveEvent(eventType, result) stores one of these two under the result key,
         * so changing them changes what is reported for every Boolean result.
         */
        const val SUCCESS = "SUCCESS"
        const val FAIL = "FAIL"

        /**
         * This is a property with a custom getter rather than a const val, so each read calls the
         * getter and the name cannot be used as an annotation argument or anywhere else a
         * compile-time constant is required.
         */
        val TOPTVCHANNELS_CHANGE_CH_SUCCESS : String
            get() {
                return changeChannelSuccess
            }

        val TOPTVCHANNELS_CHANGE_CH_FAIL : String
            get() {
                return changeChannelFail
            }

        val TOPTVCHANNELS_EDIT : String
            get() {
                return edit
            }

        val TOPTVCHANNELS_LOCATION_ON : String
            get() {
                return locationOn
            }

        val TOPTVCHANNELS_LOCATION_OFF : String
            get() {
                return locationOff
            }

        val TOPTVCHANNELS_LOCATION_REFRESH : String
            get() {
                return locationRefresh
            }

        val TOPTVCHANNELS_SLIDE : String
            get() {
                return slide
            }

        /**
         * VID, INDEX and the getters after them follow the same pattern, each returning the
         * private field with the matching camel-case name.
         */
        val VID : String
            get() {
                return vid
            }

        val INDEX : String
            get() {
                return index
            }

        val PIN_FAIL : String
            get() {
                return pinFail
            }

        val TV_VERSION : String
            get() {
                return tvVersion
            }

        val VERY_PIN : String
            get() {
                return veryPin
            }

        val TRY_COUNT : String
            get() {
                return tryCount
            }
    }

}
