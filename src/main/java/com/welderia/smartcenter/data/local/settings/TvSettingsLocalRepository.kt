/*
 * Persists and reads the MAC address of the last connected TV.
 */
package com.welderia.smartcenter.data.local.settings

interface TvSettingsLocalRepository {
    fun getLastTvConnectedMacAddress(): String?
    fun setLastTvConnectedMacAddress(macAddress: String)
}
