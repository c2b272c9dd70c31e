/*
 * Holds the campaign model for one banner and declares the steps that each network-specific
 * subclass supplies. init builds and returns the banner view, and loadAd requests content.
 * setEventListener registers the callback target, and getView, showAd and destroy complete the
 * contract, with destroy coming from AdCampaign.
 */
package com.vv.monetizationsdk.banner;

import android.content.Context;
import android.view.View;

import com.vv.monetizationsdk.interfaces.AdCampaign;
import com.vv.monetizationsdk.interfaces.OnBannerAdEventListener;
import com.vv.monetizationsdk.models.BannerCampaignModel;

/**
 * Base class for banner ads backed by a {@link BannerCampaignModel}.
 */
    public abstract class BannerAd implements AdCampaign {

    /**
     * Public and not final, so subclasses and callers can read or replace the campaign after
     * construction. The subclasses shown read its ad link and ad tag while setting up their
     * network.
     */
    public BannerCampaignModel BannerCampaign;

        public BannerAd(BannerCampaignModel model){
           this.BannerCampaign = model;
        }
        @Override
        public abstract void destroy(Context context);

        public abstract View getView();

        public abstract View init();

        public abstract void loadAd();

        public abstract void setEventListener(OnBannerAdEventListener listener);

        public abstract void showAd();
}
