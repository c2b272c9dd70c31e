/*
 * Application subclass that becomes the process-wide instance returned by app(), set at the start
 * of onCreate. onCreate builds Hawk, the default and a "secondary" FirebaseApp, the
 * DatabaseManager and the cached token. It then schedules the update alarm and starts the campaign
 * service when a token is stored. Each init* ad method first clears its own result field, then
 * hands a listener to startSession, which calls it at once when a token exists and otherwise only
 * after a login request. The method returns whatever that field holds at the moment it returns.
 */
package com.vv.monetizationsdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.banner.MyPrineRelBanner;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.db.DatabaseManager;
import com.vv.monetizationsdk.helper.NotificationHelperClass;
import com.vv.monetizationsdk.interfaces.AdCampaign;
import com.vv.monetizationsdk.interfaces.CustomBanner;
import com.vv.monetizationsdk.interfaces.IRewardedAd;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;
import com.vv.monetizationsdk.models.BannerCampaignModel;
import com.vv.monetizationsdk.models.RewardedCampaignModel;
import com.vv.monetizationsdk.rewarded.MyPrineRelSdk;
import com.vv.monetizationsdk.services.AppServiceStarter;
import com.vv.monetizationsdk.wsconnector.POSTAsyncTaskLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The SDK's Application: holds the database, the session (token) and the device id, and starts every ad call
 * (RPSDK) behind the session gate.
 */
public class General extends Application implements AudioManager.OnAudioFocusChangeListener {

    public static String logTag = "MonetizationSDK";
    // settings of the SDK; setRemoteConfigVariables() reads them from remote config (defaults: R.xml.remote_config_defaults)
    public static boolean toastDebug = false;
    public static boolean showHiddenCampaigns = false;
    public static boolean syncLogData = false;
    public static boolean isPushedAttentionNotif = false;
    /**
     * The default of 7 stays until setRemoteConfigVariables overwrites it.
     */
    public static long deleteRingLog = 7;                     // days a synced ring log is kept
    /**
     * 7 * 60 * 60 = 25,200 seconds, seven hours, until remote config replaces it.
     */
    public static long serviceUpdateInterval = 7 * 60 * 60;  // seconds
    /**
     * The default is 24 * 60 = 1,440; setRemoteConfigVariables replaces it with the remote value.
     */
    public static long interval_millsec = 24 * 60;           // seconds between two server checks

    /**
     * Assigned in onCreate, so app() returns null before the Application has been created.
     */
    private static General instance;
    /**
     * Static and shared by every caller; it keeps the activity last given to initNetwork until
     * another call replaces it.
     */
    private static Activity prineRelActivity;

    private DatabaseManager dbManager;
    private String token;
    private String deviceId;
    private String userInfo;
    /**
     * Counter behind getCallRererence; it starts at 0, so the first number handed out is 1.
     */
    private int callReference;
    /**
     * These location fields are filled only through their setters; this class never obtains a
     * location itself, so they stay null until a caller stores one.
     */
    private Location lastGpsLocation;
    private Location lastNetworkLocation;
    private Location lastBestLocation;

    /**
     * Results of the init* methods. Each method resets its own field, and the listener it builds
     * receives this instance as its first argument.
     */
    public MyPrineRelBanner banner;
    public BannerCampaignModel bannerModel;
    public AdCampaign masterCampaign;
    public AdCampaign typedCampaign;
    public IRewardedAd rewardedAd;
    public RewardedCampaignModel rewardedCampaign;

    public static General app() {
        return instance;
    }

    /**
     * Setting: the system property monetizationsdk.backend (e.g. http://127.0.0.1:8080) takes the place of the
     * scheme and host of the backend and media addresses; unset, an address stays as it is.
     */
    public static String url(String address) {
        String backend = System.getProperty("monetizationsdk.backend");
        if (backend == null || address == null) {
            return address;
        }
        return address.replaceFirst("^https?://[^/]+", backend);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the steps below, so app() is already non-null for anything they call.
        instance = this;
        // Hawk must be built before any Hawk.get or Hawk.put, which startSession and initRp both
        // use.
        Hawk.init(this).build();
        // the default FirebaseApp (Crashlytics everywhere) before the database; where the manifest's
        // FirebaseInitProvider already made it, this returns it
        FirebaseApp.initializeApp(this);
        // The database must exist before fetchToken. The token is read once here, and getToken
        // re-reads it while the cached value is null or empty.
        dbManager = new DatabaseManager(this);
        token = dbManager.fetchToken();
        // helper.Firebase reads remote config of the FirebaseApp "secondary"
        FirebaseOptions options = FirebaseOptions.fromResource(this);
        // Creating a FirebaseApp under a name that already exists throws, so the list of apps is
        // checked first. fromResource returns null when the resources lack the Firebase values,
        // and then no secondary app is made.
        if (options != null && FirebaseApp.getApps(this).stream().noneMatch(a -> a.getName().equals("secondary"))) {
            FirebaseApp.initializeApp(this, options, "secondary");
        }
        // Runs on every process start; because AlarmUtil reuses one PendingIntent, this replaces
        // the alarm rather than adding another.
        AlarmUtil.setUpdateAlarm(this);
        // Reads the field directly; with no stored token nothing is started here.
        if (!token.isEmpty()) {
            startCampaignService(null);
        }
    }

