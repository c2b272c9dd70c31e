/*
 * Base for rewarded-ad adapters, holding the campaign model plus a helper and loaded flag that
 * same-package subclasses set. updateLastStatus normalizes a status into the Hawk store.
 */
package com.vv.monetizationsdk.rewarded;

import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.helper.RewardedVideoAdHelper;
import com.vv.monetizationsdk.models.RewardedCampaignModel;

public class RewardedAd {
    private static final String TAG = RewardedAd.class.getName();
    boolean loaded;
    RewardedVideoAdHelper helper;
    public RewardedCampaignModel RewardedCampaign;

    RewardedAd(RewardedCampaignModel rewardedCampaignModel) {
        this.RewardedCampaign = rewardedCampaignModel;
    }

    public void updateLastStatus(double lastStatus) {
        Log.d(TAG, "updateLastStatus: Status: " + lastStatus);
        // Non-negative values store 0 and exactly -3 stores -1. Any other value, such as -1 or -2,
        // leaves the stored value unchanged.
        if (lastStatus >= 0) {
            Hawk.put("LastStatus", (double) 0);
        } else if (lastStatus == -3) {
            Hawk.put("LastStatus", (double) -1);
        }
    }
}
