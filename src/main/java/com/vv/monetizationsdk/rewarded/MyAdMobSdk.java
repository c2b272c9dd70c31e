/*
 * Rewarded-video adapter built on the legacy AdMob RewardedVideoAd API, extending RewardedAd for
 * the shared campaign, helper and loaded state. Calls must start with init, which initializes
 * MobileAds with the campaign's ad link, obtains the rewarded instance, creates a
 * RewardedVideoAdHelper over this object and installs the SDK listener. loadAd then delegates to
 * the helper and records its result in loaded, while loadRewardedAd issues the SDK request with
 * the campaign's ad tag, and showAd plays the ad. Each SDK callback is forwarded to the registered
 * OnRewardedAdEventListener, if any.
 */
package com.vv.monetizationsdk.rewarded;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vv.monetizationsdk.helper.RewardedVideoAdHelper;
import com.vv.monetizationsdk.interfaces.IRewardedAd;
import com.vv.monetizationsdk.interfaces.OnRewardedAdEventListener;
import com.vv.monetizationsdk.models.RewardedCampaignModel;

public class MyAdMobSdk extends RewardedAd implements IRewardedAd {
    private Context context;
    private OnRewardedAdEventListener eventListener;
    private RewardedVideoAd rewardedVideoAd;
    private static final String TAG2 = MyAdMobSdk.class.getName();
    /**
     * Static, so setFlag on any instance changes what getFlag returns for every instance.
     */
    private static boolean flag;

    public MyAdMobSdk(Context context, RewardedCampaignModel rewardedCampaignModel) {
        super(rewardedCampaignModel);
        Log.d(TAG2, "MyAdMob");
        // Repeats the assignment the super constructor has already made.
        RewardedCampaign = rewardedCampaignModel;
        this.context = context;
    }

    @Override
    public void destroy(Context context) {
        // rewardedVideoAd is null until init runs, so destroy before init does nothing.
        if (rewardedVideoAd == null) return;
        rewardedVideoAd.destroy(context);
    }

    @Override
    public OnRewardedAdEventListener getEventListener() {
        return eventListener;
    }

    @Override
    public boolean getFlag() {
        return flag;
    }

    @Override
    public void init() {
        MobileAds.initialize(context, RewardedCampaign.getAdLink());
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);

        // helper exists only after init, so calling loadAd before init throws a
        // NullPointerException.
        helper = new RewardedVideoAdHelper(this);

        // Called after rewardedVideoAd is assigned; setListeners returns early when it is still
        // null.
        setListeners();
    }

    @Override
    public boolean isLoaded() {
        // No null guard, so isLoaded before init throws.
        return rewardedVideoAd.isLoaded();
    }

    @Override
    public boolean loadAd() {
        Log.d(TAG2, "loadAd");
        loaded = helper.loadAd();
        return loaded;
    }

    @Override
    public void loadRewardedAd() {
        // The null guard makes this a no-op before init.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.loadAd(RewardedCampaign.getAdTag(), new AdRequest.Builder().build());
        }
    }

    @Override
    public void setEventListener(OnRewardedAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setFlag(boolean flg) {
        flag = flg;
    }

    public void setListeners() {
        if (rewardedVideoAd == null) return;
        Log.d(TAG2, "setListeners");
        // Replaces any previous SDK listener. Each callback reads eventListener at call time, so
        // setEventListener may be called before or after init.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d(TAG2, "onRewarded");
                if (eventListener != null) {
                    // Forwards the fixed network name "AdMob" and 0, not the RewardItem's type or
                    // amount.
                    eventListener.onRewarded("AdMob", 0);
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(TAG2, "onRewardedVideoAdClosed");
                if (eventListener != null) {
                    eventListener.onClosed();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d(TAG2, "onRewardedVideoAdFailedToLoad");
                if (eventListener != null) {
                    eventListener.onFailed(i);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d(TAG2, "onRewardedVideoAdLeftApplication");
                if (eventListener != null) {
                    // Leaving the application is reported to the listener as a click.
                    eventListener.onClicked();
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG2, "onRewardedVideoAdLoaded");
                if (eventListener != null) {
                    eventListener.onLoaded("AdMob", 0);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(TAG2, "onRewardedVideoAdOpened");
                if (eventListener != null) {
                    eventListener.onOpened();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG2, "onRewardedVideoCompleted");
                if (eventListener != null) {
                    eventListener.onCompleted();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d(TAG2, "onRewardedVideoStarted");
                if (eventListener != null) {
                    // Video start is reported to the listener as the ad being shown.
                    eventListener.onShown("AdMob", 0);
                }
            }
        });
    }

    @Override
    public void showAd() {
        Log.d(TAG2, "showAd");
        // Unlike loadRewardedAd, there is no null guard: calling this before init throws.
        rewardedVideoAd.show();
    }

    @Override
    public void init(RewardedCampaignModel rewardedCampaignModel) {
        // Replaces the campaign and then reruns the full init, which builds a new helper and a new
        // SDK listener.
        RewardedCampaign = rewardedCampaignModel;
        init();
    }
}
