/*
 * Keeps the last connected TV's MAC address in a SharedPreferences-based repository built from the
 * context, with reads and writes passed straight through.
 */
package com.welderia.smartcenter.domain.settings.tv

import android.content.Context
import com.welderia.smartcenter.data.local.settings.TvSettingsLocalRepository
import com.welderia.smartcenter.data.local.settings.TvSettingsSharedPreferencesLocalRepository

class TvSettingsOrchestratorImpl(
    context: Context
) : TvSettingsOrchestrator {
    private val localRepository: TvSettingsLocalRepository

    override var lastTvConnectedMacAddress: String?
        get() = localRepository.getLastTvConnectedMacAddress()
        set(macAddress) {
            // Assigning null returns early from the setter, so the stored address stays unchanged
            // instead of being cleared.
            localRepository.setLastTvConnectedMacAddress(macAddress ?: return)
        }

    init {
        localRepository =
            TvSettingsSharedPreferencesLocalRepository(context)
    }
}
