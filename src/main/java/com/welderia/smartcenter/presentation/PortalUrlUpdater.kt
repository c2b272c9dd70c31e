package com.welderia.smartcenter.presentation

import com.welderia.supertvcommunicator.TV
import kotlinx.coroutines.CoroutineScope

// Stores "xml" as the portal url of the given TV
internal class PortalUrlUpdater(private val tv: TV) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TVEstablisher.db.tvDao().updatePortalUrl(
            tv.macAddress,
            "xml"
        )
    }
}
