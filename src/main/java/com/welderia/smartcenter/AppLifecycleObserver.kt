package com.welderia.smartcenter

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welderia.smartcenter.domain.tv.TvConnectionManagerFactory

// reconnects to the last TV when the app comes to the foreground, stops trying when it goes to the background
class AppLifecycleObserver(private val context: Context) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        TvConnectionManagerFactory.getManager(context).connectToTheLastTv()
    }

    override fun onStop(owner: LifecycleOwner) {
        TvConnectionManagerFactory.getManager(context).cancelConnectToTheLastTv()
    }
}
