/*
 * Records a finished banner campaign. The caller sets mCampaign and the watch timestamps on the
 * public fields. destroy then settles the end time and derives watch seconds. It picks a phone
 * number from the device or stored preferences, and writes one campaign log row through the shared
 * database manager. Nothing is recorded while mCampaign is null.
 */
package com.vv.monetizationsdk.interfaces;

import android.content.Context;
import android.util.Log;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomBanner implements AdCampaign {
    public CampaignDetailsDTO mCampaign;
    private static final String logTag = General.class.getName();
    public long mAdWatchStart = 0;
    public long mAdWatchEnd = 0;
    /**
     * Stays -1 when no valid duration can be derived, and that -1 is then written into the log
     * row.
     */
    public double mAdWatchTotalInSecs = -1; // in seconds, decimal has milisecond values.

    @Override
    public void destroy(Context context) {
        Log.d(logTag, "destroy: CustomBanner ");
        if (mCampaign == null) return; // no campaign was shown
        String campaignId = mCampaign.getCampaignId();
        String originalPhoneNumber = AppUtil.grabDevicePhoneNumber(General.app().getApplicationContext());
        String phoneNumber;
        if (originalPhoneNumber == null || originalPhoneNumber.equals("")) { // if the device has no phone number, fall back to the preference value.
            phoneNumber = AppUtil.getUserInfoFromPref("mobile");
        } else {
            phoneNumber = originalPhoneNumber;
        }

        // An end time set by the caller wins; otherwise the moment of destroy becomes the end, and
        // a second destroy reuses it.
        if (mAdWatchEnd == 0) { // if mAdWatchEnd is still not updated.
            mAdWatchEnd = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Log.d(logTag, "adWatchEnd: " + sdf.format(new Date(mAdWatchEnd)));
        }

        if (mAdWatchStart != 0) {// only compute the watch time if the ad actually started.
            // Example: start 1000 and end 3500 give 2500 ms, so 2.5 seconds; an end before the
            // start leaves the value at -1.
            long mAdWatchTotal = mAdWatchEnd - mAdWatchStart;

            if (mAdWatchTotal >= 0) {
                mAdWatchTotalInSecs = ((double) mAdWatchTotal) / 1000;
                Log.d(logTag, "adWatchTotal secs: " + mAdWatchTotalInSecs);
            } else {
                Log.d(logTag, "adWatchEnd is not possible because ad was not played. ");
            }

        } else {
            Log.d(logTag, "adWatchTotalInSecs is not possible because ad could not start. ");
        }

        Log.d(logTag, "destroy:  campaignId " + campaignId + " phoneNumber " + phoneNumber + " campaign.getCampaignTypeId() " + mCampaign.getCampaignTypeId() + " campaign.getCampaignPrice() " + mCampaign.getCampaignPrice());
        // Runs on every destroy that has a campaign, even when no watch time was derived, so each
        // call adds one row.
        General.app().getDbManager().insertCampaignRingLogTest(phoneNumber, AppUtil.securityKey(), campaignId, mCampaign.getCampaignTypeId(), mCampaign.getCampaignPrice(), System.currentTimeMillis(), String.valueOf(50007000), "CustomBanner.onClicked campaignId: " + campaignId + ". point: " + ". watchtime: " + mAdWatchTotalInSecs);

    }
}
