/*
 * Background loop that polls stored campaigns and downloads image media for each one whose image
 * status is "0". Each pass fetches the campaign list afresh and starts an ImageMediaDownloader for
 * each pending campaign, pausing 15 minutes after each one. It then waits an hour before the next
 * pass. The loop has no exit, so it holds its thread for good.
 */
package com.vv.monetizationsdk.media;

import android.app.Service;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.db.DatabaseManager;
import com.vv.monetizationsdk.util.General;

import java.util.List;

public class ImageDownloaderStarter implements Runnable {

    private static final String logTag = ImageDownloaderStarter.class.getName();

    private Service service;
    private List<CampaignDetailsDTO> campaigns;
    private DatabaseManager database;

    public ImageDownloaderStarter(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            // A fresh DatabaseManager and list on each pass, so status changes made between passes
            // are picked up.
            General contextApp = (General) service.getApplicationContext();
            database = new DatabaseManager(contextApp.getContext());
            campaigns = database.fetchCampaignDetails();
            Log.d(logTag, "Service 5(5m) - Image downloader service checking... : " + campaigns.toString());
            if (campaigns.size() > 0) {
                for (int i = 0; i < campaigns.size(); i++) {
                    Log.d(logTag, "Service 5(1m) - Image downloader service found an image to donwload(per 1 minute)");
                    // The status is trimmed before comparing, so a "0" with surrounding spaces
                    // still counts as pending.
                    if (campaigns.get(i).getImageDownloadStatus().trim().equals("0")) {
                        new ImageMediaDownloader(campaigns.get(i), service).downloadMedia();
                        try {
                            Thread.sleep(900000); // 15m - 900000
                        } catch (InterruptedException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                    }
                }
            }

            try {
                // Example: three pending images make a pass take 3 × 15 + 60 = 105 minutes; an
                // interrupt is only recorded and the loop goes on.
                Thread.sleep(3600000); // 1 h = 3600000
            } catch (InterruptedException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

        }

    }

}
