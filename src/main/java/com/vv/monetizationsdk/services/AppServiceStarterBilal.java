package com.vv.monetizationsdk.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.media.VideoDownloaderStarter;
import com.vv.monetizationsdk.receivers.UpdateReceiver;

/**
 * The periodic work of AppServiceStarter, on its thread: the campaign catalogue sync, then the media download
 * and cleanup, then the ring-log (points) sync.
 */
public class AppServiceStarterBilal {
    private static final String logTag = AppServiceStarterBilal.class.getName();

    public AppServiceStarterBilal(Intent intent, Context context) {
        Log.d(logTag, "AppServiceStarterBilal starts.");
        Hawk.put(UpdateReceiver.UPDATE_INTERVAL, System.currentTimeMillis());
        new CampaignChecker(context, "AppServiceStarterBilal").run();
        new VideoDownloaderStarter(context, "AppServiceStarterBilal").run();
        AppDataSynchronizer synchronizer = new AppDataSynchronizer(context, "AppServiceStarterBilal");
        synchronizer.start();
        try {
            synchronizer.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
