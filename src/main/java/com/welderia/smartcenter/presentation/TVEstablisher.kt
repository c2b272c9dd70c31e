/*
 * Connects the app to a TV through the VSSuperTVCommunicator singleton and reacts to its
 * connection and status callbacks. init must run first, because the database and settings
 * orchestrator it sets are used by every start and lookup path. start(TV) fills in a missing
 * active MAC from the ARP table, merges saved fields from any stored row, saves the row and hands
 * it to start(DBTV). start(DBTV) swaps the communicator's TV, refreshes apps and programs,
 * remembers the MAC and opens the connection. Once the link is up, callbacks post the online state
 * to LiveData and request the channel list, portal URL, special portal apps and follow status.
 */
package com.welderia.smartcenter.presentation

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welderia.smartcenter.Brand
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.DBTV
import com.welderia.smartcenter.data.mappers.TVMapper
import com.welderia.smartcenter.data.repos.AiringRepo
import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.smartcenter.domain.settings.tv.TvSettingsOrchestrator
import com.welderia.smartcenter.utilities.OemDrawableHandler
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.fbevents.SmartCenterEvents
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.ConnectionListener
import com.welderia.supertvcommunicator.GetActiveChannelListCommand
import com.welderia.supertvcommunicator.SetFollowTVDeviceStatusCommand
import com.welderia.supertvcommunicator.StatusListener
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "TVEstablisher"

object TVEstablisher : ConnectionListener, StatusListener {
    private lateinit var appContext: Context
    private lateinit var settingsOrchestrator: TvSettingsOrchestrator
    /**
     * When true, updateChannelsList returns at once, so neither a new connection nor
     * onChannelListChanged requests the channel list.
     */
    var forbidChannelListAutoUpdate = false

    internal lateinit var db: TVDataBase

    /**
     * Written with postValue, so it can be set from callback or coroutine threads; true on
     * connection, false on problem type 2 or on disconnectTV.
     */
    val tvConnectionStatus = MutableLiveData<Boolean>()
    val specialPortalAppsStr = MutableLiveData<String>()

    /**
     * In-memory cache filled by getLastTV or at the end of start(DBTV); once it is set, getLastTV
     * no longer queries the database.
     */
    private var lastTV: DBTV? = null

