/*
 * Keeps interstitials loading ahead of time per zone id and hands them to later requests for the
 * same zone. cacheZone starts loading an ad whose listener forwards each event to whichever
 * interstitial has been matched to that zone, and drops the event when none has. A requester calls
 * matchPreCachedInterstitial to claim a loading or loaded cache, then doAfterMatchOperations to
 * get onReady at once or wait for the load. Dismissal clears the zone from both maps, so the zone
 * can be cached and matched again.
 */
package prinerel.sdk.base;

import prinerel.sdk.PrineRelInterstitial;
import prinerel.sdk.listener.PrineRelAdListener;
import prinerel.sdk.model.PreCacheConfig;

import java.util.concurrent.ConcurrentHashMap;

public class PrineRelPreCacheManager {
    private static PrineRelPreCacheManager instance = null;
    /**
     * Zone id to the interstitial loading or holding a pre-cached ad; entries arrive through
     * addToCachedInterstitial.
     */
    private ConcurrentHashMap<String, PrineRelInterstitial> cachedInterstitials;
    /**
     * Zone id to the requesting interstitial that claimed that zone's cache; its listener receives
     * the cached ad's events.
     */
    private ConcurrentHashMap<String, PrineRelInterstitial> matchedInterstitials;
    static private final Object lock = new Object();

    /*
        Pre-Cache
    */
    public PrineRelPreCacheManager() {
        cachedInterstitials = new ConcurrentHashMap<>();
        matchedInterstitials = new ConcurrentHashMap<>();
    }

    /**
     * Checks again inside the lock so two racing first calls don't both create an instance.
     */
    public static PrineRelPreCacheManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new PrineRelPreCacheManager();
            }
        }
        return instance;
    }

    // Starts caching the first zone listed in the pre-cache configuration
    void cacheFirstZone() {
        PreCacheConfig config = PrineRel.getInstance().getConfiguration().getPreCacheConfig();
        // A missing config or an empty zone list starts nothing; only the zone at index 0 is
        // cached here.
        if(config != null && config.Zones.size() > 0) {
            cacheZone(config.Zones.get(0));
        }
    }

    private void cacheZone(final String zoneId) {
        new PrineRelInterstitial(PrineRel.getInstance().getActivity(), zoneId, new PrineRelAdListener() {
            @Override
            public void onClicked(String network) {
                // Events that arrive before any match find no entry and are dropped; every
                // callback below follows the same rule.
                PrineRelInterstitial prineRelInterstitial = matchedInterstitials.get(zoneId);
                if (prineRelInterstitial != null)
                    prineRelInterstitial.getPrineRelAdListener().onClicked(network);
            }

            @Override
            public void onComplete(String network) {
                PrineRelInterstitial prineRelInterstitial = matchedInterstitials.get(zoneId);
                if (prineRelInterstitial != null)
                    prineRelInterstitial.getPrineRelAdListener().onComplete(network);
            }

            @Override
            public void onDismiss(String network) {
                PrineRelInterstitial prineRelInterstitial = matchedInterstitials.get(zoneId);
                if (prineRelInterstitial != null) {
                    prineRelInterstitial.getPrineRelAdListener().onDismiss(network);
                    // stopCaching is called on the matched requester, not on the pre-cached
                    // instance itself.
                    prineRelInterstitial.stopCaching();
                }

                // Both entries are removed even when nothing was matched, so a later request for
                // this zone finds no cache.
                cachedInterstitials.remove(zoneId);
                matchedInterstitials.remove(zoneId);
            }

            @Override
            public void onFail(int errorCode) {
                PrineRelInterstitial prineRelInterstitial = matchedInterstitials.get(zoneId);
                if (prineRelInterstitial != null)
                    prineRelInterstitial.getPrineRelAdListener().onFail(errorCode);
            }

            @Override
            public void onReady(String network, int price) {
                PrineRelInterstitial prineRelInterstitial = matchedInterstitials.get(zoneId);
                if (prineRelInterstitial != null)
                    prineRelInterstitial.getPrineRelAdListener().onReady(network, price);
            }

            @Override
            public void onShown(String network) {
                PrineRelInterstitial prineRelInterstitial = matchedInterstitials.get(zoneId);
                if (prineRelInterstitial != null)
                    prineRelInterstitial.getPrineRelAdListener().onShown(network);
            }
        }).cacheAd();
    }

    public void addToCachedInterstitial(String zoneId, PrineRelInterstitial prineRelInterstitial) {
        cachedInterstitials.put(zoneId, prineRelInterstitial);
    }

    public PrineRelInterstitial getCachedInterstitial(String zoneId) {
        return cachedInterstitials.get(zoneId);
    }

    public PrineRelInterstitial getMatchedInterstitial(String zoneId) {
        return matchedInterstitials.get(zoneId);
    }

    public PrineRelInterstitial matchPreCachedInterstitial(String zoneID, PrineRelInterstitial prineRelInterstitial) {
        PrineRelInterstitial item = cachedInterstitials.get(zoneID);

        // Example: zone "z" is loading and unmatched, so the first caller is recorded and receives
        // the cached item; a second caller for "z" gets null until dismissal clears the match.
        if (item != null && (item.isLoading() || item.isLoaded()) && !matchedInterstitials.containsKey(zoneID)) {
            matchedInterstitials.put(zoneID, prineRelInterstitial);
            return item;
        }

        return null;
    }

    public void doAfterMatchOperations(PrineRelInterstitial prineRelInterstitial) {
        // If the load already finished, its onReady was dropped before the match, so it is
        // replayed here with the ad's network and PureWeight as price; otherwise the interstitial
        // is flagged to wait for the load.
        if (prineRelInterstitial.isLoaded())
            prineRelInterstitial.getPrineRelAdListener().onReady(prineRelInterstitial.getLoadedAd().mBannerResponseItem.Network, prineRelInterstitial.getLoadedAd().mBannerResponseItem.PureWeight);
        else
            prineRelInterstitial.interstitialIsWaitingForThisCache();
    }
    /*
        Pre-Cache End
     */
}
