/*
 * Receives events from a custom banner. It forwards view loads, failures and clicks to the
 * caller's listener. It records when the banner's view loaded and writes a watch-time marker onto
 * the custom banner held by the init listener. On click it opens the installed app named by
 * packageName, or else the redirect URL. The two-argument onLoaded and onShown do nothing, and
 * onRewarded only logs.
 */
package com.vv.monetizationsdk.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles initCustomBanner ad events: forwards them to the caller's listener, tracks the watch time and opens the target on click.
 */
class CustomBannerEventListener implements OnCampaignEventListener {

    final CustomBannerInitListener initListener;
    /**
     * Starts at -1. onFailed sets it to -2 when a view load was recorded first, or -3 when none
     * was, and copies it to the custom banner.
     */
    double adWatchTotalInSecs;
    /**
     * Zero until the view-carrying onLoaded runs; onFailed uses that to tell the two failure cases
     * apart.
     */
    long adWatchStartTime;
    final String redirectUrl;
    final String packageName;

    CustomBannerEventListener( CustomBannerInitListener onCompleteListener,  String redirectUrl,  String packageName) {
        this.initListener = onCompleteListener;
        this.redirectUrl = redirectUrl;
        this.packageName = packageName;
        adWatchStartTime = 0;
        adWatchTotalInSecs = -1;
    }

    @Override
    public void onLoaded(String campaignId,int code) {
    }

    @Override
    public void onLoaded(String campaignId, int code, View view) {
        initListener.listener.onLoaded(campaignId, code, view);
        Log.d(General.logTag, "onLoaded: initcustombanner : " + campaignId);
        // The start time is kept here and on the banner. For example, a load at 1000 ms followed
        // by a failure gives -2, and a failure with no load gives -3.
        adWatchStartTime = System.currentTimeMillis();
        initListener.customBanner.mAdWatchStart = adWatchStartTime;
        Log.d(General.logTag, "adWatchStart.");
        // The formatted date is used only for the log line.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date resultdate = new Date(adWatchStartTime);
        Log.d(General.logTag, "adWatchStart: " + dateFormat.format(resultdate));


    }

    @Override
    public void onFailed(int value) {
        Log.d(General.logTag, "onFailed: initcustombanner errorcode "+value);
        initListener.listener.onFailed(value);
        if (adWatchStartTime != 0){
            adWatchTotalInSecs = -2;
        }else {
            adWatchTotalInSecs = -3;
        }
        initListener.customBanner.mAdWatchTotalInSecs = adWatchTotalInSecs;
    }

    @Override
    public void onShown(String campaignId,int code) {
    }

    @Override
    public void onClicked() {
        Log.d(General.logTag, "onClicked: initcustombanner ");
        initListener.listener.onClicked();
        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
        // getLaunchIntentForPackage returns null when no launchable app with that package is
        // installed. In that case the redirect URL is opened with ACTION_VIEW instead.
        Intent launchIntent = initListener.general.getPackageManager().getLaunchIntentForPackage(packageName);
        Log.d(General.logTag, "onClicked: initcustombanner launchIntent "+launchIntent+" linkIntent "+linkIntent);
        if (launchIntent!=null){
            initListener.general.startActivity(launchIntent);
        }else{
            initListener.general.startActivity(linkIntent);
        }
    }

    @Override
    public void onRewarded(String reward, int value) {
        Log.d(General.logTag, "onRewarded: initCustomBanner");
    }
}