    // ---- session (token) gate ----

    /**
     * The session of every ad call: a stored token. Without one the device logs in with the credentials kept
     * in Hawk (EMAIL/PASSWORD), or else as itself (device id); the backend signs a new device up ("signed_up").
     */
    void startSession(Activity activity, OnCompleteListener listener) {
        // getToken falls back to the database, so a token saved by an earlier login is found even
        // when the cached field is empty.
        if (!getToken().isEmpty()) {
            listener.onSucces();
            return;
        }
        // On first use both credentials default to the device id, so email and password are each
        // that id. After a successful initRp, the values it used are saved and reused on the next
        // call.
        initRp(activity, Hawk.get("EMAIL", getDeviceId_2()), Hawk.get("PASSWORD", getDeviceId_2()), listener);
    }

    public void initRp(Activity activity, final String userName, final String password, final OnCompleteListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("email", userName));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("deviceid", getDeviceId_2()));
        params.add(new BasicNameValuePair("package_name", getPackageName()));
        new POSTAsyncTaskLoader<>(activity, getString(R.string.url_login), params, "", 2, new OnCompleteListener() {
            @Override
            public void onSucces() {
                // The token is refreshed from the database, not parsed here from the response.
                token = dbManager.fetchToken();
                // Credentials are saved only on success, so a failed attempt leaves the earlier
                // ones in Hawk.
                Hawk.put("EMAIL", userName);
                Hawk.put("PASSWORD", password);
                listener.onSucces();
            }

            @Override
            public void onFailed(String message) {
                // On failure the message is passed through unchanged and nothing is saved.
                listener.onFailed(message);
            }
        }).execute();
    }

    public String getToken() {
        // Re-reads the database while the cache is null or empty, so a token stored after onCreate
        // is picked up. The result is never null: an absent token becomes "".
        if (token == null || token.isEmpty()) {
            token = dbManager.fetchToken();
        }
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        // Sets only the cached field; the database copy is untouched, and setting null or "" makes
        // the next getToken read the database again.
        this.token = token;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    // stores the user id the server knows this device by
    public void getUserIdOnServer(String userId) {
        // Writes userId under key user_id in the private SharedPreferences file UserInfo; apply()
        // writes in the background and returns at once.
        getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("user_id", userId).apply();
    }

    // ---- ad calls (RPSDK) ----

    public AdCampaign initCampaignWithType(Activity activity, String appKey, String apiKey, OnCampaignEventListener listener) {
        // Cleared first so a value from an earlier call is never returned. If the listener has not
        // filled it by the time startSession returns, a new empty CustomBanner is returned instead
        // of null.
        typedCampaign = null;
        startSession(activity, new CampaignWithTypeInitListener(this, apiKey, activity, appKey, listener));
        return typedCampaign != null ? typedCampaign : new CustomBanner();
    }

    public AdCampaign initCampaignWithMasterCampaign(Activity activity, String appKey, String apiKey, OnCampaignEventListener listener) {
        masterCampaign = null;
        startSession(activity, new CampaignWithMasterInitListener(this, apiKey, activity, appKey, listener));
        // Null unless the listener set masterCampaign before startSession returned.
        return masterCampaign;
    }

    /**
     * Shows one campaign in the form its opt rules ask for: a network ad when its adlink names a network app id
     * (interstitial for the rewarded types 7x, else a banner), otherwise the SDK's own image banner (the image is
     * stored with the campaign, or downloaded from an adlink URL).
     */
    public AdCampaign initCampaign(Activity activity, String placementId, String campaignId, OnCampaignEventListener listener) {
        // The campaign must already be in the local database; an unknown id reports 404 to the
        // listener and returns null.
        CampaignDetailsDTO campaign = getDbManager().getCampaignsDetailsDTOById(campaignId);
        if (campaign == null) {
            listener.onFailed(404);
            return null;
        }
        String adLink = AppUtil.adlinkFromOptionalRules(campaign.getOptRules());
        // A non-empty adlink that does not start with http is taken as a network app id. A type id
        // starting with 7 (7, 70, 71 and so on) goes to initInterstitial, and any other to
        // initBanner. campaignId travels as appId to initInterstitial but as apiKey to initBanner,
        // with placementId as the other argument.
        if (!adLink.isEmpty() && !adLink.startsWith("http")) {
            if (campaign.getCampaignTypeId().startsWith("7")) {
                return initInterstitial(activity, campaignId, placementId, listener);
            }
            return initBanner(activity, placementId, campaignId, listener);
        }
        // In every other case (an empty adlink, or one starting with http) the CustomBanner is
        // returned at once, and CustomBannerInitListener receives that same object.
        CustomBanner customBanner = new CustomBanner();
        startSession(activity, new CustomBannerInitListener(this, campaignId, customBanner, listener));
        return customBanner;
    }

    public MyPrineRelBanner initBanner(Activity activity, String appKey, String apiKey, OnCampaignEventListener listener) {
        // The field is cleared and a fresh BannerCampaignModel made before the session starts, so
        // every call begins from new state.
        banner = null;
        bannerModel = new BannerCampaignModel();
        startSession(activity, new BannerInitListener(this, apiKey, activity, appKey, listener));
        return banner;
    }

    public IRewardedAd initInterstitial(Activity activity, String appId, String placementId, OnCampaignEventListener listener) {
        rewardedAd = null;
        startSession(activity, new InterstitialInitListener(this, appId, activity, listener, placementId));
        // Null unless the listener set rewardedAd before startSession returned.
        return rewardedAd;
    }

    public void initNetwork(Activity activity) {
        // Replaces both the static activity and rewardedAd. rewardedCampaign is passed exactly as
        // it currently stands, so it must be set before this call.
        prineRelActivity = activity;
        rewardedAd = new MyPrineRelSdk(activity, rewardedCampaign);
    }

    public static Activity getPrineRelActivity() {
        return prineRelActivity;
    }

    public static void checkEmptyActivity(String caller, boolean isEmpty) {
        // Only logs, to logcat and to Crashlytics; it neither throws nor reports anything to the
        // caller.
        if (isEmpty) {
            Log.d(logTag, "checkEmptyActivity: no activity for the ad network yet. Caller: " + caller);
            FirebaseCrashlytics.getInstance().log("E/TAG: No PrineRel activity. Caller: " + caller);
        }
    }

    /* Starts the campaign catalogue sync, the media download and the points sync, at most once per interval. */
    public void startCampaignService(Activity activity) {
        // AppServiceStarter decides whether enough time has passed since the last check; if not,
        // nothing is started.
        if (AppServiceStarter.isOkForServerCheckingInterval()) {
            startService(new Intent(this, AppServiceStarter.class));
        }
    }

    /**
     * Downloads the image of a custom banner from its adlink and hands the listener a clickable view of it.
     */
    public class DownloadMediaTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * url is both the image source and the value handed to onLoaded.
         */
        private final String url;
        private final OnCampaignEventListener listener;

        public DownloadMediaTask(String url, OnCampaignEventListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Any failure, whether a malformed URL, a network error or an I/O error, is recorded
            // to Crashlytics and turned into null, which onPostExecute reports as 404.
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream also returns null for data it cannot decode as an image, which
                    // takes the same 404 path.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // The stream closes first, then the finally block disconnects, whether
                    // decoding succeeded or threw.
                    connection.disconnect();
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                listener.onFailed(404);
                return;
            }
            // The view is built with the outer General's application context, reachable because
            // this class is inner, not static.
            ImageView view = new ImageView(getApplicationContext());
            view.setImageBitmap(bitmap);
            view.setOnClickListener(v -> listener.onClicked());
            // Success reports code 200 together with the source url and the clickable view.
            listener.onLoaded(url, 200, view);
        }
    }

    // ---- remote config ----

    public void setRemoteConfigVariables() {
        // Needs the "secondary" FirebaseApp made in onCreate; FirebaseApp.getInstance throws
        // IllegalStateException when it does not exist. The values read are whatever the config
        // currently holds, defaults included, because this method neither fetches nor activates.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance("secondary"));
        toastDebug = remoteConfig.getBoolean("toastDebug");
        showHiddenCampaigns = remoteConfig.getBoolean("showHiddenCampaigns");
        syncLogData = remoteConfig.getBoolean("syncLogData");
        // getLong gives 0 for a key that has neither a remote nor a default value.
        deleteRingLog = remoteConfig.getLong("deleteRingLog");
        serviceUpdateInterval = remoteConfig.getLong("serviceUpdateInterval");
        interval_millsec = remoteConfig.getLong("interval_millsec");
    }

    // ---- points, popups ----

    // the daily experience points of the given kind (e.g. "watchCampaign")
    public int getExpPoint(String kind) {
        SharedPreferences points = getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
        // The key is the prefix plus kind: kind watchCampaign reads
        // existedDailyExpPointsCountwatchCampaign. A missing entry counts as 0, and a stored
        // non-number makes parseInt throw NumberFormatException.
        return Integer.parseInt(points.getString("existedDailyExpPointsCount" + kind, "0"));
    }

    public void popUpMessageGenerator(String title, String body, String debug) {
        Log.d(logTag, "popUpMessageGenerator: " + debug);
        NotificationHelperClass notification = new NotificationHelperClass(this);
        // getLaunchIntentForPackage returns null when the host app has no launcher activity, and
        // that null is what is set on the helper.
        notification.setIntent(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        notification.setCHANNEL_NAME("monetizationsdk");
        notification.setCHANNEL_ID("monetizationsdk");
        notification.sendNotification(title, body);
    }

    // ---- device ----

    public DatabaseManager getDbManager() {
        return dbManager;
    }

    public DatabaseManager getDbManager(Activity activity) {
        // Builds the database from the activity only if none exists yet; after that, every call
        // returns the same manager.
        if (dbManager == null) {
            dbManager = new DatabaseManager(activity);
        }
        return dbManager;
    }

    public void setDbManager(DatabaseManager dbManager) {
        this.dbManager = dbManager;
    }

    public Context getContext() {
        // Always the application context, never an activity, even when an activity is the caller.
        return getApplicationContext();
    }

    public AudioManager getAudioManager() {
        return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are only logged; nothing is paused or lowered here.
        Log.d(logTag, "onAudioFocusChange: " + focusChange);
    }

    public String getDeviceId_2() {
        // Computed through AppUtil.getDeviceId and cached for the process; it is recomputed only
        // while the cache is null or empty.
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = AppUtil.getDeviceId(this);
        }
        return deviceId;
    }

    public String getCurrentNetworkOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator gives the MCC and MNC digits of the registered network; the result is
        // "" when no TelephonyManager is available.
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperator();
    }

    public int getCurrentCellLocationCid() {
        GsmCellLocation location = gsmCellLocation();
        // -1 means no GSM cell could be read: missing permission, no telephony service, or a
        // location that is not GSM.
        return location == null ? -1 : location.getCid();
    }

    public int getCurrentCellLocationLac() {
        GsmCellLocation location = gsmCellLocation();
        return location == null ? -1 : location.getLac();
    }

    private GsmCellLocation gsmCellLocation() {
        try {
            // getCellLocation throws SecurityException without location permission, and a null
            // TelephonyManager raises NullPointerException; both become null.
            CellLocation location = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
            return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
        } catch (SecurityException | NullPointerException e) {
            return null;
        }
    }

    // a number for each call that is logged
    public int getCallRererence() {
        // Pre-increment means calls return 1, 2, 3 and so on. The count restarts with each
        // process, and after Integer.MAX_VALUE it wraps to a negative number.
        return ++callReference;
    }

    public Location getLastGpsLocation() {
        // Null until setLastGpsLocation has been called.
        return lastGpsLocation;
    }

    public void setLastGpsLocation(Location location) {
        lastGpsLocation = location;
    }

    public Location getLastNetworkLocation() {
        return lastNetworkLocation;
    }

    public void setLastNetworkLocation(Location location) {
        lastNetworkLocation = location;
    }

    public Location getLastBestLocation() {
        return lastBestLocation;
    }

    /**
     * Holds only what a caller last stored; nothing here compares the GPS and network fixes to
     * pick this value.
     */
    public void setLastBestLocation(Location location) {
        lastBestLocation = location;
    }
}
