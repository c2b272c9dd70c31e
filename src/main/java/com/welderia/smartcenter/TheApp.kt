/*
 * The application entry point: onCreate stores the running instance in the companion, then starts
 * services in a fixed order, from TV discovery and the TV communicator through Firebase options,
 * remote config and Wi-Fi monitoring to the lifecycle observer and event tracker. The companion
 * gives other code a static applicationContext() and a lazily built Picasso, and both read that
 * stored instance, so they work only after onCreate has run.
 */
package com.welderia.smartcenter

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.FirebaseOptions
import com.squareup.picasso.Picasso
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.utilities.OemDrawableHandler
import com.welderia.smartcenter.utilities.RemoteConfigUtils
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.network.WifiConnectionManager
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import com.vv.monetizationsdk.util.General
import timber.log.Timber

class TheApp : General() {

    override fun onCreate() {
        super.onCreate()
        // This must come first, because applicationContext() dereferences instance with !!, so any
        // call before this assignment throws a NullPointerException.
        instance = this

        // Brand drawables are loaded only when the OEM name equals "oem", ignoring case.
        if (Brand.OEM.name.equals("oem", ignoreCase = true)) {
            OemDrawableHandler.loadBrandDrawables()
        }
        Timber.plant(Timber.DebugTree())

        TVEstablisher.init(applicationContext)//tv establisher for finding TV
        VSSuperTVCommunicator.getInstance().init(this)// initing the superTV Communication object

        configureFirebase()//firebase configuration
        checkDebugBuild()//checking debug build
        RemoteConfigUtils.init()//remote config singleton init
        startWifiConnection()
        registerLifecycleObserver()
        initEventTracker()
    }

    companion object {
        private var instance: TheApp? = null
        fun applicationContext(): Context = instance!!.applicationContext
        /**
         * By default, lazy is synchronized and calls the factory once, on the first read of
         * picasso, so one Picasso instance is shared app-wide.
         */
        private val picassoLazy = lazy(PicassoFactory.factory)

        val picasso: Picasso get() = picassoLazy.value
    }

    private fun registerLifecycleObserver() {
        // It is registered on the process lifecycle, so the observer follows the whole app moving
        // between foreground and background, not a single activity.
        val appLifecycleObserver = AppLifecycleObserver(applicationContext)
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(appLifecycleObserver)
    }

    private fun checkDebugBuild() {
        // result is not used
        this.isDebugBuild
    }

    private fun initEventTracker() {
        EventTracker.init(this)
    }

    private fun configureFirebase() {
        // options are built but not applied to any FirebaseApp
        FirebaseOptions.Builder()
            .setApplicationId(getString(R.string.firebaseApplicationId))
            .setApiKey(getString(R.string.firebaseApiKey))
            .setDatabaseUrl(getString(R.string.firebaseDatabaseUrl))
            .build()
    }

    private fun startWifiConnection() {
        WifiConnectionManager.getInstance().start(applicationContext)
    }

}
