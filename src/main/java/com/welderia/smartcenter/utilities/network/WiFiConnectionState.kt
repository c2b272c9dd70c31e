package com.welderia.smartcenter.utilities.network

/**
 * Data class representing the Wi-Fi connection state
 */

data class WiFiConnectionState(
    val isWifiConnected: Boolean
)
