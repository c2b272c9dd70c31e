/*
 * Contract for connectivity checks; DefaultNetworkUtils implements it.
 */
package com.welderia.smartcenter.utilities.network

interface NetworkUtils {
    fun isConnected(): Boolean

    suspend fun isNetworkAvailable(): Boolean

    fun isWiFiOn(): Boolean
}
