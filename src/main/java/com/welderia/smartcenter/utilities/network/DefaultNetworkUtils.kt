/*
 * Answers connectivity questions through Android system services: isConnected reads the active
 * network info from ConnectivityManager, isNetworkAvailable adds a TCP connect to a configurable
 * host and port, and isWiFiOn asks WifiManager whether the Wi-Fi radio is enabled. The socket
 * probe runs only when isConnected is already true.
 */
package com.welderia.smartcenter.utilities.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import java.net.InetSocketAddress
import java.net.Socket

class DefaultNetworkUtils(private val context: Context) : NetworkUtils {

    companion object

    /**
     * Any exception, such as a timeout, refused connection or unresolved host, yields false; the
     * connect blocks the calling thread.
     */
    private fun canConnect(host: String, port: Int, timeout: Int) = try {
        val socket = Socket()
        socket.connect(InetSocketAddress(host, port), timeout)
        socket.close()
        true
    } catch (e: Exception) {
        false
    }

    private fun getNetworkInfo(): NetworkInfo? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo
    }

    override fun isConnected(): Boolean {
        val info = getNetworkInfo()
        return info?.isConnected ?: false
    }

    override suspend fun isNetworkAvailable(): Boolean {
        // settings "smartcenter.netcheck.host" / "smartcenter.netcheck.port"; runs and tests point them at 127.0.0.1
        val host = System.getProperty("smartcenter.netcheck.host", "8.8.8.8")
        // A non-numeric port property throws NumberFormatException here.
        val port = System.getProperty("smartcenter.netcheck.port", "53").toInt()
        // The 10000 ms timeout means a call can block for up to 10 seconds, since no dispatcher
        // switch happens.
        return if (isConnected()) canConnect(host, port, 10000) else false
    }

    override fun isWiFiOn(): Boolean {
        // A missing WifiManager falls through the safe cast to null and reports false.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifiManager?.isWifiEnabled == true
    }
}
