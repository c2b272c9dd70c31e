package com.vv.monetizationsdk.db;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.util.General;

public class DatabaseManager extends SQLiteOpenHelper {
    private static final String logTag = DatabaseManager.class.getName();
    private Context context;


    public DatabaseManager(Context context) {
        super(context, context.getString(R.string.db_name_app), new LeaklessCursorFactory(),
                Integer.parseInt(context.getString(R.string.db_version)));
        this.context = context;
    }

    public DatabaseManager(Context context, boolean nullCursor ) {
        super(context, context.getString(R.string.db_name_app), null,
                Integer.parseInt(context.getString(R.string.db_version)));
        this.context = context;
        FirebaseCrashlytics.getInstance().log("E/TAG:    ozel: special DatabaseManager for splashScreen is being created : nullCursor: " + nullCursor);
    }





    public void saveUserInfo(UserInfo si) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("INSERT INTO user_details (user_id, firstname, lastname, education, day, month, year, gender, email, password, mobile, phone, address, address2, postalcode, city, state, country, token, occupation)" + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{String.valueOf(si.getUserId()), String.valueOf(si.getFirstName()), String.valueOf(si.getLastName()), String.valueOf(si.getEducation()), String.valueOf(si.getDay()), String.valueOf(si.getMonth()), String.valueOf(si.getYear()), String.valueOf(si.getGender()), String.valueOf(si.getEmail()), String.valueOf(si.getPassword()), String.valueOf(si.getMobile()), String.valueOf(si.getPhone()), String.valueOf(si.getAddress()), String.valueOf(si.getAddress2()), String.valueOf(si.getPostalCode()), String.valueOf(si.getCity()), String.valueOf(si.getState()), String.valueOf(si.getCountry()), String.valueOf(si.getToken()), String.valueOf(si.getOccupation())});
            crashInstance.log("E/TAG: saveUserInfo | userinfo saved: " + si.getUserId() + " : " + si.getEmail() + " : " + si.getFirstName() + " " + si.getLastName());
        } catch (Exception e) {
            crashInstance.log("E/TAG: saveUserInfo | userinfo could not saved: " + si.getUserId() + " : " + si.getEmail() + " : " + si.getFirstName() + " " + si.getLastName());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void storeToken(String token) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        crashInstance.log("E/TAG:   Token to store");

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.execSQL("DELETE FROM token"); // clear all records from token table
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        SQLiteDatabase db2 = this.getWritableDatabase();
        try {
            db2.execSQL("INSERT INTO token (token) VALUES(?)", new Object[]{String.valueOf(token)}); //insert new token
            crashInstance.log("E/TAG:   DatabaseManager.storeToken | table:token");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }




    public int updateAdSourceType(String adId, int adSourceType){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ad_source_type", Integer.valueOf(adSourceType));
        int i = 0;
        try{
            i = db.update("campaign_details", cv, "campaign_id=?", new String[]{adId});
            FirebaseCrashlytics
                    .getInstance()
                    .log("E/TAG:   DatabaseManager.updateAdSourceType: db.update | table:campaign_details "+cv.toString()+ " where campaign_id = "+adId);
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;

    }
    public void updateCampaignActiveTime(String fromTime, String toTime, String logId){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("active_from_time", fromTime);
        cv.put("active_to_time", toTime);
        int campaignActiveId = Integer.parseInt(logId);

        db.update("campaign_active_time", cv, "id=?", new String[]{String.valueOf(campaignActiveId)});

        FirebaseCrashlytics
                .getInstance()
                .log("E/TAG:   DatabaseManager.updateCampaignActiveTime: db.update | table:campaign_active_time "+cv.toString()+ " where id = "+logId);
    }

    public int updateCampaignAndImageDownloadStatus(String campaignId, String status, String fromWhere) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("image_download_status", status);
        values.put("campaign_download_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   db.update. table:campaign_details. " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        if (!status.equals("1")){
            // log last status for failed campaign for debugging purposes
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug",
                    "debug",
                    "3625",
                    "0",
                    "0",
                    System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "D status: "+status+". updateCampaignAndImageDownloadStatus: "+ campaignId +". " + fromWhere
                    );
        }

        return i;
    }

    public int updateCampaignAndVideoDownloadStatus(String campaignId, String status, int videoCheckSumCorrect, String fromWhere) {
        Log.d(logTag, "updateCampaignAndVideoDownloadStatus. "+campaignId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_download_status", status);
        values.put("campaign_download_status", status);
        values.put("ad_source_type", Integer.valueOf(videoCheckSumCorrect));
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   updateCampaignAndVideoDownloadStatus. table: campaign_details: " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        if (!status.equals("1")){
            // log last status for failed campaign for debugging purposes
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug",
                    "debug",
                    "3625",
                    "0",
                    "0",
                    System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "D status: "+status+". updateCampaignAndVideoDownloadStatus: "+ campaignId +". " + fromWhere
            );
        }

        return i;
    }

    public int updateCampaignAssignment(String msisdn, String campaignId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        int i = 0;

        cv.put("campaign_id", campaignId);

        i = db.update("campaign_assignment", cv, "mobile_number=?", new String[]{msisdn});

        FirebaseCrashlytics
                .getInstance()
                .log("E/TAG:   DatabaseManager.updateCampaignAssignment: db.update | table:campaign_assignment "+cv.toString()+ " where mobile_number = "+msisdn);



        return i;
    }

    public int updateCampaignDetails(CampaignDetailsDTO cd, String campaignId) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campaign_name", cd.getCampaignName());
        values.put("image_download_url", cd.getImageDownloadUrl());
        values.put("image_name", cd.getImageName());
        values.put("image_download_status", cd.getImageDownloadStatus());
        values.put("video_download_url", cd.getVideoDownloadUrl());
        values.put("video_name", cd.getVideoName());
        values.put("default_point", cd.getDefaultPoint());
        values.put("video_checksum", cd.getCheckSum());
        values.put("resource_id", cd.getResourceId());
        values.put("campaign_type_id", cd.getCampaignTypeId());
        values.put("campaign_price", cd.getCampaignPrice());
        values.put("max_ring_per_device", Integer.valueOf(cd.getMaxRingPerDevice()));
        values.put("campaign_survey", cd.getCampaignSurvey());
        values.put("campaign_survey_link", cd.getCampaignSurveyLink());
        values.put("campaign_survey_type", Integer.valueOf(cd.getCampaignSurveyType()));
        values.put("file_popup", cd.getFilePopup());
        values.put("file_bg", cd.getFileBg());
        values.put("enddate", cd.getEnddate());
        values.put("vast_creative_id", cd.getVastCreativeId());
        values.put("interval", Integer.valueOf(cd.getInterval()));
        values.put("load_interval", Integer.valueOf(cd.getLoadInterval()));
        values.put("week_time_period", cd.getWeekTimePeriod());
        values.put("opt_rules", cd.getOptRules());
        values.put("server_maintain_id", Integer.valueOf(cd.getServerMaintainId()));
        values.put("media_checksum_popup", cd.getCheckSumPopup());
        values.put("media_checksum_bg", cd.getCheckSumBg());
        values.put("server_sending_time", Long.valueOf(cd.getServerSendingTime()));
        values.put("c_rownum", Integer.valueOf(cd.getCRownum()));
        values.put("master_campaign", cd.getMasterCampaign());

        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG:   updateCampaignDetails. table:campaign_details : " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return i;
    }

    public int updateCampaignDownloadStatus(String campaignId, String status, String fromWhere) {
        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        crashInstance.log("E/TAG:   updateCampaignDownloadStatus. status: " + status + ". campaign: " + campaignId);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campaign_download_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG:   updateCampaignDownloadStatus. table: campaign_details " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        if (status != null && !status.equals("1")){
            // log last status for failed campaign for debugging purposes
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug",
                    "debug",
                    "3625",
                    "0",
                    "0",
                    System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "D status: "+status+". updateCampaignDownloadStatus: "+ campaignId +". " + fromWhere
            );
        }

        return i;
    }
    public void updateCampaignLastPlayedTime(String campaignId, long currentTime){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("last_played_time", currentTime);
        try {
            db.update("campaign_details", cv, "campaign_id=?", new String[]{campaignId});
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // UPDATE `campaign_details` SET last_status=? where campaign_id=?
    public void updateCampaignLastStatus(String campaignId, double d){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            db.execSQL("UPDATE campaign_details SET last_status=? where campaign_id=?", new String[]{Double.toString(d), campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignLastStatus. campaignId: " + campaignId);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        Hawk.put("LastStatus"+campaignId, d);
    }

    public void updateCampaignLogSyncSuccess(String ringId, String syncSatus){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sync_status",syncSatus);
        Log.d(logTag, "updateCampaignLogSyncSuccess: Test");
        try{
            db.update("campaign_ring_log", cv, "id=?", new String[]{ringId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignLogSyncSuccess | syncStatus: "+ syncSatus + " | local ring id: " + ringId);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void updateCampaignPlayedCount(String campaignId) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ct = System.currentTimeMillis(); //currentTimeMillis
        try{
            db.execSQL("UPDATE campaign_details SET campaign_played_count = campaign_played_count+1, campaign_daily_counter = campaign_daily_counter+1, reset_counter=reset_counter+1, last_played_time=? where campaign_id=?", new String[]{String.valueOf(ct),campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignPlayedCount. campaignId: " + campaignId);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

        Hawk.put("DailyCounter" + campaignId, Hawk.get("DailyCounter" + campaignId, 0)+1);
        Hawk.put("LastPlayedTime"+campaignId, ct);
    }

    public void updateCampaignPlayedCountOnlyDB(String campaignId) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ct = System.currentTimeMillis(); //currentTimeMillis
        try{
            db.execSQL("UPDATE campaign_details SET campaign_played_count = campaign_played_count+1, campaign_daily_counter = campaign_daily_counter+1, reset_counter=reset_counter+1, last_played_time=? where campaign_id=?", new String[]{String.valueOf(ct),campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignPlayedCount. campaignId: " + campaignId);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    public int updateCampaignRingtoneDownloadStatus(String campaignId, String status) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        int i = 0;

        crashInstance.log("E/TAG:   Ringtone download success with campaign id : " + campaignId + " setting status to " + status);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ringtone_download_status", status);

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG:   DatabaseManager.updateCampaignRingtoneDownloadStatus: db.update | table:campaign_details " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;
    }

    public int updateCampaignStatus(String campaignId, String status) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campaign_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   db.update. table:campaign_details. "+values.toString()+" where campaign_id = "+campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;
    }
    public int updateCampaignVideoDownloadStatus(String campaignId, String status) {
        Log.d(logTag, "updateCampaignVideoDownloadStatus. "+campaignId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_download_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   DatabaseManager.updateCampaignVideoDownloadStatus : db.update | table:campaign_details : "+values.toString()+ " where campaign_id = "+campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;
    }


    public void updateSurveyClicked(String campaignId, int clickValue) {
        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("campaign_survey_link_clicked", Integer.valueOf(clickValue));

        try {
            db.update("campaign_details", cv, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG: updateSurveyClicked: db.update | table:campaign_details.campaign_survey_link_clicked:" + cv.toString() + " where campaign_id is " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public void updateSurveyUserResponse(String campaignId, String responseValue) {
        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("campaign_survey_response", responseValue);

        try {
            db.update("campaign_details", cv, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG: updateSurveyUserResponse: db.update | table:campaign_details.campaign_survey_response:" + cv.toString() + " where campaign_id is " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void updateUserInfo(UserInfo Data) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("user_id", Integer.valueOf(Data.getUserId()));
        cv.put("firstname", Data.getFirstName());
        cv.put("lastname", Data.getLastName());
        cv.put("education", Data.getEducation());
        cv.put("day", Data.getDay());
        cv.put("month", Data.getMonth());
        cv.put("year", Data.getYear());
        cv.put("gender", Data.getGender());
        cv.put("email", Data.getEmail());
        cv.put("password", Data.getPassword());
        cv.put("mobile", Data.getMobile());
        cv.put("phone", Data.getPhone());
        cv.put("address", Data.getAddress());
        cv.put("address2", Data.getAddress2());
        cv.put("city", Data.getCity());
        cv.put("state", Data.getState());
        cv.put("country", Data.getCountry());
        cv.put("token", Data.getToken());
        cv.put("occupation", Data.getOccupation());

        try {
            db.update("user_details", cv, "id=?", new String[]{String.valueOf(Data.getId())});
        } catch (Exception e) {
            crashInstance.log("E/TAG: updateUserInfo | userinfo could not updated: " + Data.getUserId() + " : " + Data.getEmail() + " : " + Data.getFirstName() + " " + Data.getLastName());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
