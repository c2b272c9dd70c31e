/*
 * Declares stored settings: location status and code, country, last update time, and a VID-checked
 * flag with no way to clear it.
 */
package com.welderia.smartcenter.toptvchannels.domain.repository

interface SharedPreferencesRepository {
    fun setLocationStatus(enabled: Boolean)
    var locationCode: String
    val isLocationEnabled: Boolean
    val isVIDCheckedBefore: Boolean
    fun setVIDCheckedBefore()
    var country: String
    var lastLocationUpdateTime: Long
}
