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

    override fun setVIDCheckedBefore() {
        preferences.edit().putBoolean(vidCheckedBeforeKey, true).apply()
    }

    override fun getLastLocationUpdateTime(): Long {
        return preferences.getLong(lastLocationUpdateTimeKey, 0L)
    }

    override fun setLastLocationUpdateTime(time: Long) {
        preferences.edit().putLong(lastLocationUpdateTimeKey, time).apply()
    }

    override fun getLocationCode(): String {
        return preferences.getString(locationCodeKey, "") ?: ""
    }

    override fun setLocationCode(code: String) {
        preferences.edit().putString(locationCodeKey, code).apply()
    }

    override fun getCountry(): String {
        return preferences.getString(countryKey, "") ?: ""
    }

    override fun setCountry(country: String) {
        preferences.edit().putString(countryKey, country).apply()
    }
}
