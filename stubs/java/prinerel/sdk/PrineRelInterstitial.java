/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk; not served): an interstitial of a zone. No ad ever fills it:
 * a cache or refresh reports onFail(NO_FILL) on the main thread, it is never loaded and show() shows nothing.
 */
package prinerel.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import prinerel.sdk.listener.PrineRelAdListener;
import prinerel.sdk.model.LoadedAd;

public class PrineRelInterstitial {
    public static final int NO_FILL = 204;
    private PrineRelAdListener listener;
    private boolean loading;

    public PrineRelInterstitial(Activity activity, String zoneId, PrineRelAdListener listener) {
        this.listener = listener;
    }

    public void cacheAd() {
        request();
    }

    public void refreshAd(boolean force) {
        request();
    }

    private void request() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) {
                listener.onFail(NO_FILL);
            }
        });
    }

    public void stopCaching() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    public PrineRelAdListener getPrineRelAdListener() {
        return listener;
    }

    public void setListener(PrineRelAdListener listener) {
        this.listener = listener;
    }

    public LoadedAd getLoadedAd() {
        return null;
    }

    public void interstitialIsWaitingForThisCache() {
        loading = true;
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
        loading = false;
    }
}
