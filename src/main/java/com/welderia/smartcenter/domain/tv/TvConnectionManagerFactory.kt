/*
 * Lazily builds one shared TV connection manager, wired to the settings instance and the Wi-Fi
 * connection manager instance.
 */
package com.welderia.smartcenter.domain.tv

import android.content.Context
import com.welderia.smartcenter.domain.settings.tv.TvSettingsOrchestrator
import com.welderia.smartcenter.utilities.network.WifiConnectionManager

object TvConnectionManagerFactory {
    private var manager: TvConnectionManager? = null

    /**
     * The first caller's context builds the manager and the settings instance; later calls return
     * the cached manager and do not use their context.
     */
    fun getManager(context: Context): TvConnectionManager {
        if (manager == null) {
            manager =
                TvConnectionManagerImpl(
                    context,
                    TvSettingsOrchestrator.getInstance(context),
                    WifiConnectionManager.getInstance()
                )
        }
        return manager!!
    }
}
