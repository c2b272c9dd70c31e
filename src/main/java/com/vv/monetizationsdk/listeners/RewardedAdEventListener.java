/*
 * Exposes a setter taking a rewarded-ad listener; the class holds no fields.
 */
package com.vv.monetizationsdk.listeners;

import com.vv.monetizationsdk.interfaces.OnRewardedAdEventListener;

public class RewardedAdEventListener {

    public void setOnRewardedAdEventListener(OnRewardedAdEventListener listener) {
    }
}
