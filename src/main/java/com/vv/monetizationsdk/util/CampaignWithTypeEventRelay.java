/*
 * Forwards load, show, click and reward events of a campaign started by type to the caller's
 * listener unchanged. On failure it asks the database for the next available campaign of the same
 * type id for the current activity's class name. If one exists, it starts that campaign. Otherwise
 * it passes the failure on. Context comes from the CampaignWithTypeInitListener that created it.
 */
package com.vv.monetizationsdk.util;

import android.util.Log;
import android.view.View;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;

/**
 * Relays initCampaignWithType ad events to the caller's listener, moving on to the next campaign of the type on failure.
 */
class CampaignWithTypeEventRelay implements OnCampaignEventListener{

    final CampaignWithTypeInitListener initListener;

    CampaignWithTypeEventRelay( CampaignWithTypeInitListener onCompleteListener) {
        this.initListener = onCompleteListener;
    }

    @Override
    public void onLoaded(String campaignId,int code) {
        initListener.listener.onLoaded(campaignId,code);
    }

    @Override
    public void onLoaded(String campaignId, int code, View view) {
        initListener.listener.onLoaded(campaignId,code, view);
    }

    @Override
    public void onFailed(int value) {
        // The fallback campaign gets the caller's listener directly, not a new relay. A failure of
        // that campaign therefore reaches the caller without another lookup.
        CampaignDetailsDTO nextAvailCampaign = General.app().getDbManager().getNextAvailCampaignWithTypePriceDescending(initListener.campaignTypeId,initListener.activity.getLocalClassName());
        if (nextAvailCampaign !=null) {
            Log.d(General.logTag, "onFailed: nextAvailCampaign " + nextAvailCampaign.getCampaignId());
                initListener.general.initCampaign(initListener.activity,initListener.placementId,nextAvailCampaign.getCampaignId(),initListener.listener);
        }else {
            // No campaign of this type is left, so the caller receives the original failure code.
            initListener.listener.onFailed(value);
        }
    }

    @Override
    public void onShown(String campaignId,int code) {
        initListener.listener.onShown(campaignId, code);
    }

    @Override
    public void onClicked() {
        initListener.listener.onClicked();
    }

    @Override
    public void onRewarded(String reward, int value) {
        initListener.listener.onRewarded(reward,value);
    }
}
