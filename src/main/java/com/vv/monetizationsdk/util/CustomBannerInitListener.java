/*
 * Builds a custom banner once initialisation reports success. It resolves a phone number from the
 * device, falling back to the saved "mobile" preference. It then loads the campaign record, counts
 * the play and reads the ad link, redirect and ad tag from the campaign's optional rules. An empty
 * ad link means the image is decoded from the SDK's local videos folder, logged and handed to the
 * listener as an ImageView with code 200. A non-empty link starts a download whose events go to
 * CustomBannerEventListener. A missing record gives 404 and a null link gives 505.
 */
package com.vv.monetizationsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.interfaces.CustomBanner;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;

import java.io.File;

/**
 * Handles initCustomBanner() callback events.
 */

class CustomBannerInitListener implements OnCompleteListener{

    final General general;
    final String campaignId;
    final CustomBanner customBanner;
    final OnCampaignEventListener listener;

    CustomBannerInitListener( General general,  String campaignId,  CustomBanner customBanner, OnCampaignEventListener listener) {
        this.general = general;
        this.campaignId = campaignId;
        this.customBanner = customBanner;
        this.listener = listener;
    }

    @Override
    public void onFailed(String message)  {
        Log.d(General.logTag, "onFailed: initCustomBanner " + message);
    }

    @Override
    public void onSucces()  {
        String phone = AppUtil.grabDevicePhoneNumber(General.app().getApplicationContext());
        if (phone==null || phone.equals("")) {
            phone = AppUtil.getUserInfoFromPref("mobile");
        }
        Log.d(General.logTag, "initCustomBanner: phone Number "+phone);
        CampaignDetailsDTO campaignsDetailsDTO = General.app().getDbManager().getCampaignsDetailsDTOById(campaignId);
        // The record is stored on the banner before the null check, so customBanner.mCampaign
        // becomes null when the campaign id is unknown.
        customBanner.mCampaign =campaignsDetailsDTO;
        if (campaignsDetailsDTO !=null) {
            String optRules = campaignsDetailsDTO.getOptRules();
            Log.d(General.logTag, "initCustomBanner: "+optRules);
            String adLink = AppUtil.adlinkFromOptionalRules(optRules);
            Log.d(General.logTag, "initCustomBanner: adlink: " + adLink);
            // The played count is incremented whenever the record exists, before the ad link is
            // checked, so a later 505 or 404 still counts as a play.
            General.app().getDbManager().updateCampaignPlayedCount(campaignId);
            String redirectUrl = AppUtil.redirectFromOptionalRules(optRules);
            Log.d(General.logTag, "initCustomBanner: redirect: "+redirectUrl);
            String adtag = AppUtil.adtagFromOptionalRules(optRules);
            Log.d(General.logTag, "onSucces: initCustomBanner adtag: "+adtag);
            if (adLink !=null) {
                // An empty ad link means the banner image is already stored locally
                if (adLink.equals("")) {
                    String mvideoPath = AppUtil.getExternalStorageDirectory() + "/monetizationsdk" + "/" + "videos" + "/";
                    File mediaFile = new File(mvideoPath, campaignsDetailsDTO.getVideoName());
                    if (mediaFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath());
                        ImageView banner = new ImageView(General.app().getApplicationContext());
                        banner.setImageBitmap(bitmap);
                        // The log row stores the resolved phone, campaign type, price and current
                        // time in milliseconds, alongside the fixed code string.
                        General.app().getDbManager().insertCampaignRingLogTest(phone,AppUtil.securityKey(),campaignId,campaignsDetailsDTO.getCampaignTypeId(),campaignsDetailsDTO.getCampaignPrice(),System.currentTimeMillis(),String.valueOf(50007000),"CustomBanner. campaignId: "+campaignId);
                        listener.onLoaded(campaignId,200,banner);
                    }else {
                        // A missing local image reports 404, the same code used when the campaign
                        // record is missing.
                        listener.onFailed(404);
                    }
                }else {
                    // DownloadMediaTask is an inner class of General, so it is created through
                    // this listener's general instance. The redirect URL and ad tag are passed
                    // along with the new event listener.
                    General.DownloadMediaTask downloadMedia = general.new DownloadMediaTask(adLink, new CustomBannerEventListener(this,redirectUrl, adtag));
                    downloadMedia.execute();
                }
            }else {
                listener.onFailed(505);
            }
        }else {
            listener.onFailed(404);
        }

    }
}
