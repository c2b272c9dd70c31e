/*
 * Relays interstitial ad callbacks to the caller's listener held by initListener. A successful
 * load is forwarded first. If General already holds a rewarded ad, that ad is then shown straight
 * away, so loading and showing happen in one step. Reward, shown and click events pass straight
 * through, while opened, closed and completed are ignored. On failure the passback campaign from
 * the optional rules is tried with the same activity, placement and listener.
 */
package com.vv.monetizationsdk.util;

import android.util.Log;

import com.vv.monetizationsdk.interfaces.OnRewardedAdEventListener;

/**
 * Relays initInterstitial ad events to the caller's listener, falling back to the passback campaign on failure.
 */
class InterstitialEventRelay implements OnRewardedAdEventListener {

    final InterstitialInitListener initListener;
    final String optRules;

    InterstitialEventRelay( InterstitialInitListener onCompleteListener,  String optRules) {
        this.initListener = onCompleteListener;
        this.optRules=optRules;
    }




    @Override
    public void onRewarded(String reward, int value) {
        initListener.listener.onRewarded(reward,value);
    }

    @Override
    public void onLoaded(String campaignId,int code) {
        Log.d(General.logTag, "onLoaded: "+campaignId);
        initListener.listener.onLoaded(campaignId,code);
        // When General has no rewarded ad object, the listener has still received onLoaded but
        // nothing is shown.
        if (initListener.general.rewardedAd !=null) {
            initListener.general.rewardedAd.showAd();
        }
    }

    @Override
    public void onShown(String reward, int value) {
        Log.d(General.logTag, "onShown: "+reward);
        Log.d(General.logTag, "onShown: "+value );
        initListener.listener.onShown(reward,value);
    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onClicked() {
        initListener.listener.onClicked();
    }

    @Override
    public void onFailed(int value) {
        Log.d(General.logTag, "onFailed: "+value);
        String passback = AppUtil.passbackFromOptionalRules(optRules);
        // Each failed check reports the original failure code unchanged: an empty id, no stored
        // record, or a passback that is not available.
        if (passback !=null && !passback.equals("")) {
            if (General.app().getDbManager().getCampaignsDetailsDTOById(passback)!=null) {
                if (General.app().getDbManager().passbackCampaignAvailable(passback)) {
                    Log.d(General.logTag, "onFailed: passBack: "+passback);
                    initListener.general.initCampaign(initListener.activity, initListener.placementId, passback, initListener.listener);
                } else {
                    initListener.listener.onFailed(value);
                }
            } else {
                initListener.listener.onFailed(value);
            }
        }else {
            Log.d(General.logTag, "onFailed: can not load any banner campaign ");
            initListener.listener.onFailed(value);
        }
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onCompleted() {

    }
}