    /**
     * Must be called before any member that reads db or settingsOrchestrator, otherwise the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    fun init(context: Context) {
        appContext = context
        settingsOrchestrator = TvSettingsOrchestrator.getInstance(context)
        db = TVDataBase.getInstance(context)
    }

    override fun onChannelListChanged() {
        updateChannelsList()
    }

    override fun onConnectionEstablished() {
        if (isDebugBuild()) Log.d(TAG, "onConnectionEstablished")
        // The status is posted before the requests go out, so observers see the TV as online while
        // replies are still pending.
        updateConnectionStatus(true)
        updateChannelsList()
        updatePortalUrl()
        updateSpecialPortalApps()
        sendSetFollowTVDeviceStatusCommand()
    }

    override fun onConnectionEstablishedRepeat() {
        VSSuperTVCommunicator.getInstance().startConnection()
        if (isDebugBuild()) Log.d(TAG, "onConnectionEstablishedRepeat")
    }

    override fun onConnectionProblemOccured(problemType: Int) {
        if (isDebugBuild()) Log.d(TAG, "onConnectionProblemOccurred($problemType)")
        // Only problem type 2 marks the TV offline; every other type is just logged.
        if (problemType == 2)
            updateConnectionStatus(false)
    }

    override fun onFollowMeTVStopped() {
        if (isDebugBuild()) Log.d(TAG, "onFollowMeTVStopped")
    }

    override fun onKeyboardStatusReceived(keyboardState: TV.KeyboardState?) {
        if (isDebugBuild()) Log.d(TAG, "onKeyboardStatusReceived($keyboardState)")
    }

    override fun onOpenBrowserStateChanged(opened: Boolean) {
        if (isDebugBuild()) Log.d(TAG, "onOpenBrowserStateChanged($opened)")
    }

    override fun onPortalStateChanged(opened: Boolean) {
        if (isDebugBuild()) Log.d(TAG, "onPortalStateChanged")
    }

    override fun onRecordingListChanged() {
        if (isDebugBuild()) Log.d(TAG, "onRecordingListChanged")
    }

    override fun onReminderListChanged() {
        if (isDebugBuild()) Log.d(TAG, "onReminderListChanged")
    }

    override fun onTouchpadConnectionEstablished() {
        if (isDebugBuild()) Log.d(TAG, "onTouchpadConnectionEstablished")
    }

    override fun onTVShutDown() {
        if (isDebugBuild()) Log.d(TAG, "onTVShutDown")
    }

    /**
     * Only logs, and only in debug builds, so exceptions in coroutines launched with it are
     * otherwise dropped.
     */
    internal val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        if (isDebugBuild()) Log.d(TAG, "TVEstablisher :: exception $exception")
    }

    private fun updateChannelsList() {
        if (forbidChannelListAutoUpdate) {
            return
        }

        val activeChannel = object : GetActiveChannelListCommand() {
            override fun onResponseReady(activeChannelList: String?) {
                if (isDebugBuild()) Log.d(
                    "SmartCenter",
                    "SmartCenter :: GetActiveChannelListCommand :: SUCCESS :: r = $activeChannelList"
                )
                // A null reply is ignored; otherwise parsing runs in a GlobalScope coroutine
                // against the communicator's TV at that moment, and nothing is parsed if no TV is
                // set then.
                activeChannelList?.let {
                    GlobalScope.launch(coroutineExceptionHandler) {
                        VSSuperTVCommunicator.getInstance().tv?.let { currentTV ->
                            AiringRepo.parseChannelList(
                                TheApp.applicationContext(),
                                it,
                                currentTV.macAddress
                            )
                        }
                    }
                }
            }

            // A failed request is only logged, and the stored channel list stays as it was.
            override fun onFailure(statusCode: BaseCommand.StatusCode) {
                if (isDebugBuild()) Log.d(
                    "SmartCenter",
                    "SmartCenter :: GetActiveChannelListCommand :: FAILURE"
                )
            }

        }
        activeChannel.sendToTV(activeChannel)
    }

    private fun updatePortalUrl() {
        val valueGetPortalUrl = TVEstablisherUpdatePortalUrlValueGetPortalUrlClosure()
        valueGetPortalUrl.sendToTV(valueGetPortalUrl)
    }

    private fun updateSpecialPortalApps() {
        val valueGetSpecialPortalApps = TVEstablisherUpdateSpecialPortalAppsValueGetSpecialPortalAppsClosure()
        valueGetSpecialPortalApps.sendToTV(valueGetSpecialPortalApps)
    }

    private fun sendSetFollowTVDeviceStatusCommand() {
        // Sends true and ignores both the reply and any failure.
        val command = object : SetFollowTVDeviceStatusCommand(true) {
            override fun onResponseReady(status: String?) {}

            override fun onFailure(statusCode: BaseCommand.StatusCode) {}
        }
        command.sendToTV(command)
    }

    private fun updateConnectionStatus(isConnected: Boolean) {
        tvConnectionStatus.postValue(isConnected)
        // Also updates the communicator's current TV object, if there is one, so its own online
        // flag matches the LiveData.
        VSSuperTVCommunicator.getInstance().tv?.setOnline(isConnected)
    }

    private fun getLastConnectedMacAddress(): String? {
        return settingsOrchestrator.lastTvConnectedMacAddress
    }

    /**
     * Returns null when no MAC is saved or no row exists for it; a found row is cached in lastTV.
     */
    suspend fun getLastTV(): DBTV? {
        if (lastTV == null) {
            getLastConnectedMacAddress()?.let { mac ->
                lastTV = db.tvDao().getTV(mac)
            }
        }

        return lastTV
    }

    /**
     * Checks only that a MAC was saved, not that a database row still exists for it.
     */
    fun hasPreviousConnectedTv(): Boolean {
        return getLastConnectedMacAddress() != null
    }

    /**
     * Does nothing when no MAC is saved or no row matches; the row is a DBTV, so this calls the
     * non-suspending start overload.
     */
    suspend fun connectToLastTV() {
        getLastConnectedMacAddress()?.let { mac ->
            db.tvDao().getTV(mac)?.let {
                start(it)
            }
        }
    }

    suspend fun start(tv: TV) {
        // Null, empty or the literal text "NULL" all count as missing; an ARP lookup for the TV's
        // IP is tried, and the TV's own macAddress is used when that finds nothing.
        if (tv.activeMAC.isNullOrEmpty() || "NULL" == tv.activeMAC || (tv.activeMAC.isEmpty())) {
            val read = readAddress(tv.ipAddress)
            if (read.isNullOrEmpty()) {
                tv.activeMAC = tv.macAddress
            } else {
                tv.activeMAC = readAddress(tv.ipAddress)
            }
        }

        // Try to load previously saved tv settings
        val temp = db.tvDao().getTV(tv.macAddress)
        // The mapped row comes from the live TV; copying in the portal, channel, special-app and
        // Amazon fields from the stored row keeps them when the row is saved again.
        var currentTv = TVMapper().toDB(tv)
        if (temp != null) {
            currentTv = currentTv.copy(
                portal_url = temp.portal_url,
                channel_list = temp.channel_list,
                special_portal_apps = temp.special_portal_apps,
                amazon_user_id = temp.amazon_user_id,
                amazon_registered = temp.amazon_registered
            )
        }
        // The merged row is saved first and then used for the connection.
        db.tvDao().insert(currentTv)
        start(currentTv)
    }

    fun start(curDBTV: DBTV) {
        // Tags later crash reports with this TV's model and software version.
        FirebaseCrashlytics.getInstance().setCustomKey("tv model", curDBTV.model_name)
        FirebaseCrashlytics.getInstance().setCustomKey("tv sw version", curDBTV.software_version_code)
        VSSuperTVCommunicator.getInstance().addStatusListener(this)

        // Compares a fixed string with the name of Brand.OEM, so the result does not depend on the
        // TV passed in.
        if ("oem".equals(Brand.OEM.name, ignoreCase = true)) {
            //load brand drawables for TV
            OemDrawableHandler.loadBrandDrawables(curDBTV.customer_name)
        }

        val tv = TVMapper().toTv(curDBTV)
        // If the mapper returns null, nothing below runs: there is no connection, and both the
        // saved MAC and lastTV stay unchanged.
        tv?.let {
            // An existing connection is ended before the communicator's TV is replaced.
            if (VSSuperTVCommunicator.getInstance().tv != null) {
                VSSuperTVCommunicator.getInstance().endConnection()
            }

            VSSuperTVCommunicator.getInstance().tv = it

            //*************************
            // parse applications
            //*************************
            AppRepo.parseApplications(it.portalUrl)

            //*************************
            // Update tv programs
            //*************************
            AiringRepo.updateAllPrograms(appContext, it.macAddress)

            // hasPreviousConnectedTv and connectToLastTV read this saved MAC later.
            settingsOrchestrator.lastTvConnectedMacAddress = curDBTV.mac_address

            // log Firebase analytics event
            SmartCenterEvents.tvConnection(TheApp.applicationContext(), it.displayName)

            VSSuperTVCommunicator.getInstance().addConnectionListener(this)
            VSSuperTVCommunicator.getInstance().startConnection()
            lastTV = curDBTV.copy()
        }
    }

    // switches to another stored TV; onDone runs on the main thread once the connection is started
    fun establishTVConnectionAsync(activity: Activity, dbtv: DBTV, onDone: () -> Unit) {
        // start(DBTV) runs on a GlobalScope worker thread and onDone is posted to the UI thread
        // afterwards; if start throws, the handler catches it and onDone is never called.
        GlobalScope.launch(coroutineExceptionHandler) {
            start(dbtv)
            activity.runOnUiThread(onDone)
        }
    }

    fun disconnectTV(activity: Activity) {
        // The saved MAC and lastTV are kept, so connectToLastTV can reconnect later.
        VSSuperTVCommunicator.getInstance().endConnection()
        updateConnectionStatus(false)
    }

    // the TV-detect screens that follow find the new TV (SSDP); nothing to prepare here
    fun addDeviceWithZeroconfSupport(activity: Activity) {}

    fun readAddress(ip: String): String? {
        var address: String? = ""
        try {
            val br = BufferedReader(FileReader("/proc/net/arp"))
            br.forEachLine { line ->
                val splitted = line.split(" +".toRegex()).toTypedArray()
                if (splitted.size >= 4) {
                    if (ip.equals(splitted[0], ignoreCase = true)) {
                        // Accepts any two characters per group, so this checks only the shape of
                        // the address, not that it is hex.
                        if (splitted[3].matches("..:..:..:..:..:..".toRegex())) {
                            address = splitted[3]
                        }
                    }
                }
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns "" rather than null when nothing matched or the file could not be read, and
        // start treats that as missing.
        return address
    }
}
