/*
 * Callbacks for a campaign's lifecycle: loaded with or without a view, shown, clicked, rewarded,
 * or failed with an integer error code.
 */
package com.vv.monetizationsdk.interfaces;

import android.view.View;

public interface OnCampaignEventListener {
    void onLoaded(String campaignId, int campaignType, View view);

    void onLoaded(String campaignId, int campaignType);

    void onShown(String campaignId, int campaignType);

    void onClicked();

    void onRewarded(String campaignId, int campaignType);

    void onFailed(int error_code);
}
