package com.welderia.smartcenter.presentation

import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.GetPortalUrlCommand
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Keeps the portal url the TV answers and loads the TV's applications from it; with no answer the TV's
// applications come from the XML portal ("xml")
internal class TVEstablisherUpdatePortalUrlValueGetPortalUrlClosure : GetPortalUrlCommand() {

    override fun onResponseReady(tvResponse: String) {
        val tv = VSSuperTVCommunicator.getInstance().tv ?: return
        tv.portalUrl = tvResponse
        GlobalScope.launch(TVEstablisher.coroutineExceptionHandler) {
            TVEstablisher.db.tvDao().updatePortalUrl(tv.macAddress, tvResponse)
        }
        AppRepo.parseApplications(tvResponse)
    }

    override fun onFailure(statusCode: BaseCommand.StatusCode) {
        val tv = VSSuperTVCommunicator.getInstance().tv ?: return
        GlobalScope.launch(TVEstablisher.coroutineExceptionHandler, block = PortalUrlUpdater(tv))
    }
}
