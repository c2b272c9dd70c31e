/*
 * Adapts an interstitial ad SDK into a rewarded-ad provider behind IRewardedAd and keeps one
 * shared instance. init configures the SDK with the campaign's ad link and builds a single
 * interstitial. The interstitial's anonymous listener forwards SDK callbacks to the registered
 * OnRewardedAdEventListener. loadAd branches on campaign type: type 1 goes through a
 * RewardedVideoAdHelper, and type 2 refreshes the interstitial. The network name and cpm from the
 * latest onReady are kept and reported on later reward and show events.
 */
package com.vv.monetizationsdk.rewarded;

import prinerel.sdk.PrineRelInterstitial;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelConfiguration;
import prinerel.sdk.listener.PrineRelAdListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.vv.monetizationsdk.helper.RewardedVideoAdHelper;
import com.vv.monetizationsdk.interfaces.IRewardedAd;
import com.vv.monetizationsdk.interfaces.OnRewardedAdEventListener;
import com.vv.monetizationsdk.models.RewardedCampaignModel;
import com.vv.monetizationsdk.util.General;

public class MyPrineRelSdk extends RewardedAd implements IRewardedAd {
    private static final String TAG3 = MyPrineRelSdk.class.getName();
    private static volatile MyPrineRelSdk instance;
    /**
     * Static, so every instance reads and writes the same flag, unlike the per-instance fields
     * below.
     */
    private static boolean flag;
    private Activity activity;
    private String network;
    private int cpm;

    private PrineRelInterstitial interstitial = null;
    private OnRewardedAdEventListener eventListener;
    private PrineRelAdListener adListener;

    public MyPrineRelSdk(Activity activity, RewardedCampaignModel rewardedCampaignModel) {
        super(rewardedCampaignModel);
        Log.d(TAG3, "MyPrineRel");
        RewardedCampaign = rewardedCampaignModel;
        this.activity = activity;
    }

    /**
     * Falls back to the activity stored in General. When that is null it calls checkEmptyActivity
     * first and still passes whatever General then returns.
     */
    public static MyPrineRelSdk getInstance() {
        if (instance == null) {
            if (General.getPrineRelActivity() == null) {
                General.checkEmptyActivity(MyPrineRelSdk.class.getName(), true);
            }
            instance = getInstance(General.getPrineRelActivity());
        }

        return instance;
    }

    /**
     * The activity argument is used only when no instance exists yet; later calls return the
     * existing instance and ignore it.
     */
    public static MyPrineRelSdk getInstance(Activity activity) {
        if (instance == null) {
            Log.d(TAG3, "getInstance: New");
            // The campaign starts as null, so init(RewardedCampaignModel) must run before init()
            // or loadAd, which both dereference it.
            instance = new MyPrineRelSdk(activity, null);
        }
        return instance;
    }

    @Override
    public void destroy(Context context) {
        // Nothing happens when no interstitial was built. Once it is nulled, isLoaded returns
        // false and the next init builds a fresh one through setListeners.
        if (interstitial == null) return;
        interstitial.destroy();
        interstitial = null;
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
        // The helper is created only for type 1, which is also the only type whose loadAd path
        // uses it.
        if(RewardedCampaign.getCampaignType() == 1)
            helper = new RewardedVideoAdHelper(this);

        Log.d(TAG3, "init: AdTag: " + RewardedCampaign.getAdTag());
        Log.d(TAG3, "init: AdLink: " + RewardedCampaign.getAdLink());
        PrineRelConfiguration.Builder amBuilder = new PrineRelConfiguration.Builder(activity, RewardedCampaign.getAdLink());
        amBuilder.setUserConsent(true);
        PrineRel.getInstance().init(amBuilder.build());

        // The interstitial is built once. Repeated init calls reconfigure the SDK but keep the
        // existing interstitial and the ad tag it was built with.
        if (interstitial == null)
            setListeners();
    }

    @Override
    public void init(RewardedCampaignModel rewardedCampaignModel) {
        RewardedCampaign = rewardedCampaignModel;
        init();
    }

    @Override
    public boolean isLoaded() {
        if (interstitial != null) {
            Log.d(TAG3, "isLoaded: " + interstitial.isLoaded());
            return interstitial.isLoaded();
        } else {
            return false;
        }
    }

    @Override
    public boolean loadAd() {
        Log.d(TAG3, "loadAd");

        if(RewardedCampaign.getCampaignType() == 1) {
            // loaded is assigned only on this path, so the other types return whatever value it
            // already held.
            loaded = helper.loadAd();
        }
        else if(RewardedCampaign.getCampaignType() == 2) {
            loadRewardedAd();
        }
        else {
            Log.d(TAG3, "loadAd: Unknown campaign type: " + RewardedCampaign.getCampaignType());
        }

        return loaded;
    }

    @Override
    public void loadRewardedAd() {
        // Does nothing until setListeners has built the interstitial.
        if (interstitial != null) interstitial.refreshAd(false);
    }

    @Override
    public void setEventListener(OnRewardedAdEventListener eventListener) {
        this.eventListener = eventListener;
        // A null listener detaches the SDK listener. A non-null one reattaches the stored
        // adListener, which is the same object given at construction.
        if (eventListener == null) {
            if (interstitial != null) {
                interstitial.setListener(null);
            }
        } else if (interstitial != null) {
            interstitial.setListener(adListener);
        }
    }

    @Override
    public void setFlag(boolean flg) {
        flag = flg;
    }

    public void setListeners() {
        // Without an activity no interstitial exists, so show, refresh and isLoaded stay inert.
        if (activity == null) return;
        // The inline assignment keeps this listener object so that setEventListener can reattach
        // it later.
        interstitial = new PrineRelInterstitial(activity, RewardedCampaign.getAdTag(), adListener = new PrineRelAdListener() {
            @Override
            public void onClicked(String name) {
                Log.d(TAG3, "onClicked Network: " + name);
                if (eventListener != null)
                    eventListener.onClicked();
            }

            @Override
            public void onComplete(String name) {
                Log.d(TAG3, "onComplete Network: " + name);
                if (eventListener != null)
                    eventListener.onRewarded(network, cpm);
            }

            @Override
            public void onDismiss(String name) {
                Log.d(TAG3, "onDismiss Network: " + name);
                if (eventListener != null) {
                    eventListener.onClosed();
                    // network is cleared only when an event listener is registered; cpm keeps its
                    // last value either way.
                    network = null;
                }
            }

            @Override
            public void onFail(int error) {
                Log.d(TAG3, "onFail: " + error);
                if (eventListener != null) {
                    eventListener.onFailed(error);
                }
            }

            @Override
            public void onReady(String name, int cpm) {
                Log.d(TAG3, "onReady Network: " + name + ", Cpm: " + cpm);
                // Qualified with the outer class because the parameter cpm shadows the field.
                MyPrineRelSdk.this.cpm = cpm;
                network = name;
                if (eventListener != null) {
                    eventListener.onLoaded(name, cpm);
                }
            }

            @Override
            public void onShown(String name) {
                Log.d(TAG3, "onShown Network: " + name);
                if (eventListener != null) {
                    // Pairs the name from this callback with the cpm saved at the last onReady.
                    eventListener.onShown(name, cpm);
                }
            }
        });
    }

    @Override
    public void showAd() {
        if (interstitial != null) interstitial.show();
    }
}
