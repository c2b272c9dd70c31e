/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk; not served): a banner view of a zone. No ad ever fills it: a
 * load reports onFail(NO_FILL) on the main thread, as the network answers after the request.
 */
package prinerel.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import prinerel.sdk.listener.PrineRelViewListener;

public class PrineRelView {
    public static final int NO_FILL = 204;
    private final PrineRelViewListener listener;
    private final FrameLayout view;

    public PrineRelView(Activity activity, String zoneId, PrineRelViewListener listener, Object viewBinder) {
        this.listener = listener;
        this.view = new FrameLayout(activity);
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(NO_FILL));
    }

    public View getView() {
        return view;
    }
}
