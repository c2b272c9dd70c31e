/*
 * Contract for a rewarded ad: init with or without a campaign model, load, show and destroy, plus
 * a flag, a loaded state, an event listener and a last-status update.
 */
package com.vv.monetizationsdk.interfaces;

import android.content.Context;

import com.vv.monetizationsdk.models.RewardedCampaignModel;

public interface IRewardedAd extends AdCampaign{
    void init();

    void init(RewardedCampaignModel campaign);

    boolean loadAd();

    void showAd();

    @Override
    void destroy(Context context);

    void setEventListener(OnRewardedAdEventListener listener);

    boolean getFlag();

    void setFlag(boolean bool);

    boolean isLoaded();

    OnRewardedAdEventListener getEventListener();

    void loadRewardedAd();

    void updateLastStatus(double lastRewardedAdStatus);
}
