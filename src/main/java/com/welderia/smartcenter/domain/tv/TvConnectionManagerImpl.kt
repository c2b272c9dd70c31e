/*
 * Reconnects to the most recently used TV whenever Wi-Fi comes up, or when a caller asks. A Wi-Fi
 * observer registered at construction calls connectToTheLastTv, which launches one coroutine only
 * when no job is active, no TV is online and Wi-Fi is connected. That coroutine loads the stored
 * TV by its saved MAC address, connects to it, then scans for up to 5 seconds and reconnects if
 * the TV now has a different IP. The connectJob field is the shared state that both guards against
 * starting again and allows cancelling.
 */
package com.welderia.smartcenter.domain.tv

import android.content.Context

import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.DBTV
import com.welderia.smartcenter.domain.settings.tv.TvSettingsOrchestrator
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.supertvcommunicator.v2.safeResume
import com.welderia.smartcenter.utilities.network.WifiConnectionManager
import com.welderia.supertvcommunicator.EmptyTvDetectionListener
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.TVDetectionListener
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

class TvConnectionManagerImpl(
    private val context: Context,
    private val tvSettingsOrchestrator: TvSettingsOrchestrator,
    private val wifiConnectionManager: WifiConnectionManager,
) : TvConnectionManager {

    /**
     * Holds the running reconnect coroutine; its isActive state is what isConnectingTvTheLastTv
     * reports.
     */
    private var connectJob: Job? = null
    private val tvDatabase: TVDataBase = TVDataBase.getInstance(context)

    init {
        // observeForever has no lifecycle owner, so this observer stays registered; each connected
        // emission still passes through the canConnectToLastTv checks.
        wifiConnectionManager.observeWiFiConnectionState().observeForever {
            if (it.isWifiConnected) {
                connectToTheLastTv()
            }
        }
    }

    /**
     * Checks run in order: an active job, a TV already online, then no Wi-Fi; any one of them
     * blocks a new launch.
     */
    private fun canConnectToLastTv(): Boolean {
        if (isConnectingTvTheLastTv()) {
            return false
        }

        if (isTvOnline()) {
            return false
        }

        if (!wifiConnectionManager.isWiFiConnected()) {
            return false
        }

        return true
    }

    private fun isTvOnline(): Boolean {
        // A null current TV counts as offline.
        return VSSuperTVCommunicator.getInstance().tv?.isOnline ?: false
    }

    private fun isIpAddressChanged(dbtv: DBTV, tv: TV): Boolean {
        return dbtv.ip_address != tv.ipAddress
    }

    // Detects the TV with the given MAC address; returns null when the timeout expires first.
    private suspend fun scanForTv(
        macAddress: String,
        timeoutMillis: Long
    ): TV? {
        val tv = withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine { cont ->
                VSSuperTVCommunicator.getInstance()
                    .setTVDetectionListener(object : TVDetectionListener {
                        override fun onTVFound(tv: TV?): Int {
                            // TVs with another MAC are ignored, so the coroutine stays suspended
                            // until a match or the timeout.
                            if (tv?.macAddress == macAddress) {
                                cont.safeResume(tv)
                            }
                            return 1
                        }

                        override fun tvRemovedByFilter(
                            whichFilter: String?,
                            tvInfo: String?
                        ) {
                        }

                        override fun onTvDetectionStarted() {
                        }

                        override fun onTvDetectionStopped(notifyUser: Boolean) {
                        }

                    })

                VSSuperTVCommunicator.getInstance().startDetectTVs()
            }

        }


        // Runs after both a match and a timeout, stopping detection and replacing the listener so
        // later detections no longer reach the finished continuation.
        VSSuperTVCommunicator.getInstance().stopDetectTvs(false)
        VSSuperTVCommunicator.getInstance().setTVDetectionListener(EmptyTvDetectionListener())
        return tv
    }

    private suspend fun connectToLastTvSuspend() {
        // Returns without connecting when no MAC is stored or the database has no row for it.
        val macId =
            tvSettingsOrchestrator.lastTvConnectedMacAddress ?: return

        val dbTv = tvDatabase.tvDao().getTV(macId) ?: return

        // Connects with the stored record first; the fresh TV from the scan is used only when its
        // IP differs, for example a stored address that no longer matches.
        TVEstablisher.start(dbTv)
        val updatedTv = scanForTv(macId, 5000)

        updatedTv?.let {
            if (isIpAddressChanged(dbTv, updatedTv)) {
                TVEstablisher.start(it)
            }
        }
    }

    override fun cancelConnectToTheLastTv() {
        connectJob?.cancel()
    }

    override fun connectToTheLastTv(): Boolean {
        if (canConnectToLastTv()) {
            connectJob = GlobalScope.launch {
                connectToLastTvSuspend()
            }
            // True means only that a job was launched, not that a connection succeeded.
            return true
        }

        return false
    }

    override fun isConnectingTvTheLastTv(): Boolean {
        return connectJob?.isActive ?: false
    }
}
