/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk; not served): events of a banner view.
 */
package prinerel.sdk.listener;

import android.view.View;

public interface PrineRelViewListener {
    void onClick(String network);

    void onFail(int errorCode);

    void onReady(String network, int state, View view);
}
