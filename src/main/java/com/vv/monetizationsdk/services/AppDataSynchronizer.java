/*
 * Runs as a background thread that checks the network, takes a static single-run guard, reads the
 * stored campaign log rows once, filters them by the bit flags in myAdsParemeter, and posts each
 * remaining row with device and app details to one of two endpoints chosen by campaign type. Each
 * successful reply marks its row synced, may delete the ring or the whole campaign, and feeds
 * running maxima of balance, level and experience thresholds. After the loop those maxima are
 * written to the existedPoints preferences only where they differ from the stored values.
 * Observers are then notified, and the static isInProgress flag is cleared in a finally block.
 */
package com.vv.monetizationsdk.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.db.CampaignLogDataDTO;
import com.vv.monetizationsdk.observer.UpdateUICampaignsObserver;
import com.vv.monetizationsdk.observer.UpdateUIPointsObserver;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;
import com.vv.monetizationsdk.wsconnector.POSTHttpConnector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppDataSynchronizer sends the locally stored ring_log/watch_log data of played campaigns to the remote server.
 * The server tells for each log whether the campaign is still continued and whether the ring is invalid;
 * discontinued campaigns and invalid rings are removed locally. The user points, level and experience points
 * returned by the server are stored in shared preferences, and the UI observers are notified at the end.
 */
public class AppDataSynchronizer extends Thread {
    private static final String logTag = AppDataSynchronizer.class.getName();
    // Prevents two synchronizations from running at the same time.
    public static boolean isInProgress = false;
    /**
     * Holds the caller name of the run that last took the guard, prefixed with a space; it only
     * appears in the message logged when a later run is refused.
     */
    public static String recentCaller = "";
    /**
     * Outcome code of run: it stays -1 when the device is offline or an exception escapes, becomes
     * 1 when another run already holds the guard, and becomes 0 after a full pass.
     */
    public int ret = -1;
    public  int myAdsParemeter = 0;
    private Context context;
    /**
     * Caller label used only in logs and Crashlytics keys.
     */
    private String callerName = "";



    /**
     * Leaves myAdsParemeter at 0, so every row is considered and only rows of campaign 3625 are
     * gated by General.syncLogData.
     */
    public AppDataSynchronizer(Context context,String callerName) {
        this.context = context;
        this.callerName = callerName;
    }

    /**
     * Takes the row-filter bit flags checked in the loop of run; nothing happens until the thread
     * is started.
     */
    public AppDataSynchronizer(Context context,String callerName,int myAdsParemeter) {
        this.context = context;
        this.callerName = callerName;
        this.myAdsParemeter = myAdsParemeter;
    }
    /**
     * Each selected row is posted in its own blocking request, one after another on this thread,
     * so the duration logged at the end grows with the number of rows sent.
     */
    @Override
    public void run() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // The offline check comes before the guard, so an offline attempt neither takes nor clears
        // isInProgress, and ret stays -1.
        if (!AppUtil.isOnline(context)) {
            crashlytics.log("E/TAG: No internet connection. Quitting from AppDataSynchronizer.run");
            return;
        }

        // A second instance that starts while one is running returns here with ret 1. Its return
        // comes before the try, so a refused run never reaches the finally block that would clear
        // the other run's flag.
        if (!AppDataSynchronizer.isInProgress) {
            AppDataSynchronizer.isInProgress = true;
            crashlytics.setCustomKey("AppDataSynchronizer_Runner", this.callerName);
            AppDataSynchronizer.recentCaller =" "+this.callerName;
        } else {
            crashlytics.log("E/TAG: Caller is: " + this.callerName + ". AppDataSynchronizer is already in progress by the recent caller: " + AppDataSynchronizer.recentCaller+". Quitting.");
            ret=1;
            return;
        }

