/*
 * Builds a banner for an Activity from the PrineRel SDK. init configures the shared PrineRel
 * instance with the campaign's ad link and user consent set to true. It then creates one
 * PrineRelView from the campaign's ad tag and caches that view's View. loadAd asks the cached
 * PrineRelView to load. Failure and ready callbacks go to the registered listener, and getView
 * returns the cached view, which is null until init has run.
 */
package com.vv.monetizationsdk.banner;

import prinerel.sdk.PrineRelView;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelConfiguration;
import prinerel.sdk.listener.PrineRelViewListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.vv.monetizationsdk.interfaces.OnBannerAdEventListener;
import com.vv.monetizationsdk.models.BannerCampaignModel;

public class MyPrineRelBanner extends BannerAd {

    private static final String TAG = MyPrineRelBanner.class.getName();
    private Activity activity;
    private PrineRelView prineRelView = null;
    private OnBannerAdEventListener listener = null;
    private View bannerView = null;

    public MyPrineRelBanner(Activity activity, BannerCampaignModel bManager){
        super(bManager);
        Log.d(TAG, "MyPrineRel");
        this.BannerCampaign = bManager;
        this.activity = activity;
    }

    @Override
    public void showAd() {}

    @Override
    public View getView() {
        Log.d(TAG, "getView");
        return bannerView;
    }

    @Override
        public View init() {
            Log.d(TAG, "init: AdTag: " + BannerCampaign.getAdTag());
            Log.d(TAG, "init: AdLink: " + BannerCampaign.getAdLink());

            PrineRelConfiguration.Builder builder = new PrineRelConfiguration.Builder(activity, BannerCampaign.getAdLink());
            builder.setUserConsent(true);
            PrineRel.getInstance().init(builder.build());

            // The null check means repeated init calls reuse the first PrineRelView rather than
            // building another. The SDK configuration above still runs again on each call.
            if (prineRelView == null)
                loadBanner();

            return bannerView;
        }

        @Override
        public void destroy(Context mContext) {
            Log.d(TAG, "destroy");
        }

        @Override
        public void setEventListener(OnBannerAdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd() {
        Log.d(TAG, "loadAd: ");
        // Before init has created the view, prineRelView is null and this call does nothing.
        if (prineRelView != null)
            prineRelView.load();
        }

        private void loadBanner() {
                Log.d(TAG, "getBanner: ");
                // The anonymous listener reads the listener field only when a callback fires, so
                // setEventListener may be called before or after init.
                prineRelView = new PrineRelView(activity, BannerCampaign.getAdTag(), new PrineRelViewListener() {
                    @Override
                    public void onClick(String s) {
                        Log.d(TAG, "onClick: ");
                    }

                    @Override
                    public void onFail(int i) {
                        Log.d(TAG, "onFail: ");
                        if (listener != null)
                            listener.onFailed(i);
                    }

                    @Override
                    public void onReady(String tag, int state, View view) {
                        Log.d(TAG, "onReady: ");
                        // The tag, state and view come straight from the SDK callback and are
                        // passed to onLoaded unchanged.
                        if (listener != null)
                            listener.onLoaded(tag, state, view);
                        Log.d("PRINEREL", "onReady : " + tag);
                    }
                }, null);
                // The view is taken right after construction, so init and getView return it before
                // any ad has loaded.
                bannerView = prineRelView.getView();
            }

        }
