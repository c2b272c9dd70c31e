/*
 * Contract for ad campaigns: one cleanup call given an Android Context.
 */
package com.vv.monetizationsdk.interfaces;

import android.content.Context;

public interface AdCampaign {

    void destroy(Context context);
}
