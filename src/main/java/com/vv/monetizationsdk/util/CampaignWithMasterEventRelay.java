/*
 * Stands between one campaign started from a master campaign and the caller's listener. Load,
 * show, click and reward events pass straight through. A failure instead asks the database for the
 * next available campaign of the same master campaign for the current activity's class name and
 * starts it. All context comes from the CampaignWithMasterInitListener that created this relay.
 */
package com.vv.monetizationsdk.util;

import android.util.Log;
import android.view.View;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;

/**
 * Relays initCampaignWithMasterCampaign ad events to the caller's listener, moving on to the next campaign of the master campaign on failure.
 */
class CampaignWithMasterEventRelay implements OnCampaignEventListener {

    final CampaignWithMasterInitListener initListener;

    CampaignWithMasterEventRelay(CampaignWithMasterInitListener onCompleteListener) {
        this.initListener = onCompleteListener;
    }

    @Override
    public void onLoaded(String campaignId,int code) {
        initListener.listener.onLoaded(campaignId,code);
        Log.d(General.logTag, "onLoaded: ");
    }

    @Override
    public void onLoaded(String campaignId, int code, View view) {
        initListener.listener.onLoaded(campaignId, code,view);
        Log.d(General.logTag, "onLoaded: ");
    }

    @Override
    public void onFailed(int value) {
        // The fallback campaign is started with the caller's own listener rather than a new relay.
        // If that campaign also fails, its failure goes to the caller directly and is not retried
        // here.
        CampaignDetailsDTO nextAvailCampaign = General.app().getDbManager().getNextAvailCampaignWithMasterCampaign(initListener.masterCampaignId,initListener.activity.getLocalClassName());
        if (nextAvailCampaign !=null) {
            Log.d(General.logTag, "onFailed: " + nextAvailCampaign.getCampaignId());
            initListener.general.initCampaign(initListener.activity, initListener.placementId, nextAvailCampaign.getCampaignId(), initListener.listener);
        }else {
            // With no campaign left, the original failure code reaches the caller unchanged.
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
