/*
 * Declares the Wi-Fi connection tracker and hands out one lazily created
 * WifiConnectionManagerImpl.
 */
package com.welderia.smartcenter.utilities.network

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * Interface for managing the Wi-Fi connection state
 */

interface WifiConnectionManager {

    /**
     * Must be called before isWiFiConnected, which reads state initialised here.
     */
    fun start(applicationContext: Context)

    fun observeWiFiConnectionState(): LiveData<WiFiConnectionState>

    fun isWiFiConnected(): Boolean

    companion object {

        private var instance: WifiConnectionManager? = null
        fun getInstance(): WifiConnectionManager {
            if (instance == null) {
                // Created on the first call; later calls return this same object.
                instance = WifiConnectionManagerImpl()
            }
            return instance!!
        }
    }

}
