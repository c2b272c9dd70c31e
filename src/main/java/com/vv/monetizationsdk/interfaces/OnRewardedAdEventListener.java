/*
 * Rewarded ad callbacks: loaded, shown and rewarded carry the campaign id and type; the rest carry
 * nothing but a failure code.
 */
package com.vv.monetizationsdk.interfaces;

public interface OnRewardedAdEventListener {

    void onLoaded(String campaignId, int campaignType);

    void onShown(String campaignId, int campaignType);

    void onRewarded(String campaignId, int campaignType);

    void onClicked();
    void onOpened();
    void onClosed();
    void onFailed(int error_code);
    void onCompleted();
}
