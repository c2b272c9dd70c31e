/*
 * Pulls the campaign list from a sync endpoint, keeps only campaigns whose installed-app rules
 * pass, and inserts or updates each one in the local database. It then makes sure that campaign's
 * popup, logo and background images sit under the external storage media folders, and checks SHA-1
 * sums of images already there. The constructor registers a Firebase messaging topic and requests
 * remote config, and run() does the work as a Runnable. A static running flag makes a run that
 * starts while another holds it exit early. updateUserBalance() calls the same endpoint but only
 * stores point and balance values in shared preferences.
 */
package com.vv.monetizationsdk.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.Log;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.helper.Firebase;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;
import com.vv.monetizationsdk.wsconnector.CampaignCheckerGetConnector;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResultOfMethodCallIgnored covers the createNewFile() calls below, whose boolean results are not
 * checked.
 */
@SuppressWarnings({"ImplicitArrayToString", "ResultOfMethodCallIgnored", "ConstantConditions"})
public class CampaignChecker implements Runnable {

    // Used for shared preferences, the package manager in checkAppRules(), string resources and
    // the online checks.
    private Context context;
    private static final String TAG = CampaignChecker.class.getName();
    // Public and static, so it holds the db_version from the latest successful response seen by
    // any instance, defaulting to "0". It is assigned here but never persisted.
    public static String db_version_pref;
    // Static, so it spans every instance. run() sets it only after the online and busy checks, and
    // a finally block clears it so an exception cannot leave it stuck.
    private static boolean running = false;
    // Holds the caller of the active run, prefixed with a space. It is read only in the log line
    // written when a second run is turned away.
    private static String runningCaller = "";
    private String callerMethod;
    // Set false only in the constructor and set true after every download attempt, whether it
    // succeeds or fails, so each wait loop that tests it ends once one attempt has finished.
    private boolean downloadFinished;
    // Unboxed in run() when an existing campaign is updated, so the three-argument constructor
    // should get a non-null value.
    private Boolean forceRedownload = false;

    // Only prepares the instance and its messaging setup. The checking itself happens in run(),
    // which the caller must start.
    public CampaignChecker(Context context, String callerMethod) {

        General.app();

        // Starts false so the first download wait in this instance depends on an actual attempt
        // having run.
        downloadFinished = false;
        Log.d(TAG, "CampaignChecker: Running -> " + callerMethod);
        this.context = context;
        this.callerMethod = callerMethod;


        Firebase mfirebase = new Firebase();
        // One specific host package subscribes to the shared "allDevice" topic. Every other app
        // subscribes to the topic named by its stored AppType.
        if (this.context.getPackageName().equals("com.vv.ringpara")) {
            mfirebase.registerTopic("allDevice");
        } else {
            SharedPreferences AppTypesharedPreferencs = context.getSharedPreferences("AppType", Context.MODE_PRIVATE);
            // If no AppType has been saved in the "AppType" preferences file, the topic falls back
            // to "3".
            String value = AppTypesharedPreferencs.getString("AppType", "3");
            mfirebase.registerTopic(value);
        }
        mfirebase.firebaseRemoteConfig(10);
    }

    // Delegates first so topic registration and field setup still happen, then overrides the
    // default of false.
    public CampaignChecker(Context context, String callerMethod, Boolean forceRedownload) {
        this(context, callerMethod);
        this.forceRedownload = forceRedownload;
    }

    // Each of the four folders is created only if missing. A failed mkdirs() is logged and
    // reported to Crashlytics but does not stop the run, and the later file steps then work
    // against a folder that may not exist. run() calls this once for each accepted campaign,
    // before any media path is checked.
    private void createMediaDirectories(){

        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        File logoDir = new File(AppUtil.getExternalStorageDirectory(), "monetizationsdk/logos/");
        if (!logoDir.exists()) {
            boolean isDirectoryCreated = logoDir.mkdirs();
            if (!isDirectoryCreated) {
                firebaseCrashlytics.log("E/TAG: Checksum. Problem creating logoDir: " + logoDir.getAbsolutePath());
                FirebaseCrashlytics.getInstance().recordException(new Exception("logoDir could not be created."));
            }
        }

        File popupDir = new File(AppUtil.getExternalStorageDirectory(), "monetizationsdk/popups/");
        if (!popupDir.exists()) {
            boolean isDirectoryCreated = popupDir.mkdirs();
            if (!isDirectoryCreated) {
                firebaseCrashlytics.log("E/TAG: Checksum. CampaignChecker runs. Problem creating popupDir: " + popupDir.getAbsolutePath());
                FirebaseCrashlytics.getInstance().recordException(new Exception("popupDir could not be created."));
            }
        }

        File bgDir = new File(AppUtil.getExternalStorageDirectory(), "monetizationsdk/bgs/");
        if (!bgDir.exists()) {
            boolean isDirectoryCreated = bgDir.mkdirs();
            if (!isDirectoryCreated) {
                firebaseCrashlytics.log("E/TAG: Checksum. CampaignChecker runs. Problem creating bgDir: " + bgDir.getAbsolutePath());
                FirebaseCrashlytics.getInstance().recordException(new Exception("bgDir could not be created."));
            }
        }

        File videoDir = new File(AppUtil.getExternalStorageDirectory(), "monetizationsdk/videos/");
        Log.d(TAG, "checkMediaDir: "+videoDir.getAbsolutePath());
        if (!videoDir.exists()) {
            boolean isDirectoryCreated = videoDir.mkdirs();
            if (!isDirectoryCreated) {
                firebaseCrashlytics.log("E/TAG: Checksum. CampaignChecker runs. Problem creating videoDir: " + videoDir.getAbsolutePath());
                FirebaseCrashlytics.getInstance().recordException(new Exception("videoDir could not be created."));
            }
        }
    }

