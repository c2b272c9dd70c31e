/*
 * Runs after an interstitial setup step. On failure it clears General's rewardedAd. On success it
 * loads the campaign record, takes an ad link and ad tag from its optional rules, and builds a
 * fresh RewardedCampaignModel with id 0 and both type fields set to 2. It then sets up the network
 * ad, initializes and loads it with that model, increases the played count, attaches an
 * InterstitialEventRelay and starts the campaign service. A missing campaign record only logs; the
 * caller's listener is not told.
 */
package com.vv.monetizationsdk.util;

import android.app.Activity;
import android.util.Log;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;
import com.vv.monetizationsdk.models.RewardedCampaignModel;

/**
 * Handles initInterstitial callback events.
 */
class InterstitialInitListener implements OnCompleteListener {

    final General general;
    final String campaignId;
    final Activity activity;
    final OnCampaignEventListener listener;
    final String placementId;

    InterstitialInitListener( General general,  String campaignId,  Activity activity,  OnCampaignEventListener listener,  String placementId) {
        this.general = general;
        this.campaignId = campaignId;
        this.activity = activity;
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public void onFailed(String message) {
        Log.d(General.logTag, "onFailed: initInterstitial"+message);
        // Only rewardedAd is cleared here. rewardedCampaign keeps whatever an earlier success
        // stored.
        general.rewardedAd=null;
    }

    @Override
    public void onSucces() {
        Log.d(General.logTag, "onSucces:" +
                "initInterstitial ");
            CampaignDetailsDTO campaignsDetailsDTO = General.app().getDbManager().getCampaignsDetailsDTOById(campaignId);
            if (campaignsDetailsDTO != null) {
                Log.d(General.logTag, "initInterstitial: campaign "+campaignsDetailsDTO.getCampaignId());
                String Optrules = campaignsDetailsDTO.getOptRules();
                Log.d(General.logTag, "initInterstitial: optRules"+Optrules);
                String adLink = AppUtil.adlinkFromOptionalRules(Optrules);
                Log.d(General.logTag, "initInterstitial: adLink "+adLink);
                String adTag ;
                adTag=AppUtil.adtagFromOptionalRules(Optrules);
                Log.d(General.logTag, "initInterstitial: adTag "+adTag);
                // Each success replaces the shared model, so an ad set up earlier no longer
                // matches General.rewardedCampaign.
                general.rewardedCampaign = new RewardedCampaignModel();
                general.rewardedCampaign.setId(0);
                general.rewardedCampaign.setAdTag(adTag);
                general.rewardedCampaign.setAdLink(adLink);
                general.rewardedCampaign.setRewardedType(2);
                general.rewardedCampaign.setCampaignType(2);
                // rewardedAd is used right after this call with no null check, so initNetwork has
                // to leave it set.
                general.initNetwork(activity);
                general.rewardedAd.init(general.rewardedCampaign);
                general.rewardedAd.loadRewardedAd();
                // The count is updated by the id from the loaded record, which is the same id the
                // record was looked up by.
                General.app().getDbManager().updateCampaignPlayedCount(campaignsDetailsDTO.getCampaignId());
                // The listener is attached after loadRewardedAd. The relay receives the raw
                // optional rules along with this listener.
                general.rewardedAd.setEventListener(new InterstitialEventRelay( this, Optrules));
                general.startCampaignService(activity);
            }else {
                Log.d(General.logTag, "onSucces: campaign is null");
            }
        }
}
