/*
 * Persists location and channel-check settings in a private SharedPreferences file and exposes
 * each value as a property that reads storage on every access. Writes use apply(), which updates
 * the in-memory value at once and commits to disk asynchronously. Reads fall back to false, 0 or
 * an empty string when a key was never written.
 */
package com.welderia.smartcenter.toptvchannels.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.welderia.smartcenter.toptvchannels.domain.repository.SharedPreferencesRepository

class SharedPreferencesRepositoryImpl(context: Context) : SharedPreferencesRepository {
    private val preferencesName = "TOP_TV_CHANNELS_SHARED"
    private val locationStatusKey = "TOP_TV_CHANNELS_LOCATION_STATUS"
    private val lastLocationUpdateTimeKey = "TOP_TV_CHANNELS_LOCATION_UPDATE_TIME"
    private val locationCodeKey = "TOP_TV_CHANNELS_LOCATION_CODE"
    private val countryKey = "TOP_TV_CHANNELS_COUNTRY"
    private val vidCheckedBeforeKey = "TOP_TV_CHANNELS_VID_REFRESHED_BEFORE"

    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    override val isLocationEnabled: Boolean
        get() {
            return preferences.getBoolean(locationStatusKey, false)
        }

    override val isVIDCheckedBefore: Boolean
        get() {
            return preferences.getBoolean(vidCheckedBeforeKey, false)
        }

    override fun setLocationStatus(enabled: Boolean) {
        preferences.edit().putBoolean(locationStatusKey, enabled).apply()
    }

    /**
     * The flag only moves one way: nothing here writes false, so once set it stays true.
     */
    override fun setVIDCheckedBefore() {
        preferences.edit().putBoolean(vidCheckedBeforeKey, true).apply()
    }

    override var lastLocationUpdateTime: Long
        get() {
            // Returns 0 until an update time has been stored.
            return preferences.getLong(lastLocationUpdateTimeKey, 0L)
        }
        set(time) {
            preferences.edit().putLong(lastLocationUpdateTimeKey, time).apply()
        }

    override var locationCode: String
        get() {
            // The elvis keeps the result non-null for Kotlin callers even if the platform returns
            // null.
            return preferences.getString(locationCodeKey, "") ?: ""
        }
        set(code) {
            preferences.edit().putString(locationCodeKey, code).apply()
        }

    override var country: String
        get() {
            return preferences.getString(countryKey, "") ?: ""
        }
        set(country) {
            preferences.edit().putString(countryKey, country).apply()
        }
}
