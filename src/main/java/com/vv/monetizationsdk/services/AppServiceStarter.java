/*
 * Provides a started Android service whose each start command spawns a plain thread that
 * constructs an AppServiceStarterBilal with the intent and application context. A static check
 * decides whether enough time has passed since the last update time stored in Hawk. Each lifecycle
 * callback writes a Crashlytics log, a debug log row through the database manager, or both.
 */
package com.vv.monetizationsdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.util.General;

public class AppServiceStarter extends Service {

    private static final String logTag = AppServiceStarter.class.getName();
    private static long lastUpdate = 0;

    /**
     * Returns true at once when no update time is stored. Otherwise it returns true only after
     * General.interval_millsec seconds have passed; for example, 60 means 60,000 ms after the
     * stored time. That case also inserts a debug log row.
     */
    public static boolean isOkForServerCheckingInterval() {

        long UPDATE_INTERVAL_MILLISEC = General.interval_millsec * 1000L;

        Log.d(logTag, "isOkForServerCheckingInterval: " + UPDATE_INTERVAL_MILLISEC);

        String packageName = General.app().getApplicationContext().getPackageName();
        // Reading Hawk here replaces whatever setLastUpdate stored in lastUpdate.
        lastUpdate = Hawk.get("update_interval") == null ? 0L : ((Long) Hawk.get("update_interval")).longValue();
        Log.d(logTag, "SyncTest: isOkForServerCheckingInterval: UPDATE_INTERVAL " + String.valueOf((Object) Hawk.get("update_interval")));
        if(lastUpdate == 0) {

            return true;
        }
        boolean result = System.currentTimeMillis() > (lastUpdate + UPDATE_INTERVAL_MILLISEC);

        Log.d(logTag, "SyncTest: isOkForServerCheckingInterval: UPDATE_INTERVAL_MILLISEC -> " + UPDATE_INTERVAL_MILLISEC + " LAST UPDATE " + lastUpdate + " Current Time " + System.currentTimeMillis() + " packageName " + packageName + " result " + result);
        General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "isOkForServerCheckingInterval." + result);

        return System.currentTimeMillis() > (lastUpdate + UPDATE_INTERVAL_MILLISEC);
    }

    public static void setLastUpdate(long currentTime) {
        lastUpdate = currentTime;
    }

    @Override
    public IBinder onBind(Intent intent) {
        FirebaseCrashlytics.getInstance().log("E/TAG:   AppServiceStarter onBind");
        // Returning null means the service cannot be bound and works only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(logTag, "-AppServiceStarter- starts.");
        FirebaseCrashlytics.getInstance().log("E/TAG:   AppServiceStarter onCreate");

        General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "AppServiceStarter starts.");

    }

    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log("E/TAG:   AppServiceStarter onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand: " + startId);
        General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "AppServiceStarter starts AppServiceStarterBilal.");


        new Thread(){

            @Override
            public void run() {
                Log.d(logTag, "run: Robin");
                new AppServiceStarterBilal(intent,getApplicationContext());
            }
        }.start();

        // 3 is Service.START_REDELIVER_INTENT, so if the process is killed, the system restarts
        // the service and redelivers the last intent.
        return 3;
    }

}//AppServiceStarter class
