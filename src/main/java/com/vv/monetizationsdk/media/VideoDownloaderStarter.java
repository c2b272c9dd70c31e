/*
 * Runs one pass of the campaign media work on whatever thread executes it. If the device is online
 * and no other instance is mid-run, it downloads the media of every campaign the database lists as
 * still to download. When that list is empty, it instead re-reports the status of each campaign
 * already downloaded. It then stores the database version in preferences if the database reports
 * every campaign downloaded, runs six cleanup passes, and records timing in Crashlytics. A static
 * flag, set before the work and cleared in the final finally block, keeps runs from overlapping
 * across instances.
 */
package com.vv.monetizationsdk.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.services.CampaignChecker;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;

import java.util.List;
import java.util.Locale;

public class VideoDownloaderStarter implements Runnable {

    // Get a reference to the class name
    private static final String logTag = VideoDownloaderStarter.class.getName();

    /**
     * Shared by all instances. While it is true, a newly started run logs who holds it and returns
     * without touching the database.
     */
    private static boolean downloadInProgress = false;
    /**
     * Holds the caller of the latest run that got past the guard, with a leading space, and is
     * read only by the message a rejected run logs.
     */
    private static String recentCaller = "";

    /**
     * A free-form label from whoever schedules the run, used only in logs and Crashlytics keys.
     */
    private String caller;
    private Context context;

    public VideoDownloaderStarter(Context context, String caller) {
        this.context = context;
        this.caller = caller;
    }

    @Override
    public void run() {
        // Crashlytics
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        Log.d(logTag, "VideoDownloaderStarter thread runs.");

        // Returning here happens before the guard flag is set, so nothing needs resetting.
        if (AppUtil.isOnline(context) == false) {
            firebaseCrashlytics.log("E/TAG: No internet connection. Exiting from VideoDownloaderStarter.run");
            return;
        }

        if (this.downloadInProgress == true) {
            firebaseCrashlytics.log("E/TAG: " +
                    "myCaller: " +
                    this.caller +
                    ". VideoDownloaderStarter is already in progress" +
                    " by a recent caller: " +
                    this.recentCaller +
                    ". Quiting.");

            return;
        }

        this.downloadInProgress = true;

        firebaseCrashlytics.setCustomKey("VideoDownloaderStarter_Runner", this.caller);
        this.recentCaller = " " + this.caller;

        long startTime = System.currentTimeMillis();

        firebaseCrashlytics.log("E/TAG: " +
                "  VideoDownloaderStarter run begins. " +
                "Called by method: " + this.caller);
        Log.d(logTag, "VideoDownloaderStarter run begins. Called by method: "+this.caller+". downloadSystem.");

        // Both lists are read up front, but the downloaded list is used only when nothing is left
        // to download. Exceptions are recorded and swallowed so the status check and cleanup below
        // still run.
        try {
            List<CampaignDetailsDTO> campaignDetailsListDownloaded = General.app().getDbManager().
                    fetchCampaignDetailsDownloaded();

            firebaseCrashlytics.log("E/TAG:   campaignDetailsListDownloaded.size(): " + campaignDetailsListDownloaded.size());

            List<CampaignDetailsDTO> campaignDetailsListToDownload =
                    General.app().getDbManager().
                            fetchCampaignDetailsToDownload();

            firebaseCrashlytics.log("E/TAG:   campaignDetailsListToDownload.size(): " + campaignDetailsListToDownload.size());

            // Example: with 3 pending and 5 downloaded campaigns, downloadMedia runs three times
            // and no sync happens; with 0 pending and 5 downloaded, syncDownloadStatus runs five
            // times. Each download finishes on this thread before the next starts.
            if (campaignDetailsListToDownload.size() > 0) {
                VideoMediaDownloader videoMediaDownloader;
                for (int i = 0; i < campaignDetailsListToDownload.size(); i++) {
                    Log.d(logTag,"Video downloader service found a video"+" to download. " + campaignDetailsListToDownload.get(i).getCampaignId());
                    videoMediaDownloader = new VideoMediaDownloader(campaignDetailsListToDownload.get(i), context);
                    videoMediaDownloader.downloadMedia();
                }
            } else if (campaignDetailsListDownloaded.size() > 0) {
                VideoMediaDownloader videoMediaDownloader;
                Log.d(logTag, "run: -> "+campaignDetailsListDownloaded.size());
                for (int i = 0; i < campaignDetailsListDownloaded.size(); i++) {
                    Log.d(logTag,"Video downloader service found a campaign"+" to download. " + campaignDetailsListDownloaded.get(i).getCampaignId());
                    videoMediaDownloader = new VideoMediaDownloader(campaignDetailsListDownloaded.get(i), context);
                    videoMediaDownloader.syncDownloadStatus();
                }
            } else {
                Log.d(logTag, "Video downloader service found no ad media to download.");
            }
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        try {
        // The version from CampaignChecker is saved only when every campaign is downloaded.
        // VideoMediaDownloader writes "-1" under the same preference key when it finds a campaign
        // with a missing file.
        if (General.app().getDbManager().checkCampaignsDownloadStatus()) {
            String pv_db_version = CampaignChecker.db_version_pref;
            Log.d(logTag, "run: All campaigns are downloaded. Db version is : "+pv_db_version);
            SharedPreferences.Editor editor = context.getSharedPreferences("db_version", Context.MODE_PRIVATE).edit();
            editor.putString("db_version", pv_db_version);
            editor.apply();
            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625",
                    "0", "0", System.currentTimeMillis(),
                    String.valueOf(-1), "All campaigns are downloaded : "+pv_db_version);
        }
        else {
            firebaseCrashlytics.log("E/TAG: Campaigns are missing.");
        }

        // The six cleanups form pairs by criterion (download status, maintain id, end date), and
        // in each pair the video pass runs before the matching campaign pass.
        General.app().getDbManager().checkDownloadStatusAndRemoveVideo();
        General.app().getDbManager().checkVideoByDownloadStatusAndRemoveCampaign();
        General.app().getDbManager().checkMaintainIdAndRemoveVideos();
        General.app().getDbManager().checkVideoByMaintainIdAndRemoveCampaign();
        General.app().getDbManager().checkEnddateAndRemoveVideos();
        General.app().getDbManager().checkVideoByEnddateAndRemoveCampaign();


        String duration = Util.getCurrentDateTimeWithFormat(
                System.currentTimeMillis() - startTime,
                "mm:ss.SSS", Locale.US);

        firebaseCrashlytics.log("E/TAG: " +
                "  VideoDownloaderStarter run ends. Run duration: " +
                duration + ". Method called by: " +
                this.caller);
        Log.d(logTag,"VideoDownloaderStarter run ends. Run " +
                "duration: "+duration+". Method called by: " +this.caller+". downloadSystem.");

        firebaseCrashlytics.setCustomKey("Latest_Duration_VideoDownloaderStarter", duration);

        firebaseCrashlytics.setCustomKey("LatestCall_VideoDownloaderStarter",
                Util.getCurrentDateTimeWithFormat(0, null, Locale.US));

        firebaseCrashlytics.setCustomKey("RecentCaller_VideoDownloaderStarter", this.caller);

        // Emptying the key set at the start means a non-empty value in a crash report shows a run
        // had begun but not reached this line.
        firebaseCrashlytics.setCustomKey("VideoDownloaderStarter_Runner", "");
        } finally {
        // Cleared even if the status check or cleanup throws, so later runs are not locked out.
        this.downloadInProgress = false;
        }
    }
}
