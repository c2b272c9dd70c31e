/*
 * Public static entry point of the SDK. Each method hands its arguments unchanged to the matching
 * method on the instance from General.app() and returns whatever that method returns. Callers
 * therefore get the banner, campaign or rewarded ad object that General produces.
 */
package com.vv.monetizationsdk.util;

import android.app.Activity;

import com.vv.monetizationsdk.banner.MyPrineRelBanner;
import com.vv.monetizationsdk.interfaces.AdCampaign;
import com.vv.monetizationsdk.interfaces.IRewardedAd;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;

/**
 * This class  is responsible for initialize  all Ad types.
 *
 */
public class RPSDK {

    /**
     * Returns General's banner, which may be null if General yields none.
     */
    public static MyPrineRelBanner initBanner(Activity activity, String appKey,String apiKey, OnCampaignEventListener listener) {
        return    General.app().initBanner(activity,appKey,apiKey,listener);
    }

    public static AdCampaign initCampaign(Activity activity, String appKey,String apiKey,OnCampaignEventListener listener) {
        return    General.app().initCampaign(activity,appKey,apiKey,listener);
    }

    public static AdCampaign initCampaignWithMasterCampaign(Activity activity, String appKey, String apiKey, OnCampaignEventListener listener) {
        return    General.app().initCampaignWithMasterCampaign(activity,appKey,apiKey,listener);
    }

    public static AdCampaign initCampaignWithType(Activity activity, String appKey, String apiKey, OnCampaignEventListener listener) {
        return    General.app().initCampaignWithType(activity,appKey,apiKey,listener);
    }

    /**
     * The second and third arguments are passed in the same positions as appKey and apiKey in the
     * other methods, under the names appId and placementId.
     */
    public static IRewardedAd initInterstitial(Activity activity, String appId, String placementId, OnCampaignEventListener eventListener) {
        return    General.app().initInterstitial(activity,appId,placementId,eventListener);
    }

    /**
     * Returns nothing. The outcome arrives only through the given OnCompleteListener, via
     * General's initRp.
     */
    public static void initRP(Activity activity, String userName, String password, OnCompleteListener listener) {
        General.app().initRp(activity,userName,password,listener);
    }

}
