/*
 * Relays banner ad callbacks to the caller's listener held by initListener, passing load and click
 * events straight through. On failure it retries with a passback campaign named in the optional
 * rules, so the caller receives either the passback's outcome or the original failure code.
 */
package com.vv.monetizationsdk.util;

import android.util.Log;
import android.view.View;

import com.vv.monetizationsdk.interfaces.OnBannerAdEventListener;

/**
 * Handles banner ad events, falling back to the passback campaign on failure.
 */
class BannerEventRelay implements OnBannerAdEventListener{

     final BannerInitListener initListener;
     final String optRules;
    BannerEventRelay( BannerInitListener onCompleteListener,  String optRules) {
        this.initListener = onCompleteListener;
        this.optRules=optRules;
    }

    @Override
    public void onLoaded(String campaignId,int code, View view) {
        Log.d(General.logTag, "initBanner onLoaded: "+campaignId);
        initListener.listener.onLoaded(campaignId,code, view);
    }

    @Override
    public void onFailed(int value) {
        Log.d(General.logTag, "initBanner onFailed: "+value);
        String passback = AppUtil.passbackFromOptionalRules(optRules);
        // All three conditions must hold for the retry: a non-empty passback id, a stored campaign
        // record and an available passback. The same listener is reused, so it may receive the
        // passback's callbacks in place of this failure.
        if (passback != null && !passback.equals("")
                && General.app().getDbManager().getCampaignsDetailsDTOById(passback)!=null
                && General.app().getDbManager().passbackCampaignAvailable(passback)) {
            Log.d(General.logTag, "onFailed: passBack: "+passback);
            initListener.general.initCampaign(initListener.activity, initListener.placementId, passback, initListener.listener);
        }else {
            Log.d(General.logTag, "onFailed: cant load any banner campaign ");
            initListener.listener.onFailed(value);
        }
    }

    @Override
    public void onClicked() {
        initListener.listener.onClicked();
    }
}