        try {
        long start = System.currentTimeMillis();

        crashlytics.log("E/TAG:   AppDataSynchronizer run begins. Called by method: " + this.callerName);
        Log.d(logTag, "AppDataSynchronizer run begins. Called by method: " + this.callerName+". downloadSystem.");

        //it will be true if at least one of the campaigns is discontinued in this whole process.
        boolean isChange = false;

        // The list is read once, so rows deleted from the database later in this run (invalid
        // rings, discontinued campaigns) are still visited from this list.
        final List<CampaignLogDataDTO> logDataList = General.app().getDbManager().getCampaignLog();
        if (logDataList.size() > 0) {//execute if log is not empty
            Double latitude =0.0;
            Double longitude = 0.0;
            // General.serviceUpdateInterval is taken as seconds, and with INCREMENT fixed at 0
            // afterSeven is now plus one interval; for example, a value of 3600 gives 3,600,000
            // ms, one hour ahead.
            final long CHECK_INTERVAL_MILLISEC = General.serviceUpdateInterval * 1000L;
            final long INCREMENT = 0L;
            long afterSeven = System.currentTimeMillis() + CHECK_INTERVAL_MILLISEC + (CHECK_INTERVAL_MILLISEC * INCREMENT);
            long currentTime = System.currentTimeMillis();
            Calendar currentTimeCalendar = Calendar.getInstance();
            currentTimeCalendar.setTimeInMillis(currentTime);
            Calendar afterSevenHoursCalendar = Calendar.getInstance();
            afterSevenHoursCalendar.setTimeInMillis(afterSeven);


            boolean  isAttentionNotif = false;
            // isAttentionNotif becomes true only when now plus one interval falls on a later day
            // of the same year. For example, 23:00 on day 100 plus two hours lands on day 101 and
            // sets it. When the sum crosses into the next year, the first test fails because the
            // current year is smaller, and the second fails because the years differ, so it stays
            // false.
            if( currentTimeCalendar.get(Calendar.YEAR) > afterSevenHoursCalendar.get(Calendar.YEAR)
                    || (currentTimeCalendar.get(Calendar.YEAR) == afterSevenHoursCalendar.get(Calendar.YEAR)
                    && currentTimeCalendar.get(Calendar.DAY_OF_YEAR) < afterSevenHoursCalendar.get(Calendar.DAY_OF_YEAR))) {
                    isAttentionNotif = true;
            }
            Log.d(logTag, "run: AppDataSync - last periyot cehcking : currentTimeCalendar : "+currentTimeCalendar+" afterSevenHoursCalendar : "+afterSevenHoursCalendar);

            // The total ring count is computed once before the loop and sent unchanged with every
            // row, even after rings are deleted during the loop.
            String totalRingCount = String.valueOf(General.app().getDbManager().ringCountTotal());
            // These running values are merged across all successful replies, and each keeps the
            // largest value seen. Balance and experience start at -1, meaning no reply has
            // supplied them yet, and level starts at 11, matching the optInt defaults used below.
            int expPenaltyLatest = 0;
            int existedPointsLatest = -1;
            int existedLevelCountLatest = 11;
            int userExpPoints = -1;
            int prevLevelExpPointsLatest = 0;
            int nextLevelExpPointsLatest = 0;
            int next2LevelExpPointsLatest = 0;
            for (int i = 0; i < logDataList.size(); i++) {
                Log.d(logTag, "run: i : after for loop began  " + i);

                    // With no filter bits, only campaign 3625 rows are gated, and they are skipped
                    // while General.syncLogData is false.
                    if(myAdsParemeter == 0 && (logDataList.get(i).getCampaignId().equals("3625") ) ){
                    Log.d(logTag, "run: campaignID = 3625  "+logDataList.get(i).getCampaignId().equals("3625")+" syncLogData   : "+ General.syncLogData) ;

                        Log.d(logTag, "run: syncLogData   :"+General.syncLogData) ;

                if( !General.syncLogData)
                {
                    continue;
                }

                }
                // Bit 1 keeps only campaign 3625 rows, and only while syncLogData is true; the
                // empty branch lets such rows fall through to the later checks.
                if( ( myAdsParemeter & 1 ) == 1 ){

                    Log.d(logTag, "run: syncLogData   :"+General.syncLogData) ;
                    if(  General.syncLogData && logDataList.get(i).getCampaignId().equals("3625")){

                    }else {

                        Log.d(logTag, "run: campaignID = 3625 DEĞİL  "+logDataList.get(i).getCampaignId().equals("3625")) ;

                        continue;
                    }

                }
                // Rows reach the sending block only through the final else. With bit 2 set, every
                // row not of campaign 3624 is only logged; otherwise, with bit 4 set, every row
                // not of campaign 111 is. Setting both bits lets no row through, because a 3624
                // row then fails the bit 4 test. Skipped rows also skip the 5 ms pause.
                if ( ( myAdsParemeter & 2 ) == 2 && !logDataList.get(i).getCampaignId().equals("3624")){
                   Log.d(logTag, "run:  3624 log       i : " + i);
                }
                else if  ( ( myAdsParemeter & 4 ) == 4 && !logDataList.get(i).getCampaignId().equals("111") ){
                    Log.d(logTag, "run: spinner log      i : " + i);
                }
                else {
                    // Bit 8 excludes the campaign ids 3625, 3624 and 111, so only rows of all
                    // other campaign ids are sent.
                    if (( myAdsParemeter & 8 ) == 8) {
                     if(logDataList.get(i).getCampaignId().equals("3625"))
                    {
                        Log.d(logTag, "run:  3625 değil RingLog      i : " + i);
                        continue;
                    }
                    else if (logDataList.get(i).getCampaignId().equals("3624"))
                    {
                        Log.d(logTag, "run: 3624 değil RingLog      i : " + i);
                        continue;
                    }
                    else if (logDataList.get(i).getCampaignId().equals("111"))
                    {
                        Log.d(logTag, "run: Spinner değil RingLog      i : " + i);
                        continue;
                    }
                    }
                    Log.d(logTag, "run: i : logDataList begin  " + i);

                    // The package version is looked up again for every row; if the lookup fails,
                    // app_release is sent as 0.
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = null;
                    String packageName = context.getPackageName();
                    String app_type = "1";
                    int app_release = 0;
                    try {
                        info = manager.getPackageInfo(packageName, 0);
                        app_release = info.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.d(logTag, " version code aar AppDataSynchronizer " + app_release);

                    // The app type comes from a separate AppType preferences file and defaults to
                    // "1" when none was stored.
                    SharedPreferences sharedPreferencesAppType = context.getSharedPreferences("AppType", Context.MODE_PRIVATE);
                    app_type = sharedPreferencesAppType.getString("AppType", "1");

                    // Form fields for one row combine the row's identity, sync status and survey
                    // data from the log, device and network values from General.app(), and the
                    // shared total ring count. lat and lon are always sent as 0.0 and locTime as
                    // 0, since the location variables are never reassigned.
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("secret", General.app().getToken()));
                    params.add(new BasicNameValuePair("campaign_id", logDataList.get(i).getCampaignId()));
                    params.add(new BasicNameValuePair("date_time", logDataList.get(i).getDateTime()));
                    params.add(new BasicNameValuePair("sync_status", logDataList.get(i).getSyncStatus()));
                    params.add(new BasicNameValuePair("deviceid", General.app().getDeviceId_2()));
                    params.add(new BasicNameValuePair("campaign_type_id", logDataList.get(i).getCampaignTypeId()));

                    params.add(new BasicNameValuePair("campaign_price", logDataList.get(i).getCampaignPrice()));

                    params.add(new BasicNameValuePair("sync_date", Util.getCurrentDate()));

                    // ring_log_id carries the local row id, the same id later used to mark the row
                    // synced or to delete an invalid ring.
                    params.add(new BasicNameValuePair("ring_log_id", logDataList.get(i).getId()));

                    params.add(new BasicNameValuePair("package_name", context.getPackageName()));

                    params.add(new BasicNameValuePair("app_release", String.valueOf(app_release)));
                    params.add(new BasicNameValuePair("app_type", app_type));


                    params.add(new BasicNameValuePair("sync_code", logDataList.get(i).getSyncCode()));
                    params.add(new BasicNameValuePair("local_call_time",String.valueOf(logDataList.get(i).getTimestamp())));

                    params.add(new BasicNameValuePair("survey_response", logDataList.get(i).getCampaignSurveyCurrentResponse()));
                    params.add(new BasicNameValuePair("campaign_survey_link_clicked", String.valueOf(logDataList.get(i).getCampaignSurveyLinkCurrentlyClicked())));
                    params.add(new BasicNameValuePair("mccmnc", General.app().getCurrentNetworkOperator()));
                    params.add(new BasicNameValuePair("cellid", String.valueOf( General.app().getCurrentCellLocationCid())));
                    params.add(new BasicNameValuePair("lac", String.valueOf( General.app().getCurrentCellLocationLac() )));
                    params.add(new BasicNameValuePair("lat", String.valueOf(latitude)));
                    params.add(new BasicNameValuePair("lon", String.valueOf(longitude)));
                    params.add(new BasicNameValuePair("locTime", String.valueOf( 0L )));
                    params.add(new BasicNameValuePair("app_version", String.valueOf( logDataList.get(i).getApp_version() )));
                    params.add(new BasicNameValuePair("worker_thread", String.valueOf( logDataList.get(i).getWorker_thread() )));
                    params.add(new BasicNameValuePair("interval_type", "minute"));

                    params.add(new BasicNameValuePair("local_total_ring_count", totalRingCount));

                    String response = "";
                    POSTHttpConnector postHttpConnector = null;
                    try {

                        // The endpoint depends on the campaign type id, not the campaign id. Type
                        // "111" goes to the spinner URL and flag, and every other type goes to the
                        // general sync URL. Both flags come from string resources and must parse
                        // as ints; otherwise the catch below leaves an empty response.
                        if (logDataList.get(i).getCampaignTypeId().equals(("111")))
                        {
                            postHttpConnector = new POSTHttpConnector(context.getString(R.string.url_games_sync_spinner), params, Integer.parseInt(context.getString(R.string.flag_sync_spinner)));
                        }else {
                            postHttpConnector = new POSTHttpConnector(context.getString(R.string.url_sync_data), params, Integer.parseInt(context.getString(R.string.flag_sync_data)));
                        }
                        response = postHttpConnector.invokeWebService();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        response = "";
                    }
                    // Any request failure leaves an empty string, which skips all reply handling,
                    // so the row is not marked synced in this run.
                    response = response.trim();
                    Log.d(logTag, "(api/sync_post) response is: " + response + ". For the campaign: " + logDataList.get(i).getCampaignId());
                    if (response.length() > 0) {

                        String campaignStatus = "";
                        JSONObject jsonObject = null;
                        // A campaign is treated as continued unless the server says otherwise.
                        boolean isContinue = true;
                        boolean isInvalid = false;
                        try {
                            jsonObject = new JSONObject(response);
                            // Without a status key, both flags keep their defaults and the row is
                            // handled as not successful. If status is present but continue or
                            // invalid is missing or not boolean, getBoolean throws after status
                            // was read. A success reply is then still handled with the flags at
                            // their defaults, or with continue already set when only invalid is
                            // missing.
                            if (jsonObject.has("status")) {
                                campaignStatus = jsonObject.getString("status");
                                //THIS IS THE IMPORTANT FLAG OF OUR BACKEND TO CONFIRM WHICH CAMPAIGNS ARE STILL VALID AND WHICH CAMPAIGNS ARE DISCONTINUED
                                isContinue = jsonObject.getBoolean("continue");
                                Log.d(logTag, "campaignStatus: " + isContinue);
                                isInvalid = jsonObject.getBoolean("invalid");
                            }
                        } catch (JSONException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                        Log.d(logTag, "response jsonObj :" + jsonObject);

                        // Only a status of success, in any letter case, counts. jsonObject is
                        // non-null here, because status can only have been read after parsing
                        // succeeded.
                        if (campaignStatus.equalsIgnoreCase("success")) {
                            // expPenaltyLatest keeps the largest penalty across rows; for example,
                            // penalties 3, 0 and 5 leave 5.
                            int expPenalty = jsonObject.optInt("expPenalty",0);
                            Log.d(logTag, "AppDataSync Calisti, expPenaltyTest notifi basildi :" + expPenalty);
                            Log.d(logTag, "AppDataSync Calisti, before expPenalty notifi basildi :" + expPenaltyLatest);
                            if(expPenalty > expPenaltyLatest) expPenaltyLatest = expPenalty;
                            Log.d(logTag, "AppDataSync Calisti, after expPenalty notifi basildi :" + expPenaltyLatest);
                            //Update sync log status to Success
                            General.app().getDbManager().updateCampaignLogSyncSuccess(logDataList.get(i).getId(), "1");
                            crashlytics.log("E/TAG:   Ring log sync successful with server with campaign id: " + logDataList.get(i).getCampaignId());
                            //If this ring is invalid it is removed from the local database.
                            if (isInvalid) {
                                General.app().getDbManager().deleteInvalidRing(logDataList.get(i).getId());
                                crashlytics.log("E/TAG: Invalid ring. Campaign_id : " + logDataList.get(i).getCampaignId());
                            }


                            // The data object is optional; when it is absent, this row leaves all
                            // running values unchanged.
                            JSONObject jsonData = jsonObject.optJSONObject("data");

                            if(jsonData != null) {
                                //  user balance
                                int userBalanceLatest = jsonData.optInt("userbalance", -1);
                                if (userBalanceLatest > existedPointsLatest) {
                                    existedPointsLatest = userBalanceLatest;
                                }
                                //  user level
                                int existedLevelCount = jsonData.optInt("user_level", 11);
                                Log.d(logTag, "user level :" + existedLevelCount);
                                if (existedLevelCount > existedLevelCountLatest) {
                                    existedLevelCountLatest = existedLevelCount;
                                }
                                //user exp puan
                                int userExpPointsLatest = jsonData.optInt("user_exp_pts", -1);
                                if (userExpPointsLatest > userExpPoints) {
                                    userExpPoints = userExpPointsLatest;
                                }

                                //---- user prev Level ExpPointsLatest  ve next Level ExpPoints
                                int prevLevelExpPoints = jsonData.optInt("user_prev_level_exp_pts", 0);
                                if(prevLevelExpPoints > prevLevelExpPointsLatest) prevLevelExpPointsLatest = prevLevelExpPoints;
                                int nextLevelExpPoints = jsonData.optInt("user_next_level_exp_pts", 2000);
                                if (nextLevelExpPoints > nextLevelExpPointsLatest ) nextLevelExpPointsLatest = nextLevelExpPoints;
                                int next2LevelExpPoints =  jsonData.optInt("user_next2_level_exp_pts", 4200);
                                if (next2LevelExpPoints > next2LevelExpPointsLatest) next2LevelExpPointsLatest = next2LevelExpPoints;
                                Log.d(logTag, "run:  user prev  ve next pts : : "+nextLevelExpPointsLatest+"   "+prevLevelExpPointsLatest+"next2 "+next2LevelExpPointsLatest);
                            }


                            //If this campaign is discontinued then delete it.
                            if (!isContinue) {
                                crashlytics.log("E/TAG: Discontinue this campaign: " + logDataList.get(i).getCampaignId());
                                // Details are read before the campaign is deleted, so its video
                                // name can still be passed to removeVideo.
                                CampaignDetailsDTO campaignDetailsDTO = General.app().getDbManager().fetchCampaignDetailsByCampaignId(logDataList.get(i).getCampaignId());
                                General.app().getDbManager().deleteCampaign(logDataList.get(i).getCampaignId());
                                AppUtil.removeVideo(campaignDetailsDTO.getVideoName());
                                isChange = true;
                            } else {
                                Log.d(logTag, "Continue this campaign with id: " + logDataList.get(i).getCampaignId());
                            }
                        } else {
                            //It means there is an issue. So it needs to be tracked and resolved.
                            crashlytics.log("E/TAG: AppDataSynchronizer: Response from the server is not success. Response is: " + response);
                            // A non-success reply records a synthetic exception in Crashlytics and
                            // leaves the row without the success mark.
                            FirebaseCrashlytics.getInstance().recordException(new Exception("AppDataSynchronizer(api/sync_post) Response is not success."));
                        }

                    }

                    // Short pause between sent rows. An interrupt is only recorded, its status is
                    // cleared by the catch, and the loop carries on.
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }//for loop end for sync campaign ring log

            // Called once after the loop, whether or not any row was sent.
            General.app().getExpPoint("watchCampaign");

            //------------------attention notif----
            if(General.isPushedAttentionNotif && !isAttentionNotif) General.isPushedAttentionNotif = false;

            // Together with the line above, this leaves General.isPushedAttentionNotif equal to
            // isAttentionNotif: it is cleared when the day test is false and set when it is true.
            if(isAttentionNotif && !General.isPushedAttentionNotif)
            {
                General.isPushedAttentionNotif = true;
            }
            // Balance is written only if some reply carried userbalance, and only when it differs
            // from the stored string; commit writes synchronously. A non-numeric stored value
            // makes parseInt throw out of run, so ret stays -1 while finally still clears the
            // guard.
            if(existedPointsLatest != -1)   {

                SharedPreferences existedPointsSF = context.getSharedPreferences("existedPoints", Context.MODE_PRIVATE);

                String existedPointsCount = existedPointsSF.getString("existedPointsCount", "0");

                int existedPoints = Integer.parseInt(existedPointsCount);
                Log.d(logTag, "run: existed points count : " + existedPointsLatest +  "existedLevelCount : "+existedLevelCountLatest+"existedExp Points :"+userExpPoints);
                if (existedPointsLatest != existedPoints) {
                    SharedPreferences.Editor edt = existedPointsSF.edit();
                    edt.putString("existedPointsCount", String.valueOf(existedPointsLatest));
                    edt.commit();
                }
            }
            //---------------------------------Existed Levels---------------------------------------------------
            if( userExpPoints != -1) {
                SharedPreferences existedPointsSF = context.getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
                String existedExpPointsCount = existedPointsSF.getString("existedExpPointsCount", "0");
                String existedLevelCount = existedPointsSF.getString("existedLevelCount", "11");
                String prevLevelExpPoints= existedPointsSF.getString("prevLevelExpPoints", "0");
                // The stored defaults 100 and 200 differ from the reply defaults 2000 and 4200, so
                // when these keys are absent, the first data-bearing sync rewrites both.
                String nextLevelExpPoints = existedPointsSF.getString("nextLevelExpPoints", "100");
                String next2LevelExpPoints = existedPointsSF.getString("next2LevelExpPoints", "200");
                int existedExpPointsInt =  Integer.parseInt(existedExpPointsCount);
                int existedLevelInt =  Integer.parseInt(existedLevelCount);
                int prevLevelInt =  Integer.parseInt(prevLevelExpPoints);
                int nextLevelInt = Integer.parseInt(nextLevelExpPoints);
                int next2LevelInt = Integer.parseInt(next2LevelExpPoints);

                // Each key is written through its own editor with apply, which stores
                // asynchronously; values equal to the stored ones are not written.
                if (userExpPoints != existedExpPointsInt) {
                        SharedPreferences.Editor edt = existedPointsSF.edit();
                        edt.putString("existedExpPointsCount", String.valueOf(userExpPoints));
                    edt.apply();
                    }
                // A changed level, whether up or down, also writes a fixed body text into the
                // SharedPopupNotification preferences.
                if (existedLevelInt != existedLevelCountLatest) {

                       // -----------------------------level up------------------------------------
                    Log.d(logTag,"NextLevel:");
                    SharedPreferences.Editor edt = existedPointsSF.edit();
                    edt.putString("existedLevelCount", String.valueOf(existedLevelCountLatest));
                    edt.apply();


                    SharedPreferences shared_preferences = context.getSharedPreferences("SharedPopupNotification", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared_preferences.edit();
                    editor.putString("body", " LAZIM");
                    editor.apply();
                    }
                if (prevLevelInt != prevLevelExpPointsLatest) {
                    SharedPreferences.Editor edt = existedPointsSF.edit();
                    edt.putString("prevLevelExpPoints",String.valueOf(prevLevelExpPointsLatest));
                    edt.apply();

                }
                if (nextLevelInt != nextLevelExpPointsLatest) {
                    SharedPreferences.Editor edt = existedPointsSF.edit();
                    edt.putString("nextLevelExpPoints",String.valueOf(nextLevelExpPointsLatest));
                    edt.apply();

                }
                if (next2LevelInt != next2LevelExpPointsLatest) {
                    SharedPreferences.Editor edt = existedPointsSF.edit();
                    edt.putString("next2LevelExpPoints",String.valueOf(next2LevelExpPointsLatest));
                    edt.apply();
                }

                Log.d(logTag," AppDataSync next : "+ nextLevelExpPointsLatest+"pre : "+prevLevelExpPointsLatest+"exist next "+nextLevelInt+"exist prev : "+prevLevelInt+" exist next2 ");



            } // if before existed points

            Log.d(logTag, "userbalance : "+existedPointsLatest + " :   userExp Points :"+ userExpPoints) ;
        }   //if size check
        // Elapsed milliseconds are passed to Util with an mm:ss.SSS pattern for the log line and
        // Crashlytics key.
        String duration = Util.getCurrentDateTimeWithFormat(System.currentTimeMillis() - start, "mm:ss.SSS", Locale.US);

        crashlytics.log("E/TAG:   AppDataSynchronizer run ends. Run duration: " + duration + ". Method called by: " + this.callerName);
        Log.d(logTag, "AppDataSynchronizer run ends. Run duration: " + duration + ". Method called by: " + this.callerName + ". downloadSystem.");
        crashlytics.setCustomKey("Latest_Duration_AppDataSynchronizer", duration);
        crashlytics.setCustomKey("LatestCall_AppDataSynchronizer", Util.getCurrentDateTimeWithFormat(0L, null, Locale.US));
        crashlytics.setCustomKey("RecentCaller_AppDataSynchronizer", this.callerName);
        crashlytics.setCustomKey("AppDataSynchronizer_Runner", "");
        // The flag is cleared here before the observers are notified and again in finally, so a
        // new run may start while the observers are running.
        AppDataSynchronizer.isInProgress = false;
        //If at least one campaign is discontinued during this whole process, then the campaigns UI is refreshed.
        if (isChange) {
            UpdateUICampaignsObserver.getInstance().updateUICampaigns(null);
        }

        // The points UI is refreshed after every completed pass, including when there were no log
        // rows.
        UpdateUIPointsObserver.getInstance().updateUIPoints(null);
        ret = 0;
        } finally {
            // Clears the guard even when an exception escapes, such as a parse failure of a stored
            // preference value.
            AppDataSynchronizer.isInProgress = false;
        }
    }

}
