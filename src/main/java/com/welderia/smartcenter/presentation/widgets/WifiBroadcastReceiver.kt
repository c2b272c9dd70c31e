/*
 * Listens for Wi-Fi supplicant state broadcasts while connecting to the network named by ssid,
 * using the WiseFy instance to read the currently connected network. The completed and associating
 * states only produce debug-build logs. Scanning or disconnection makes the receiver unregister
 * itself from the context that delivered the broadcast.
 */
package com.welderia.smartcenter.presentation.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.util.Log
import com.isupatches.wisefy.WiseFy
import com.welderia.smartcenter.utilities.app.isDebugBuild

class WifiBroadcastReceiver() : BroadcastReceiver() {

    var mWiseFy: WiseFy? = null
    var ssid: String? = null

    /**
     * The no-argument constructor leaves both fields null.
     */
    constructor(mWiseFy: WiseFy, ssid: String) : this() {
        this.mWiseFy = mWiseFy
        this.ssid = ssid
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Every other action is ignored.
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == action) {
            val newState = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
            if (newState == SupplicantState.COMPLETED) {
                val connectedNetworkSsid = mWiseFy?.currentNetwork?.ssid
                // The comparison is case-sensitive. If mWiseFy or its current network is null, the
                // left side is null, and Kotlin's nullable equals then matches only when ssid is
                // also null.
                if (connectedNetworkSsid.equals(ssid, ignoreCase = false)) {
                    if (isDebugBuild()) {
                        Log.d("success", "")
                    }
                }
            } else if (newState == SupplicantState.ASSOCIATING) {
                if (isDebugBuild()) {
                    Log.d("associate", "")
                }
            } else if (newState == SupplicantState.SCANNING || newState == SupplicantState.DISCONNECTED) {
                // Passes itself, so no further state changes reach this receiver.
                unregisterFromWifiConnectionBroadcast(context, this)
            }
        }
    }

    fun unregisterFromWifiConnectionBroadcast(context: Context, wifiConnectionBroadcastReceiver: WifiBroadcastReceiver) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onReceive from failing in that case.
        try {
            context.unregisterReceiver(wifiConnectionBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
