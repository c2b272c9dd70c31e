/*
 * Background loop that polls stored campaigns through the shared database manager. It downloads
 * ringtone media for each campaign whose ringtone status is "0". After each download it pauses 15
 * minutes, and after every pass it waits an hour, so a status set elsewhere is seen only on a
 * later pass. Nothing ends the loop.
 */
package com.vv.monetizationsdk.media;

import android.app.Service;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.util.General;

import java.util.List;

public class RingtoneDownloaderStarter implements Runnable {
    private List<CampaignDetailsDTO> campaigns;
    private Service service;
    private static final String logTag = RingtoneDownloaderStarter.class.getName();

    public RingtoneDownloaderStarter(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            campaigns = General.app().getDbManager().fetchCampaignDetails();
            Log.d(logTag, "Service 4(5m) - Ringtone downloader service checking... : " + campaigns.toString());
            if (campaigns.size() > 0) {
                for (int i = 0; i < campaigns.size(); i++) {
                    Log.d(logTag, "Service 4(1m) - Ringtone downloader service found a ringtone to download");
                    // The status is trimmed before comparing, so a "0" with surrounding spaces
                    // still counts as pending.
                    if (campaigns.get(i).getRingtoneDownloadStatus().trim().equals("0")) {
                        // start downloading.
                        new RingtoneMediaDownloader(campaigns.get(i), service).downloadMedia();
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
                // An interrupt here is only recorded to Crashlytics and logged; the loop keeps
                // running.
                Thread.sleep(3600000); // 1h = 3600000
            } catch (InterruptedException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
