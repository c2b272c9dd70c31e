/*
 * Runs after the master-campaign setup step. On success it picks the next available campaign of
 * the master campaign for the activity's class name. It starts that campaign through General with
 * a CampaignWithMasterEventRelay and stores the result in masterCampaign. The caller's listener
 * hears from this class only when no campaign is available (code 404). A setup failure only logs
 * and clears masterCampaign.
 */
package com.vv.monetizationsdk.util;

import android.app.Activity;
import android.util.Log;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;

/**
 * Handles initCampaignWithMasterCampaign callback events.
 */
class CampaignWithMasterInitListener implements OnCompleteListener{

    final General general;
    final String masterCampaignId;
    final Activity activity;
    final String placementId;
    final OnCampaignEventListener listener;
    CampaignWithMasterInitListener( General general,  String masterCampaignId,  Activity activity,  String placementId,  OnCampaignEventListener listener) {
        this.general = general;
        this.masterCampaignId = masterCampaignId;
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void onFailed(String message) {
        Log.d(General.logTag, "onFailed: " +
                message);
            general.masterCampaign = null;
    }

    @Override
    public void onSucces() {
        CampaignDetailsDTO campaignsDetailsDTO = General.app().getDbManager().getNextAvailCampaignWithMasterCampaign(masterCampaignId,activity.getLocalClassName());
        if (campaignsDetailsDTO != null) {
            // The relay takes this listener so a later ad failure can fall back to another
            // campaign of the same master campaign.
            general.masterCampaign=general.initCampaign(activity,placementId,campaignsDetailsDTO.getCampaignId(),new CampaignWithMasterEventRelay(this));
        }else {
            listener.onFailed(404);
            general.masterCampaign=null;
        }
    }
}
