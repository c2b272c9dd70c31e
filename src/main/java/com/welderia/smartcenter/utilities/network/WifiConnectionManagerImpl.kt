/*
 * Tracks whether Wi-Fi is connected by combining a one-off check in start with updates from a
 * ConnectivityManager callback registered for Wi-Fi transport. Each update is written both to
 * wifiConnectionState, which isWiFiConnected reads synchronously, and to the LiveData returned by
 * observeWiFiConnectionState. start must run before isWiFiConnected, because both lateinit fields
 * are first set there.
 */
package com.welderia.smartcenter.utilities.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.welderia.smartcenter.utilities.extensions.postValueIfNew

class WifiConnectionManagerImpl : WifiConnectionManager {

    private lateinit var applicationContext: Context
    private lateinit var wifiConnectionState: WiFiConnectionState
    private val wifiConnectionLiveData = MutableLiveData<WiFiConnectionState>()

    /**
     * Fires for networks matching the Wi-Fi request; onAvailable records true and onLost records
     * false, whichever Wi-Fi network triggered it.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val newState = WiFiConnectionState(true)
            wifiConnectionLiveData.postValueIfNew(newState)
            wifiConnectionState = newState
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            val newState = WiFiConnectionState(false)
            wifiConnectionLiveData.postValueIfNew(newState)
            wifiConnectionState = newState
        }
    }

    /**
     * On API 23 and above this is true only when the current default network has Wi-Fi transport,
     * so Wi-Fi that is connected but not the default gives false; older versions query the Wi-Fi
     * network info directly. A missing service, network or capabilities object gives false.
     */
    private fun isWifiActive(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val networkCap: NetworkCapabilities?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork ?: return false
                networkCap = connectivityManager.getNetworkCapabilities(network)
                return networkCap?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

            } else {
                @Suppress("DEPRECATION")
                return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected
                    ?: false
            }
        }

        return false
    }

    private fun registerWifiCallback(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        cm.registerNetworkCallback(builder.build(), networkCallback)
    }

    /**
     * True if either the cached state or a fresh system check reports Wi-Fi, so a cached false is
     * overridden by the live check.
     */
    override fun isWiFiConnected() = wifiConnectionState.isWifiConnected || isWifiActive(applicationContext)

    override fun start(applicationContext: Context) {
        // Stored first because isWiFiConnected later re-queries the system through it.
        this.applicationContext = applicationContext
        // The startup state is recorded before the callback is registered, so a callback update
        // cannot be overwritten afterwards by this initial value.
        val newState = WiFiConnectionState(isWifiActive(applicationContext))
        wifiConnectionLiveData.postValueIfNew(newState)
        wifiConnectionState = newState
        registerWifiCallback(applicationContext)
    }

    override fun observeWiFiConnectionState() = wifiConnectionLiveData
}
