/*
 * Keeps the last connected TV's MAC address in the app's default shared preferences under one
 * fixed key.
 */
package com.welderia.smartcenter.data.local.settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class TvSettingsSharedPreferencesLocalRepository(
    context: Context,
) : TvSettingsLocalRepository {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns null until a value has been written.
     */
    override fun getLastTvConnectedMacAddress(): String? = preferences.getString(
        KEY_LAST_USED_TV_MAC,
        null,
    )

    /**
     * apply() writes to disk asynchronously, but a read right after it already sees the new value.
     */
    override fun setLastTvConnectedMacAddress(macAddress: String) = preferences.edit()
        .putString(
            KEY_LAST_USED_TV_MAC,
            macAddress,
        )
        .apply()

    companion object {
        private const val KEY_LAST_USED_TV_MAC = "key_last_used_tv_mac"
    }
}
