package com.vv.monetizationsdk.helper;

import com.vv.monetizationsdk.interfaces.IRewardedAd;

/**
 * Loads the rewarded video of a video campaign (campaign type 1) and tells whether it is ready.
 */
public class RewardedVideoAdHelper {
    private final IRewardedAd rewardedAd;

    public RewardedVideoAdHelper(IRewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    public boolean loadAd() {
        rewardedAd.loadRewardedAd();
        return rewardedAd.isLoaded();
    }
}
