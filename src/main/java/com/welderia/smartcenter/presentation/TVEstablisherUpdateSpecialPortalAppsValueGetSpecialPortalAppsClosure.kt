/*
 * Handles the TV's answer to the special-portal-apps request. With a connected TV and a non-null
 * answer, it publishes the string through the LiveData and stores it under the TV's MAC address on
 * a background coroutine. A missing TV, a null answer, or a failure changes nothing.
 */
package com.welderia.smartcenter.presentation

import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.GetSpecialPortalAppsCommand
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Keeps the TV's special portal apps ("Name:0|Name:1|...")
internal class TVEstablisherUpdateSpecialPortalAppsValueGetSpecialPortalAppsClosure : GetSpecialPortalAppsCommand() {

    override fun onResponseReady(result: String?) {
        val tv = VSSuperTVCommunicator.getInstance().tv ?: return
        if (result == null) return
        TVEstablisher.specialPortalAppsStr.postValue(result)
        GlobalScope.launch(TVEstablisher.coroutineExceptionHandler) {
            TVEstablisher.db.tvDao().updateSpecialPortalApps(tv.macAddress, result)
        }
    }

    override fun onFailure(statusCode: BaseCommand.StatusCode) {}
}
