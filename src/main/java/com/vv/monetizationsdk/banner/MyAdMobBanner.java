/*
 * Configures and loads a Google Mobile Ads AdView, which the caller passes in as a plain View, for
 * one banner campaign. Calls must come in order: init first, then loadAd. init sets the ad unit id
 * from the campaign's ad link, fixes the size to medium rectangle, builds one request and attaches
 * an AdListener. loadAd sends that request. Load, failure and click events reach the
 * OnBannerAdEventListener through that AdListener. Each callback reads the listener field when it
 * fires, so setEventListener works whether it is called before or after init.
 */
package com.vv.monetizationsdk.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.vv.monetizationsdk.interfaces.OnBannerAdEventListener;
import com.vv.monetizationsdk.models.BannerCampaignModel;

public class MyAdMobBanner extends BannerAd {

    private static final String TAG = MyAdMobBanner.class.getName();
    public AdView mAdView;
    private OnBannerAdEventListener listener;
    /**
     * Fixed values passed to onLoaded as the source type and network name; nothing in this class
     * changes them.
     */
    private int adSourceType = 0;
    private String adNetworkName = "ADMOB";
    /**
     * Stays null until init builds it, and loadAd checks it, so calling loadAd before init sends
     * no request.
     */
    private AdRequest adRequest;

    /**
     * The view is cast to AdView here, so passing any other View type throws ClassCastException at
     * construction.
     */
    public MyAdMobBanner(Context context, BannerCampaignModel bannerCampaign, View bannerView) {
            super(bannerCampaign);
            Log.d(TAG, "MyGoogleBanner");
            this.mAdView = (AdView) bannerView;
            this.BannerCampaign = bannerCampaign;
    }

    @Override
    public void showAd() {}

    private void attachAdListener() {
        // Add all listeners
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: ");
                if (listener != null)
                    listener.onClicked();
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad: ");
                // The AdMob error code is forwarded unchanged as the failure value.
                if (listener != null)
                    listener.onFailed(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ");
                // Passes the AdView itself as the loaded view, along with the fixed network name
                // and source type.
                if (listener != null)
                    listener.onLoaded(adNetworkName, adSourceType, mAdView);
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    Log.d(TAG, "onAdOpened: ");
                }
            }
        });
    }

    @Override
    public void setEventListener(OnBannerAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return mAdView;
    }

    @Override
    public View init() {
        Log.d(TAG, "init: MyGoogleBanner");
        mAdView.setAdUnitId(BannerCampaign.getAdLink());
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adRequest = new AdRequest.Builder().build();
        // The listener is attached only here, and loadAd does nothing before init has built the
        // request. Together these mean every request sent through loadAd has the listener in
        // place.
        attachAdListener();
        return mAdView;
    }

    @Override
    public void destroy(Context mContext) {
        if (mAdView != null)
            mAdView.destroy();
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd: MyGoogleBanner");
        if (mAdView != null)
            if (mAdView != null)
                if (adRequest != null) {
                    mAdView.loadAd(adRequest);
                }
    }

}
