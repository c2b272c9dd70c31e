package com.vv.monetizationsdk.db;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;

public class DatabaseManager extends SQLiteOpenHelper {
    private static final String logTag = DatabaseManager.class.getName();
    private FirebaseAnalytics mFirebaseAnalytics;
    private final Object lock=new Object();
    private Context context;

    public synchronized int getSurveyType(String campaignId) {
        int surveyType = 1;
        SQLiteDatabase database= DatabaseManager.this.getReadableDatabase();
        synchronized (lock) {
            Cursor cursor = database.rawQuery("SELECT campaign_survey_type FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    surveyType = cursor.getInt(cursor.getColumnIndex("campaign_survey_type"));
                    FirebaseCrashlytics.getInstance().log("E/TAG:   poll:DatabaseManager.getSurveyType(" + campaignId + "): " + surveyType);
                }
                cursor.close();
            }
        }
        return surveyType != 0 ? surveyType : 1;

    }




    public String getSurveyUserResponse(String campaignId) {
        String response = "";
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT campaign_survey_response FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    response = cursor.getString(cursor.getColumnIndex("campaign_survey_response"));
                    FirebaseCrashlytics.getInstance().log("E/TAG:   getSurveyUserResponse(" + campaignId + "): " + response);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return (response != null && (response.equalsIgnoreCase("") || response.equalsIgnoreCase("null"))) ? null : response;
    }

    public CampaignDetailsDTO getVideoNameToPlay() {

        CampaignDetailsDTO response = new CampaignDetailsDTO();
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM campaign_details WHERE video_download_status=? AND campaign_played_count=?", new String[] {"1","0"});
        if (cursor != null) {
            while (cursor.moveToNext()) {

                response.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
            }
            cursor.close();
        }
        return response;
    }

    public int hasCampaignActiveTimeInfo() {
        int response = 0;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM campaign_active_time", null);
            if (cursor != null) {
                response = cursor.getCount();
            }
            FirebaseCrashlytics.getInstance().log("E/TAG:   hasCampaignActiveTimeInfo | Campaign active time count :: " + response);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return response;
    }



    //insert campaign active time
    public void insertCampaignActiveTime() {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        try {
            database.execSQL("INSERT INTO campaign_active_time" +
                    " (active_from_time, active_to_time, campaign_active_status) " +
                    "VALUES('" +
                    "1 AM" + "', '" +
                    "1 AM" + "', '" +
                    "ACTIVE" + "')");

            FirebaseCrashlytics.getInstance().log("E/TAG:   insertCampaignActiveTime: INSERT INTO campaign_active_time (active_from_time, active_to_time, campaign_active_status) VALUES('" + "1 AM" + "', '" + "1 AM" + "', '" + "ACTIVE" + "')");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public void insertCampaignAssignment(CampaignAssignmentDTO campaignDTO) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        // values are bound as text, as the quoted literals were
        database.execSQL("INSERT INTO campaign_assignment" +
                " (contact_name, mobile_number, campaign_id, status) " +
                "VALUES(?, ?, ?, ?)",
                new Object[]{
                        String.valueOf(campaignDTO.getContactName()),
                        String.valueOf(campaignDTO.getMobNo()),
                        String.valueOf(campaignDTO.getCampaignId()),
                        String.valueOf(campaignDTO.getStatus())});

        FirebaseCrashlytics.getInstance().log("E/TAG:   DatabaseManager.insertCampaignAssignment: INSERT INTO campaign_assignment (contact_name, mobile_number, campaign_id, status) VALUES('" + campaignDTO.getContactName() + "', '" + campaignDTO.getMobNo() + "', '" + campaignDTO.getCampaignId() + "', '" + campaignDTO.getStatus() + "')");
    }

    public void insertCampaignDetails(CampaignDetailsDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("campaign_id", dto.getCampaignId());
        cv.put("campaign_name", dto.getCampaignName());
        cv.put("image_download_url", dto.getImageDownloadUrl());
        cv.put("image_name", dto.getImageName());
        cv.put("image_download_status", dto.getImageDownloadStatus());
        cv.put("video_download_url", dto.getVideoDownloadUrl());
        cv.put("video_name", dto.getVideoName());
        cv.put("video_download_status", dto.getVideoDownloadStatus());
        cv.put("default_point", dto.getDefaultPoint());
        cv.put("campaign_download_status", dto.getCampaignDownloadStatus());
        cv.put("campaign_played_count", dto.getCampaignPlayedCount());
        cv.put("campaign_daily_counter", dto.getCampaignDailyCounter());
        cv.put("campaign_status", dto.getCampaignStatus());
        cv.put("video_checksum", dto.getCheckSum());
        cv.put("resource_id", dto.getResourceId());
        cv.put("campaign_type_id", dto.getCampaignTypeId());
        cv.put("campaign_price", dto.getCampaignPrice());
        cv.put("max_ring_per_device", dto.getMaxRingPerDevice());
        cv.put("campaign_survey", dto.getCampaignSurvey());
        cv.put("campaign_survey_link", dto.getCampaignSurveyLink());
        cv.put("campaign_survey_type", dto.getCampaignSurveyType());
        cv.put("file_popup", dto.getFilePopup());
        cv.put("file_bg", dto.getFileBg());

        cv.put("enddate", dto.getEnddate());

        cv.put("ad_source_type", dto.getAdSourceType());
        cv.put("vast_creative_id", dto.getVastCreativeId());
        cv.put("interval", dto.getInterval());
        cv.put("load_interval", dto.getLoadInterval());
        cv.put("week_time_period", dto.getWeekTimePeriod());
        cv.put("opt_rules", dto.getOptRules());
        cv.put("server_maintain_id", dto.getServerMaintainId());
        cv.put("last_played_time", dto.getLastPlayedTime());
        cv.put("media_checksum_popup", dto.getCheckSumPopup());
        cv.put("media_checksum_bg", dto.getCheckSumBg());
        cv.put("server_sending_time", dto.getServerSendingTime());
        cv.put("c_rownum", dto.getCRownum());
        cv.put("master_campaign", dto.getMasterCampaign());


        try {
            database.insert("campaign_details", null, cv);

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {

            Hawk.put("DailyCounter" + dto.getCampaignId(), dto.getCampaignDailyCounter());
            Hawk.put("LastPlayedTime" + dto.getCampaignId(), dto.getLastPlayedTime());
            long lastPlayedTime=Hawk.get("LastPlayedTime" + dto.getCampaignId(), (long)0);
            long DailyCounter=Hawk.get("DailyCounter" + dto.getCampaignId(), 0);




            if(DailyCounter>0&&lastPlayedTime==0&&dto.getLastPlayedTime()>0){


                FirebaseCrashlytics.getInstance().recordException(new Exception("Hawk writing problem"));

            }
        }catch (Exception e){

            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    public void insertCampaignRingLog(String campaignId, String mobileNumber, String campaignTypeId, String campaignPrice) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();
        FirebaseCrashlytics.getInstance().log("E/TAG:     DatabaseManager.insertCampaignRingLog : " + campaignTypeId + " : " + campaignPrice);
        database.execSQL("INSERT INTO campaign_ring_log" +
                " (campaign_id, mobile_number, date_time, sync_status, campaign_type_id, campaign_price) " +
                "VALUES(?, ?, ?, '0', ?, ?)",
                new Object[]{
                        String.valueOf(campaignId),
                        String.valueOf(mobileNumber),
                        String.valueOf(Util.getCurrentDate()),
                        String.valueOf(campaignTypeId),
                        String.valueOf(campaignPrice)});
        FirebaseCrashlytics.getInstance().log("E/TAG:   Campaign Ring Logged.");
        FirebaseCrashlytics.getInstance().log("E/TAG:   DatabaseManager.insertCampaignRingLog: INSERT INTO campaign_ring_log (campaign_id, mobile_number, date_time, sync_status, campaign_type_id, campaign_price) VALUES('" + campaignId + "', '" + mobileNumber + "', '" + Util.getCurrentDate() + "', '" + "0" + "', '" + campaignTypeId + "', '" + campaignPrice + "')");
    }


    public void insertCampaignRingLogTest( String mobileNumber, String uniqueCallerID, String campaignId, String campaignTypeId, String campaignPrice, long timestamp,String appVersion,String comment) {
        FirebaseCrashlytics fb = FirebaseCrashlytics.getInstance();

        Log.d(logTag, "insertCampaignRingLogTest: Test");

        int versionCode=0;
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {

            PackageInfo info = manager.getPackageInfo(
                    packageName, 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion=String.valueOf(versionCode);
        Log.d(logTag, " version code aar insertCampaignRingLogTest " + versionCode);




        String existedPointsCount="";
        String existedExpPointsCount="";

        RingLogToString();
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();
        SharedPreferences prefs = General.app().getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
        existedPointsCount=prefs.getString("existedPointsCount","0");
        existedExpPointsCount=prefs.getString("existedExpPointsCount","0");
        try {
            if(!campaignId.equals("3624")) {
                database.execSQL("INSERT INTO campaign_ring_log" +
                        " (mobile_number, campaign_id, date_time, sync_status, campaign_type_id, campaign_price, sync_code, timestamp, app_version, worker_thread) " +
                        "VALUES(?, ?, datetime(datetime(),'localtime'), '0', ?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                String.valueOf(mobileNumber),
                                String.valueOf(campaignId),
                                String.valueOf(campaignTypeId),
                                String.valueOf(campaignPrice),
                                String.valueOf(uniqueCallerID),
                                timestamp,
                                appVersion,
                                String.valueOf(comment)});

                fb.log("E/TAG:  insertCampaignRingLogTest. uniqcode: " + uniqueCallerID + ". campaignId: " + campaignId + ". ringtime: " + timestamp);
            }else{
                database.execSQL("INSERT INTO campaign_ring_log" +
                        " (mobile_number, campaign_id, date_time, sync_status, campaign_type_id, campaign_price, sync_code, timestamp, app_version, worker_thread) " +
                        "VALUES(?, ?, datetime(datetime(),'localtime'), '0', ?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                String.valueOf(mobileNumber),
                                String.valueOf(campaignId),
                                String.valueOf(campaignTypeId),
                                String.valueOf(campaignPrice),
                                String.valueOf(uniqueCallerID),
                                timestamp,
                                appVersion,
                                comment+" Existed points : "+existedPointsCount+" Existed exp points : "+existedExpPointsCount});
                fb.log("E/TAG:  insertCampaignRingLogTest. uniqcode: " + uniqueCallerID + ". campaignId: " + campaignId + ". ringtime: " + timestamp);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }

        mFirebaseAnalytics=FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("campaign_price", campaignPrice);
        params.putString("campaign_id", campaignId);
         if(!campaignId.equals("3625")) {
            switch (campaignTypeId) {
                case "5":
                    mFirebaseAnalytics.logEvent("user_present", params);
                    break;
                case "3":
                    mFirebaseAnalytics.logEvent("notification", params);
                    break;
                case "91":
                    mFirebaseAnalytics.logEvent("survey", params);
                    break;
                case "71":
                    mFirebaseAnalytics.logEvent("watch_rewarded_vast", params);
                    break;
                case "72":
                    mFirebaseAnalytics.logEvent("watch_rewarded_ad_most", params);
                    break;
                case "73":
                    mFirebaseAnalytics.logEvent("watch_rewarded_activity", params);
                    break;
                case "111":
                    mFirebaseAnalytics.logEvent("spinner", params);
                    break;
                case "112":
                    mFirebaseAnalytics.logEvent("spinner_battle", params);
                    break;
            }
        }

    }

    public void insertOccupation(OccupationDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", dto.getId());
        cv.put("main", dto.getMain());
        cv.put("name", dto.getName());
        try {
            database.insert("occupations", null, cv);
            FirebaseCrashlytics.getInstance().log("E/TAG:   insertOccupation: " + cv.toString());
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void insertOccupationCategory(OccupationCategoryDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", dto.getId());
        cv.put("name", dto.getName());
        try {
            database.insert("occupation_categories", null, cv);
            FirebaseCrashlytics.getInstance().log("E/TAG:   insertOccupationCategory: " + cv.toString());

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void insertOccupationSimpleData(OccupationSimpleDataDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", dto.getId());
        cv.put("name", dto.getName());
        try {
            database.insert("occupations_simple_data", null, cv);
            FirebaseCrashlytics.getInstance().log("E/TAG:   insertOccupationSimpleData: " + cv.toString());

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * @return True if there is any unsynced campaign log
     */
    public boolean isRpSync() {
        Log.d(logTag, "isRpSync. checking user Rp");
        boolean hasUnsynced = false;
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        try {
            cursor = database.rawQuery("SELECT * FROM campaign_ring_log WHERE sync_status = 0 and (campaign_id != 3625 and campaign_id != 3624 and campaign_id != 3623)  ORDER BY campaign_id", new String[]{});

            if (cursor != null && cursor.moveToNext()) {
                Log.d(logTag, "isRpSync: There is logs unsynced");
                hasUnsynced = true;
                FirebaseCrashlytics.getInstance().log("E/TAG:   isRpSync. check user rp ");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(logTag, "isRpSync:  return is : " + hasUnsynced);
        return hasUnsynced;
    }

    public boolean isSameCaller(String mobileNumber, long interval) {
        FirebaseCrashlytics fb = FirebaseCrashlytics.getInstance();
        boolean isExists = false;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT mobile_number,timestamp FROM campaign_ring_log ORDER BY id DESC LIMIT 1", null);

            if (cursor != null && cursor.getCount() > 0) {
                String last_caller;
                long last_call_time;
                while (cursor.moveToNext()) {

                    last_caller = cursor.getString(cursor.getColumnIndex("mobile_number"));
                    last_call_time = cursor.getInt(cursor.getColumnIndex("timestamp"));
                    fb.log("E/TAG:   Same caller | mobile: " + last_caller + " | last_call_time: " + last_call_time + " <  " +(System.currentTimeMillis()-interval));
                    if(mobileNumber == last_caller && last_call_time < (System.currentTimeMillis()- interval)){
                        isExists = true;
                        fb.log("E/TAG: Same caller in the last 1 hour");
                    }
                }



            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isExists;
    }

    public int isSavedToken() {
        int tokenCounter = 0;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM token", null);

            if (cursor != null) {
                tokenCounter = cursor.getCount();
            }
            Log.d(logTag, "Token count: " + tokenCounter);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tokenCounter;
    }



}
