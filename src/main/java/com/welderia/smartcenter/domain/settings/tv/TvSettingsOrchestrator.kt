package com.welderia.smartcenter.domain.settings.tv

import android.content.Context

interface TvSettingsOrchestrator {
    fun setLastTvConnectedMacAddress(macAddress: String)
    fun getLastTvConnectedMacAddress(): String?

    companion object {
        private var instance: TvSettingsOrchestrator? = null

        fun getInstance(context: Context): TvSettingsOrchestrator {
            if (instance == null) {
                instance = TvSettingsOrchestratorImpl(context)
            }
            return instance!!
        }
    }
}
