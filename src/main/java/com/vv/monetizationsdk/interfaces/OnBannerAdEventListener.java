/*
 * Banner ad callbacks: loaded with its view, clicked, or failed by code.
 */
package com.vv.monetizationsdk.interfaces;

import android.view.View;

public interface OnBannerAdEventListener {
    void onLoaded(String campaignId, int campaignType, View view);

    void onClicked();

    void onFailed(int error_code);
}
