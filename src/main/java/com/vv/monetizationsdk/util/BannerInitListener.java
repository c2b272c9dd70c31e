/*
 * Reacts to the result of a banner setup step. On failure it clears the banner held by General. On
 * success it reads the campaign's stored optional rules and takes an ad link and an ad tag from
 * them into General's banner model. It then builds, initializes and loads a banner, increases the
 * campaign's played count, attaches a BannerEventRelay and starts the campaign service. The fields
 * keep the caller's context so the relay can reach the activity, placement and caller listener
 * later.
 */
package com.vv.monetizationsdk.util;

import android.app.Activity;
import android.util.Log;

import com.vv.monetizationsdk.banner.MyPrineRelBanner;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;

/**
 * Handles initBanner callback events and sends the banner's events to BannerEventRelay.
 */
class BannerInitListener implements  OnCompleteListener {

    /**
     * Shared SDK object whose banner and bannerModel fields this listener reads and replaces.
     */
    final General general;
    final String campaignId;
    final Activity activity;
    final String placementId;
    final OnCampaignEventListener listener;

    BannerInitListener( General general,  String campaignId,  Activity activity,  String placementId,  OnCampaignEventListener listener) {
        this.general = general;
        this.campaignId = campaignId;
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void onFailed(String message)  {
        Log.d(General.logTag, "onFailed: initBanner " + message);
            // After a failed setup, General holds no banner, whatever it held before.
            general.banner = null;
    }

    @Override
    public void onSucces() {
        Log.d(General.logTag, "onSucces: initBanner ");
            CampaignDetailsDTO campaignsDetailsDTO = General.app().getDbManager().getCampaignsDetailsDTOById(campaignId);
            // When no record is stored for the campaign id, nothing further happens: no banner is
            // built and the caller's listener hears nothing from this path.
            if (campaignsDetailsDTO != null) {
                String optrules = campaignsDetailsDTO.getOptRules();
                Log.d(General.logTag, "initBanner: optRules" + optrules);
                String adLink = AppUtil.adlinkFromOptionalRules(optrules);
                Log.d(General.logTag, "onCreate: adLink "+adLink);
                String adTag ;
                adTag=AppUtil.adtagFromOptionalRules(optrules);
                Log.d(General.logTag, "onCreate: adTag "+adTag);
                // The link and tag are written to the shared model before the model is handed to
                // the new banner's constructor.
                general.bannerModel.setAdLink(adLink);
                general.bannerModel.setAdTag(adTag);
                general.banner = new MyPrineRelBanner(activity, general.bannerModel);
                general.banner.init();
                general.banner.loadAd();
                General.app().getDbManager().updateCampaignPlayedCount(campaignId);
                // The relay is attached only after loadAd and the played-count update. It receives
                // this listener so it can reach the caller and the stored context.
                general.banner.setEventListener(new BannerEventRelay( this,optrules));
                general.startCampaignService(activity);
            }
    }
}
