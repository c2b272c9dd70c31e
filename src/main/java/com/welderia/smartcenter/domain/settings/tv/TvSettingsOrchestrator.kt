/*
 * Exposes the last connected TV's MAC address through a lazily created, process-wide instance.
 */
package com.welderia.smartcenter.domain.settings.tv

import android.content.Context

interface TvSettingsOrchestrator {
    var lastTvConnectedMacAddress: String?

    companion object {
        private var instance: TvSettingsOrchestrator? = null

        // Only the first call builds the implementation from its context; later calls return that
        // same instance and ignore their context.
        fun getInstance(context: Context): TvSettingsOrchestrator {
            if (instance == null) {
                instance = TvSettingsOrchestratorImpl(context)
            }
            return instance!!
        }
    }
}
