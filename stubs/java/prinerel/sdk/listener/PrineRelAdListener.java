/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk; not served): events of an interstitial.
 */
package prinerel.sdk.listener;

public interface PrineRelAdListener {
    void onClicked(String network);

    void onComplete(String network);

    void onDismiss(String network);

    void onFail(int errorCode);

    void onReady(String network, int price);

    void onShown(String network);
}