    // Returns the lowercase hex SHA-1 of the file's bytes, 40 characters for the 20-byte digest.
    // The local variable named md5 holds a SHA-1 MessageDigest. Any failure, such as a missing
    // file, gives "" and a Crashlytics report instead of an exception.
    private static String computeSha1(String filePath) {
        Log.d(TAG, "sha1 filepath : " + filePath);
        String checkSumValue = "";
        int in = 0;
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("SHA-1");
            // read() returns -1 at end of stream, which ends the loop. A read of 0 bytes is
            // skipped by the in > 0 test, so only real data reaches the digest.
            while (in != -1) {
                in = is.read(buffer);
                if (in > 0)
                    md5.update(buffer, 0, in);
            }
            byte[] result = md5.digest();
            checkSumValue = toHexString(result);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // An empty result never equals a non-empty server checksum, so in run() an unreadable
            // local file counts as a mismatch and is deleted.
            checkSumValue = "";
        } finally {
            // Closing in finally releases the stream on both the normal path and the error path. A
            // failure to close is reported but does not change the returned checksum.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
        return checkSumValue;
    }

    // Canonical paths resolve "..", "." and symbolic links before the prefix test. The appended
    // separator stops a sibling folder from matching: with directory /m/popups, the file
    // /m/popups2/a.jpg gives "/m/popups2/a.jpg", which does not start with "/m/popups/". An
    // IOException from path resolution counts as outside.
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String directoryPath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(directoryPath);
        } catch (IOException e) {
            return false;
        }
    }

    // Masking with 0xff turns the signed byte into 0 to 255. Adding 0x100 forces exactly three hex
    // digits, and substring(1) drops the leading 1. For example, byte 0x0A gives 266, so "10a"
    // becomes "0a", and byte -1 gives 511, so "1ff" becomes "ff".
    private static String toHexString(byte[] data) {
        String checkSumValue = "";
        int len = data.length;
        for (int i = 0; i < len; i++) {
            checkSumValue += Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1);
        }
        Log.d(TAG, "sha1 value: " + checkSumValue);
        return checkSumValue;
    }

    // Copies the URL's body into outputLocation in 8 KB chunks and returns true once the whole
    // stream is written. It returns false on a FileNotFoundException, which HttpURLConnection
    // throws for a 404 and FileOutputStream throws for a missing folder, and also on any other
    // IOException.
    private static boolean downloadFile(String url, File outputLocation) {
        Log.d(TAG, "downloadFile: url = " + url + " outputfile =" + outputLocation);
        try {

            URL imageUrl = new URL(url);
            URLConnection uc = imageUrl.openConnection();
            // The first connection is used only to read the declared length for logging.
            // getContentLength() gives -1 when the server sends none. The body comes from
            // openStream(), which opens its own connection.
            int contentLength = uc.getContentLength();
            DataInputStream stream = new DataInputStream(imageUrl.openStream());
            DataOutputStream fos = new DataOutputStream(new FileOutputStream(outputLocation));
            byte[] buffer = new byte[8192];
            Log.d(TAG, "downloadFile: " + contentLength);
            Log.d(TAG, "downloadFile: " + contentLength);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            stream.close();
            fos.flush();
            fos.close();

            Log.d(TAG, "downloadFile: " + contentLength);
            Log.d(TAG, "downloadFile: " + contentLength);
            return true;

        } catch (FileNotFoundException e) {
            Log.d(TAG, "downloadFile: ERROR 1");
            return false; // swallow a 404
        } catch (IOException e) {
            Log.d(TAG, "downloadFile: ERROR 2");
            return false;
        }
    }

    // Downloads the object at the media base URL plus the given key into the file's parent folder,
    // under the file's own name. The boolean result is not returned: both branches just mark
    // downloadFinished, so the wait that follows ends whether or not the file arrived.
    // createNewFile() can throw IOException, which passes to the caller.
    public void amazonDownloader(File file, String s3Adresi) throws IOException {
        final Object lock = new Object();
        String url = General.url("https://media-bucket.example/"+s3Adresi);
        // The parent folder normally exists already, because run() calls createMediaDirectories()
        // before this method is reached.
        File stationFile = new File(file.getParent());
        if (!stationFile.exists()) {
            stationFile.createNewFile();
            Log.d(TAG, "File Created = " + stationFile.toString());
        }
        boolean s = downloadFile(url, new File(stationFile, file.getName()));
        Log.d(TAG, "amazonDownloader: TransferUtility built : ");
        Log.d(TAG, "amazonDownloader: TransferUtility mCampaignDetail.getVideoDownloadUrl() :  " + s3Adresi);

        if (s) {
            synchronized (lock) {
                downloadFinished = true;
                lock.notifyAll();
            }
        } else {
            synchronized (lock) {
                downloadFinished = true;
                lock.notifyAll();
            }
        }

        synchronized (lock) {
            while (!downloadFinished) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Rules are comma-separated entries with all whitespace removed first. "+pkg" requires that
    // package to be installed and "-pkg" requires it to be absent, and any other entry is ignored.
    // For example, "+a.b, -c.d" becomes ["+a.b","-c.d"]: it returns false if a.b is missing or c.d
    // is installed, otherwise true. An empty string splits to [""], which matches neither prefix,
    // so it returns true.
    boolean checkAppRules(String optRules) {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        //set compressed string in array
        String optRulesString = optRules.replaceAll("\\s+", "");
        String[] optRulesArray = optRulesString.split(",");

        for (int i = 0; i < optRulesArray.length; i++) {
            optRulesArray[i] = optRulesArray[i].trim();

            if (optRulesArray[i].startsWith("+")) {
                // substring(1) drops the leading sign. A bare "+" therefore checks a package with
                // an empty name.
                String mappName = optRulesArray[i].substring(1, optRulesArray[i].length());

                boolean isAppExisting = Util.packageExists(mappName, context.getPackageManager());
                if (!isAppExisting) {
                    firebaseCrashlytics.log("E/TAG: The campaign won't be shown because the phone does not have the app: " + mappName);
                    // Returns at the first failing entry, so later entries are not checked and
                    // only that package is logged.
                    return false;
                }

            } else if (optRulesArray[i].startsWith("-")) {
                String mappName = optRulesArray[i].substring(1, optRulesArray[i].length());

                boolean isAppExisting = Util.packageExists(mappName, context.getPackageManager());
                if (isAppExisting) {
                    firebaseCrashlytics.log("E/TAG: The campaign won't be shown because the phone has the app: " + mappName);
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public void run() {

        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        Log.d(TAG, "Campaign Checker runs.");

        //AWS
        AWSMobileClient.getInstance().initialize(context, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails userStateDetails) {
                Log.i(TAG, "AWSMobileClient initialized. User State is " + userStateDetails.getUserState());
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Initialization error.", e);
            }
        });

        //check network status
        boolean isOnline = AppUtil.isOnline(context);
        // The offline check comes before the busy check, so an offline call returns without
        // looking at or touching the running flag.
        if (!isOnline) {

            firebaseCrashlytics.log("E/TAG: Checksum. CampaignChecker runs. No internet connection. Exiting from CampaignChecker.run");
            return;
        }

        // The flag is read here and set a few lines below. A run that sees it set logs both
        // callers and returns without fetching anything.
        if (running) {

            firebaseCrashlytics.log("E/TAG: Called by method: " + callerMethod + ". CampaignChecker is already in progress by " + runningCaller + ". Quiting.");
            return;
        }

        // Debug row marking the start of a run. A matching row carrying the response status is
        // written after the response is handled.
        General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625",
                "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "Campaign Checker runs.");

        // Set only after the early returns, and the finally at the end clears it on every exit
        // path from here on.
        running = true;
        try {
        firebaseCrashlytics.setCustomKey("CampaignChecker_Runner", callerMethod);
        runningCaller = " " + callerMethod;

        long timerStart = System.currentTimeMillis();
        firebaseCrashlytics.log("E/TAG:   CampaignChecker run begins. Called by method: " + callerMethod);
        Log.d(TAG, "CampaignChecker run begins. Called by method: " + callerMethod + ". downloadSystem.");

        // Runs on every pass before the server is contacted, whether or not the response later
        // succeeds.
        General.app().getDbManager().resetCampaignDailyCounter("CampaignChecker");

        CampaignCheckerGetConnector connector = null;
        try {
            connector = new CampaignCheckerGetConnector();
        } catch (NullPointerException ne) {
            FirebaseCrashlytics.getInstance().recordException(ne);
            ne.printStackTrace();
        }

        String response = null;
        try {
            // If the request throws, response stays null. The JSONObject constructor below then
            // fails, and the JSONException or NullPointerException handler ends the run.
            response = connector.invokeWebServiceWithGetMethod(context.getString(R.string.url_sync2), context);
            Log.d(TAG, "CampaignChecker: response:" + response);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        String user_id = "";
        String last_ring_date = "";
        String db_version = "";
        int deduct_point = 0;
        try {

            JSONObject resjson = new JSONObject(response);

            String status = resjson.optString("status");

            // optString returns "" for a missing key rather than null, so the emptiness test is
            // what decides whether the id is passed on.
            user_id = resjson.optString("user_id");
            if (user_id != null && !user_id.isEmpty()) {
                Log.d(TAG, "run: user_id" + user_id);
                General.app().getUserIdOnServer(user_id);
            }

            // A missing status gives "", which takes the unsuccessful branch and its Crashlytics
            // report.
            if (status.trim().equals("success")) {

                // If "data" is missing, optJSONObject returns null and the next line throws a
                // NullPointerException. The catch below then skips the rest of the response.
                JSONObject data = resjson.optJSONObject("data");
                deduct_point = data.optInt("deduct_point", 0);

                db_version = data.optString("db_version", "0");
                db_version_pref = db_version;
                // Opened from the "db_version" preferences file. Here it is read only for logging
                // and written only for deductPoints. updateUserBalance() writes the same key into
                // a file named "deductPoints" instead.
                SharedPreferences prefs = context.getSharedPreferences("db_version", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                Log.d(TAG, "run:  db_version " + prefs.getString("db_version", "0"));

                // Only positive values are saved, so a zero or missing deduct_point keeps whatever
                // value was stored before.
                if (deduct_point > 0) {
                    editor.putInt("deductPoints", deduct_point);
                    editor.apply();
                }

                // A missing "new_campaigns" array gives null, and length() then throws into the
                // NullPointerException handler.
                JSONArray new_campaign = data.optJSONArray("new_campaigns");
                CampaignDetailsDTO mCampaignDetail = null;
                int CMPSIZE = new_campaign.length();
                if (CMPSIZE > 0) {
                    // Sized for every server campaign. sayac counts only accepted ones, so
                    // accepted campaigns are packed into slots 0 to sayac-1 and later slots stay
                    // null.
                    JSONObject[] campaigns = new JSONObject[CMPSIZE];
                    String optRules;
                    int sayac = 0;
                    String campaignId = "";
                    for (int i = 0; i < CMPSIZE; i++) {
                        //Check opt rules, some campaigns will not be shown, depending on opt rules
                        optRules = new_campaign.optJSONObject(i).optString("opt_rules");
                        // True means every opt rule passed for this device. A false result skips
                        // the whole campaign, including its database write and media.
                        boolean isOnServer = checkAppRules(optRules);

                        if (isOnServer) {
                            campaigns[sayac] = new_campaign.optJSONObject(i);

                            // org.json's optString returns "" for missing keys and the text "null"
                            // for JSON null values. That is why the video, popup and background
                            // names below are compared with the string "null".
                            mCampaignDetail = new CampaignDetailsDTO();
                            campaignId = campaigns[sayac].optString("id");
                            Log.d(TAG, "campaignId =" + campaignId);

                            mCampaignDetail.setCampaignId(campaignId);
                            mCampaignDetail.setCampaignName(campaigns[sayac].optString("name"));
                            mCampaignDetail.setCampaignTypeId(campaigns[sayac].optString("campaign_type_id"));
                            mCampaignDetail.setCampaignPrice(campaigns[sayac].optString("campaign_price"));
                            mCampaignDetail.setMaxRingPerDevice(campaigns[sayac].optInt("max_ring_per_device"));
                            mCampaignDetail.setVideoDownloadUrl(campaigns[sayac].optString("url"));
                            mCampaignDetail.setVideoName(campaigns[sayac].optString("mediaName"));
                            mCampaignDetail.setCheckSum(campaigns[sayac].optString("media_checksum"));
                            mCampaignDetail.setResourceId(campaigns[sayac].optString("resource_id"));
                            mCampaignDetail.setCampaignSurvey(campaigns[sayac].optString("campaign_survey"));
                            mCampaignDetail.setCampaignSurveyLink(campaigns[sayac].optString("campaign_survey_link"));
                            mCampaignDetail.setCampaignSurveyType(campaigns[sayac].optInt("campaign_survey_type"));
                            mCampaignDetail.setEnddate(campaigns[sayac].optString("enddate"));
                            mCampaignDetail.setFilePopup(campaigns[sayac].optString("file_popup"));
                            mCampaignDetail.setFileBg(campaigns[sayac].optString("file_bg"));
                            mCampaignDetail.setVastCreativeId(campaigns[sayac].optString("vast_creative_id"));
                            mCampaignDetail.setInterval(campaigns[sayac].optInt("m_interval"));
                            mCampaignDetail.setLoadInterval(campaigns[sayac].optInt("load_interval"));
                            mCampaignDetail.setWeekTimePeriod(campaigns[sayac].optString("week_time_period"));
                            mCampaignDetail.setServerStatusId(campaigns[sayac].optInt("server_status_id"));
                            mCampaignDetail.setServerRingCount(campaigns[sayac].optInt("server_ring_count"));
                            mCampaignDetail.setOptRules(campaigns[sayac].optString("opt_rules"));
                            mCampaignDetail.setServerMaintainId(campaigns[sayac].optInt("maintain_id"));

                            mCampaignDetail.setCheckSumLogo(campaigns[sayac].optString("media_checksum_logo"));
                            mCampaignDetail.setCheckSumPopup(campaigns[sayac].optString("media_checksum_popup"));
                            mCampaignDetail.setCheckSumBg(campaigns[sayac].optString("media_checksum_bg"));

                            mCampaignDetail.setCRownum(campaigns[sayac].optInt("c_rownum"));
                            mCampaignDetail.setMasterCampaign(campaigns[sayac].optString("master_campaign"));
                            mCampaignDetail.setServerSendingTime(System.currentTimeMillis());

                            // Hawk holds one global value, so each accepted campaign overwrites it
                            // and the last accepted campaign's interval wins. Zero or negative
                            // intervals are stored as 0.
                            long LoadInterval = campaigns[sayac].optLong("load_interval");

                            if (LoadInterval > 0) {
                                Hawk.put("LoadInterval", campaigns[sayac].optLong("load_interval"));
                            } else {
                                Hawk.put("LoadInterval", 0L);
                            }

                            Log.d(TAG, "Campaign information :  " + mCampaignDetail.getCampaignId());
                            Log.d("campaignOrderByServer","Campaign: "+campaignId+". ServerSendingTime"+ DateFormat.format("HH:mm:ss", new Date(mCampaignDetail.getServerSendingTime())));

                            // Campaign is not in the phone db, add it.
                            if (General.app().getDbManager().campaignExists(campaignId) < 1) {
                                firebaseCrashlytics.log("E/TAG:   Insert new campaign. campaign_id: " + campaignId);

                                // A campaign with a video starts with video download status "0".
                                // One without a video ("null") is marked as already downloaded at
                                // both levels and gets ad source type 1.
                                if (!mCampaignDetail.getVideoName().equalsIgnoreCase("null")) {
                                    Log.d(TAG, "Not existing campaign and its videos name: " + mCampaignDetail.getVideoName());
                                    mCampaignDetail.setVideoDownloadStatus("0");
                                } else {
                                    Log.d(TAG, "Not existing campaign: " + mCampaignDetail.getCampaignId());
                                    mCampaignDetail.setVideoDownloadStatus("1");
                                    mCampaignDetail.setCampaignDownloadStatus("1");
                                    mCampaignDetail.setAdSourceType(1);
                                }

                                mCampaignDetail.setCampaignPlayedCount(campaigns[sayac].optInt("total_counter"));
                                mCampaignDetail.setCampaignStatus("0");   //default campaign status

                                mCampaignDetail.setCampaignDailyCounter(campaigns[sayac].optInt("daily_counter"));
                                // Falls back to null when the key is absent, in which case the
                                // last played time is stored as 0.
                                last_ring_date = campaigns[sayac].optString("last_ring_date", null);
                                if (last_ring_date != null) {
                                    long lastPlayedTime = Util.convertDateStringToTimeMillis(last_ring_date);
                                    mCampaignDetail.setLastPlayedTime(lastPlayedTime);
                                    Log.d(TAG, "setLastPlayedTime: " + lastPlayedTime);
                                } else {
                                    mCampaignDetail.setLastPlayedTime(0);
                                    Log.d(TAG, "setLastPlayedTime: 0");
                                }

                                // A positive daily counter with no last played time is
                                // inconsistent. The whole campaign array is logged and an
                                // exception is reported, but the campaign is still inserted.
                                if (mCampaignDetail.getCampaignDailyCounter() > 0 && mCampaignDetail.getLastPlayedTime() == 0) {

                                    firebaseCrashlytics.log(new_campaign.toString());

                                    FirebaseCrashlytics.getInstance().recordException(new Exception("LastPlayedTime is null. Problem."));
                                }

                                //insert campaign details to db video table
                                if (mCampaignDetail.getServerMaintainId() != 2)
                                    General.app().getDbManager().insertCampaignDetails(mCampaignDetail);
                                else
                                    Log.d(TAG, "run:  not inserted because maintainId = 2");

                            }

                            else {
                                firebaseCrashlytics.log("E/TAG:   Campaign details will be updated for the campaign_id: " + campaignId);

                                // update campaigns detail to video table
                                Log.d(TAG, "Campaign details updated:" + mCampaignDetail.getCampaignId());
                                // Existing campaigns are rewritten from the fresh server fields on
                                // every run, including serverSendingTime.
                                General.app().getDbManager().updateCampaignDetails(mCampaignDetail, campaignId);

                                if (forceRedownload) {
                                    if (!mCampaignDetail.getVideoName().equalsIgnoreCase("null")) {
                                        Log.d(TAG, "Directory is deleted and setting 0 to download status for:" + mCampaignDetail.getVideoName());
                                        mCampaignDetail.setVideoDownloadStatus(null);
                                        // For a campaign with a video, forced redownload resets
                                        // its stored campaign and video download statuses, so the
                                        // media is treated as not downloaded.
                                        General.app().getDbManager().updateCampaignAndVideoDownloadStatus(mCampaignDetail.getCampaignId(), "0", 0, "CampaignChecker. downloadMedia()");

                                        General.app().getDbManager().updateCampaignDownloadStatus(mCampaignDetail.getCampaignId(), null, "CampaignChecker. downloadMedia()");
                                    } else {
                                        Log.d(TAG, "Directory is deleted and path is existing:" + mCampaignDetail.getVideoName());
                                        mCampaignDetail.setVideoDownloadStatus("1");
                                        mCampaignDetail.setCampaignDownloadStatus("1");
                                        mCampaignDetail.setAdSourceType(1);
                                    }
                                }


                            }

                            // Collects the opt rules of all stored campaigns, not just this one.
                            // The "caller" keywords are recomputed for each accepted campaign and
                            // kept in Hawk under CALLER_RULES.
                            String OPTRULES =  General.app().getDbManager().getCampaignsAllOptRules();
                            firebaseCrashlytics.setCustomKey("OPT_RULES",OPTRULES);

                            String callerRules = AppUtil.extractOptRuleKeywords(OPTRULES,"caller");
                            firebaseCrashlytics.log("E/TAG:   Campaign Checker. Caller Rules: " + callerRules);
                            firebaseCrashlytics.setCustomKey("CALLER_RULES",callerRules);
                            Hawk.put("CALLER_RULES",callerRules);

                            // Called again for every accepted campaign. When the folders already
                            // exist, it only performs the exists() checks.
                            createMediaDirectories();

                            //check checksum popup
                            Log.d(TAG, "Checksum. CampaignChecker runs. Checksum popup starts for the campaign: " + campaignId);
                            // The file name comes from the server-supplied campaignId. An id such
                            // as "../x" would resolve outside the popups folder, which
                            // isInsideDirectory() catches, so neither branch below runs.
                            String popupFileLocation = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/popups/" + campaignId + ".jpg";
                            File popupFile = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/popups/", campaignId + ".jpg");
                            boolean popupPathInDir = isInsideDirectory(new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/popups/"), popupFile);
                            String s3Adresi = "";

                            // Downloads only when the path is inside the folder, the file is
                            // absent, the device is online, maintain id is not 2, and file_popup
                            // is not the string "null". If the file is absent but any other
                            // condition fails, neither branch acts.
                            if (popupPathInDir && !popupFile.exists() && (AppUtil.isOnline(context) && mCampaignDetail.getServerMaintainId() != 2)) {
                                if (!mCampaignDetail.getFilePopup().equalsIgnoreCase("null")) {

                                    s3Adresi = "public/assets/uploaded/popup/" + campaignId + ".jpg";
                                    Log.d(TAG, "amazonDownloader: S3 ADRESİ :  " + s3Adresi);
                                    Log.d(TAG, "amazonDownloader: file location  :" + popupFileLocation);
                                    final Object lock = new Object();
                                    String mPath = "monetizationsdk/popups/";
                                    Log.d(TAG, "amazonDownloader: mPath " + mPath);
                                    String url = General.url("https://media-bucket.example/"+s3Adresi);
                                    File stationFile = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/popups/");
                                    if (!stationFile.exists()) {
                                        stationFile.createNewFile();
                                        Log.d(TAG, "File Created = " + stationFile.toString());
                                    }
                                    // The result only sets downloadFinished. A failed download
                                    // leaves no file, so the next run tries again through this
                                    // same branch.
                                    boolean s = downloadFile(url, new File(stationFile, campaignId + ".jpg"));

                                    if (s) {
                                        synchronized (lock) {
                                            downloadFinished = true;
                                            lock.notifyAll();
                                        }
                                    } else if (!s) {
                                        synchronized (lock) {
                                            downloadFinished = true;
                                            lock.notifyAll();
                                        }
                                    }

                                    synchronized (lock) {
                                        while (!downloadFinished) {
                                            try {
                                                lock.wait();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }


                                }
                            } else if (popupPathInDir && popupFile.exists()) {
                                Log.d(TAG, "Checksum. CampaignChecker runs. Popup file already exists: " + popupFileLocation);
                                String popupFileCheckSum = mCampaignDetail.getCheckSumPopup().trim();
                                String localFileChecksum = computeSha1(popupFileLocation).trim();

                                //If there is a difference between server and phone popup hash
                                if (mCampaignDetail.getCheckSumPopup() != null && (!mCampaignDetail.getCheckSumPopup().equals("")) && (!popupFileCheckSum.equalsIgnoreCase(localFileChecksum) && !popupFileCheckSum.equalsIgnoreCase("false"))) {

                                    //Set campaign status to 0 (not downloaded!)
                                    General.app().getDbManager().updateCampaignDownloadStatus(campaignId, "0", "campaignChecker run. popup checksum already downloaded.");

                                    boolean isFileDeleted = AppUtil.deleteFile(popupFile);
                                    firebaseCrashlytics.log("E/TAG: Checksum. CampaignChecker runs. Checksum failed. " + popupFile + " is a popup file that will have 0 campaign download status. It is deleted: " + isFileDeleted);
                                    FirebaseCrashlytics.getInstance().recordException(new Exception("Checksum for popup failed after download. campaign_id: " + campaignId));
                                }
                            }
                            //check checksum bg/logo
                            if (mCampaignDetail.getCampaignTypeId().equals("111") || mCampaignDetail.getCampaignTypeId().equals("112") || mCampaignDetail.getCampaignTypeId().equals("-100")) {

                                String logoFileLocation = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/logos/" + campaignId + ".png";
                                Log.d(TAG, "Checksum. CampaignChecker runs. Checksum logo starts for the campaign: " + campaignId);
                                File logoFile = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/logos/", campaignId + ".png");
                                s3Adresi = "public/assets/uploaded/logo/" + campaignId + ".png";
                                if (isInsideDirectory(new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/logos/"), logoFile) && !logoFile.exists() && AppUtil.isOnline(context)) {
                                    // An IOException from here goes to the handler at the end,
                                    // which stops processing of this and every later campaign in
                                    // the response.
                                    amazonDownloader(logoFile, s3Adresi);
                                }
                            }

                            //check checksum bg
                            Log.d(TAG, "Checksum. CampaignChecker runs. Checksum bg starts for the campaign: " + campaignId);
                            // The local background name is campaignId + ".jpg", while the remote
                            // key adds a "bg" prefix and uses ".png". The download at 610 writes
                            // under the local name.
                            String bgFileLocation = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/bgs/" + campaignId + ".jpg";
                            File bgFile = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/bgs/", campaignId + ".jpg");
                            boolean bgPathInDir = isInsideDirectory(new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/bgs/"), bgFile);
                            s3Adresi = "public/assets/uploaded/bg/bg" + campaignId + ".png";
                            // Background downloads are skipped for maintain ids 2 and 4, as well
                            // as when the path is outside the folder, the file exists, or the
                            // device is offline.
                            if (bgPathInDir && !bgFile.exists() && (AppUtil.isOnline(context) && mCampaignDetail.getServerMaintainId() != 4 && mCampaignDetail.getServerMaintainId() != 2)) {
                                if (!mCampaignDetail.getFileBg().equalsIgnoreCase("null")) {

                                    Log.d(TAG, "amazonDownloader: S3 ADRESİ :  " + s3Adresi);
                                    Log.d(TAG, "amazonDownloader: file location  :" + popupFileLocation);
                                    final Object lock = new Object();
                                    String mPath = "monetizationsdk/bgs/";
                                    Log.d(TAG, "amazonDownloader: mPath " + mPath);
                                    // Builds the same key as s3Adresi above, written out inline.
                                    String url = General.url("https://media-bucket.example/public/assets/uploaded/bg/bg"+campaignId+".png");
                                    File stationFile = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/bgs/");
                                    if (!stationFile.exists()) {
                                        stationFile.createNewFile();
                                        Log.d(TAG, "File Created = " + stationFile.toString());
                                    }
                                    boolean s = downloadFile(url, new File(stationFile, campaignId + ".jpg"));

                                    if (s) {
                                        synchronized (lock) {
                                            downloadFinished = true;
                                            lock.notifyAll();
                                        }
                                    } else if (!s) {
                                        synchronized (lock) {
                                            downloadFinished = true;
                                            lock.notifyAll();
                                        }
                                    }

                                    synchronized (lock) {
                                        while (!downloadFinished) {
                                            try {
                                                lock.wait();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } else if (bgPathInDir && bgFile.exists()) {
                                Log.d(TAG, "Checksum. CampaignChecker runs. Bg file already exists: " + bgFileLocation);
                                String bgFileCheckSum = mCampaignDetail.getCheckSumBg().trim();
                                String localFileChecksum = computeSha1(bgFileLocation).trim();
                                //If there is a difference between server and phone bg hash
                                if (mCampaignDetail.getCheckSumBg() != null && (!mCampaignDetail.getCheckSumBg().equals("")) && (!bgFileCheckSum.equalsIgnoreCase(localFileChecksum) && !bgFileCheckSum.equalsIgnoreCase("false"))) {
                                    //Set campaign status to 0 (not downloaded!)
                                    General.app().getDbManager().updateCampaignDownloadStatus(campaignId, "0", "campaignChecker run. bg checksum already downloaded.");

                                    boolean isFileDeleted = AppUtil.deleteFile(bgFile);
                                    firebaseCrashlytics.log("E/TAG: Checksum. CampaignChecker runs. Checksum failed. " + bgFile + " is a bg file that will have 0 campaign download status. It is deleted: " + isFileDeleted);
                                    FirebaseCrashlytics.getInstance().recordException(new Exception("Checksum for bg failed after download. campaign_id: " + campaignId));
                                }
                            }

                            // Advanced only for accepted campaigns, which keeps the campaigns
                            // array packed.
                            sayac++;


                        } else {
                            // Rejected campaigns leave no trace except this log line, which
                            // records the id and the rules that blocked it.
                            firebaseCrashlytics.log("E/TAG: The campaign with the id: " + new_campaign.optJSONObject(i).optString("id") + ", won't be shown because of certain apps: " + new_campaign.optJSONObject(i).optString("opt_rules"));
                        }

                    }
                } else {
                    Log.d(TAG, "CampaignChecker runs. There is no new campaign: " + new_campaign.toString());
                }

                String endDateTime = "";
                long endDate = 0;
                // getString throws JSONException when the key is missing, so a response without it
                // ends in the handler and the closing ring log row is not written. A JSON null
                // comes back as the text "null" and is skipped below.
                if (resjson.getString("selected_video_end_date") != null) {
                    endDateTime = resjson.getString("selected_video_end_date");
                    Log.d(TAG, "selectedVideoEndDate " + endDateTime);
                    if (!endDateTime.equals("null")) {
                        Log.d(TAG, "handleResponse:  " + endDateTime);
                        // Parsed as day/month/year with a 24-hour time in the device's default
                        // time zone. If parsing fails, endDate stays 0, and that 0 is still saved.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        try {
                            long mills = sdf.parse(endDateTime).getTime();
                            endDate = mills;
                            Log.d(TAG, "handleResponse: endTime" + endDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SharedPreferences buyTimePref = context.getSharedPreferences("BuyTime", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = buyTimePref.edit();
                        editor2.putString("BuyTime", String.valueOf(endDate));
                        // Stored as milliseconds in text form. commit() writes synchronously,
                        // where the other preference writes here use apply().
                        editor2.commit();
                    }
                }

                General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625",
                        "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "CampaignChecker Status." + status);
            } else {
                firebaseCrashlytics.log("E/TAG: Checksum. Unsuccessful response from server: " + response);
                FirebaseCrashlytics.getInstance().recordException(new Exception("CampaignChecker(api/watchdog_get) response with error"));

                General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625",
                        "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "CampaignChecker Status ->" + status);
            }


        } catch (JSONException eh) {
            FirebaseCrashlytics.getInstance().recordException(eh);
            eh.printStackTrace();
        } catch (NullPointerException ne) {
            FirebaseCrashlytics.getInstance().recordException(ne);
            ne.printStackTrace();
        } catch (FileNotFoundException ef) {
            ef.printStackTrace();
        } catch (IOException ei) {
            ei.printStackTrace();
        }

        // Handled exceptions fall through to here, so the duration and caller keys are recorded
        // for failed runs too. The elapsed milliseconds are formatted with the pattern mm:ss.SSS.
        String timerDifferance = Util.getCurrentDateTimeWithFormat(System.currentTimeMillis() - timerStart, "mm:ss.SSS", Locale.US);

        firebaseCrashlytics.log("E/TAG:   CampaignChecker run ends. Run duration: " + timerDifferance + ". Method called by: " + callerMethod);
        Log.d(TAG, "CampaignChecker run ends. Run duration: " + timerDifferance + ". Method called by: " + callerMethod + ". downloadSystem.");

        firebaseCrashlytics.setCustomKey("Latest_Duration_CampaignChecker", timerDifferance);
        firebaseCrashlytics.setCustomKey("LatestCall_CampaignChecker", Util.getCurrentDateTimeWithFormat(0, null, Locale.US));
        firebaseCrashlytics.setCustomKey("RecentCaller_CampaignChecker", callerMethod);
        // Clears the key set when the run began, so a crash report taken later does not show a
        // finished run as still active.
        firebaseCrashlytics.setCustomKey("CampaignChecker_Runner", "");

        } finally {
            // Also runs if an unhandled runtime exception escapes, so the next run is not blocked.
            running = false;
        }

    }

    // Refreshes the deduct points and the user balance from the server
    public void updateUserBalance() {

        // Makes the same GET request as run() on the calling thread. It does not check or set the
        // running flag.
        JSONObject resjson = null;

        CampaignCheckerGetConnector connector = null;
        try {
            connector = new CampaignCheckerGetConnector();
        } catch (NullPointerException ne) {
            FirebaseCrashlytics.getInstance().recordException(ne);
            ne.printStackTrace();
        }

        String response = null;
        try {
            response = connector.invokeWebServiceWithGetMethod(context.getString(R.string.url_sync2), context);
            Log.d(TAG, "Response for watch dog deduct point: " + response);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {

            try {
                // A parse failure leaves resjson null. optString then throws a
                // NullPointerException, which the outer catch reports, and nothing is stored.
                resjson = new JSONObject(response);
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            String status = resjson.optString("status");

            // Only a "success" status updates the stored values. Any other status leaves the
            // preferences untouched.
            if (status.trim().equals("success")) {


                JSONObject data = resjson.optJSONObject("data");
                int deduct_point = data.optInt("deduct_point", 0);

                // Only positive values are saved, into the "deductPoints" preferences file under
                // the same key run() writes to another file.
                if (deduct_point > 0) {
                    SharedPreferences deductPointsPref = context.getSharedPreferences("deductPoints", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = deductPointsPref.edit();
                    editor1.putInt("deductPoints", deduct_point);
                    editor1.apply();
                }

                // The balance is saved as text on every successful response. A missing userbalance
                // stores "0" and overwrites the previous balance.
                int userbalance = data.optInt("userbalance", 0);
                SharedPreferences preferences = context.getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("existedPointsCount", String.valueOf(userbalance));
                editor.apply();

            }

        } catch (NullPointerException ne) {
            FirebaseCrashlytics.getInstance().recordException(ne);
            ne.printStackTrace();
        }
    }


}
