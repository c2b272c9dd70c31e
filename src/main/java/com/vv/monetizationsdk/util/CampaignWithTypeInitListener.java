/*
 * Runs after the typed-campaign setup step. On success it starts the campaign service and looks up
 * the next available campaign of the given type for the activity's class name. It starts that
 * campaign through General with a CampaignWithTypeEventRelay and keeps the result in
 * typedCampaign. If none is found, the caller gets code 600 and typedCampaign is cleared. A setup
 * failure only logs and clears typedCampaign.
 */
package com.vv.monetizationsdk.util;

import android.app.Activity;
import android.util.Log;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;

/**
 * Handles initCampaignWithType callback events.
 */
class CampaignWithTypeInitListener implements OnCompleteListener {

    final General general;
    final String campaignTypeId;
    final Activity activity;
    final String placementId;
    final OnCampaignEventListener listener;
    CampaignWithTypeInitListener( General general,  String campaignTypeId,  Activity activity,  String placementId,  OnCampaignEventListener listener) {
        this.general = general;
        this.campaignTypeId = campaignTypeId;
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void onFailed(String message)  {
        Log.d(General.logTag, "onFailed: " +
                message);
            general.typedCampaign = null;

    }

    @Override
    public void onSucces()  {
        // The service is started before the lookup, so it runs even when no campaign of the type
        // is found.
        general.startCampaignService(activity);
        CampaignDetailsDTO campaignsDetailsDTO = General.app().getDbManager().getNextAvailCampaignWithTypePriceDescending(campaignTypeId,activity.getLocalClassName());
        if (campaignsDetailsDTO != null) {
            Log.d(General.logTag, "initCampaignWithType: "+campaignsDetailsDTO.getCampaignId());
            // Passing this listener into the relay lets a later ad failure retry with another
            // campaign of the same type.
            general.typedCampaign=general.initCampaign(activity,placementId,campaignsDetailsDTO.getCampaignId(),new CampaignWithTypeEventRelay(this));
        }else {
            // This path sends 600, while the master-campaign path sends 404 when nothing is
            // available.
            listener.onFailed(600);
            general.typedCampaign=null;
        }
    }
}
