package com.welderia.smartcenter.domain.settings.tv

import android.content.Context
import com.welderia.smartcenter.data.local.settings.TvSettingsLocalRepository
import com.welderia.smartcenter.data.local.settings.TvSettingsSharedPreferencesLocalRepository

class TvSettingsOrchestratorImpl(
    context: Context
) : TvSettingsOrchestrator {
    private val localRepository: TvSettingsLocalRepository

    override fun setLastTvConnectedMacAddress(macAddress: String) {
        localRepository.setLastTvConnectedMacAddress(macAddress)
    }

    override fun getLastTvConnectedMacAddress(): String? {
        return localRepository.getLastTvConnectedMacAddress()
    }

    init {
        localRepository =
            TvSettingsSharedPreferencesLocalRepository(context)
    }
}
