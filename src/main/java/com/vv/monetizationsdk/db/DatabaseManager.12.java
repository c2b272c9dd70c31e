package com.vv.monetizationsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;
import java.util.Calendar;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {

    private static final String logTag = DatabaseManager.class.getName();
    private Context context;

    /**
     * Returns the number of rows in USER_DETAILS
     * */
    public int isSavedUserInfo() {
        int callBackValue = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM user_details", null);
            if (cursor != null) {
                callBackValue = cursor.getCount();
            }
            Log.d(logTag, "User details count :: " + callBackValue);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return callBackValue;
    }

    /**
     * Methods related to surveys
     */
    // whether the survey was clicked
    public boolean isSurveyClicked(String surveyId) {
        return getSurveyClickedStatus(surveyId) == 1;
    }

    public boolean isSurveyExist(String surveyId) {
        return getSurvey(surveyId) != null;
    }

    public boolean isSurveyScored(String surveyId) {
        return getSurveyUserResponse(surveyId) != null;
    }

    public boolean isUnSyncPointExist() {
        int callBackValue = 0;
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "SELECT * FROM campaign_ring_log WHERE sync_status=? and campaign_price <> ?",
                    new String[] { "0", "0" });
            try {
                if (cursor.moveToFirst()) {
                    callBackValue = cursor.getCount();
                }
                crashlytics.log("E/TAG: getCampaignPoint | UnScyncPoint count: " + callBackValue);
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }finally {
                if(cursor != null)
                    cursor.close();
            }
        } catch (IllegalStateException ise) {
            FirebaseCrashlytics.getInstance().recordException(ise);
            ise.printStackTrace();
        }
        return callBackValue > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FirebaseCrashlytics.getInstance().log("E/TAG: " + "  Creating Local Database and Tables");
        db.execSQL(context.getString(R.string.db_query_create_table_token));
        db.execSQL(context.getString(R.string.db_query_create_table_user_details));
        db.execSQL(context.getString(R.string.db_query_create_table_campaign_assignment));
        db.execSQL(context.getString(R.string.db_query_create_table_campaign_details));
        db.execSQL(context.getString(R.string.db_query_create_table_campaign_ring_log));
        db.execSQL(context.getString(R.string.db_query_create_table_campaign_active_time));
        db.execSQL(context.getString(R.string.db_query_create_table_gift));
        db.execSQL(context.getString(R.string.db_query_create_table_occupations_simple_data));
        db.execSQL(context.getString(R.string.db_query_create_table_firebase_details));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        FirebaseCrashlytics.getInstance().log("E/TAG: " + "  SQLiteDatabase onUpgrade: oldVersion: "
                + oldVersion + ". newVersion: " + newVersion);
        if (oldVersion < 8) {
            db.execSQL("DROP TABLE IF EXISTS user_details");
            db.execSQL(context.getString(R.string.db_query_create_table_user_details));
            db.execSQL("DROP TABLE IF EXISTS campaign_details");
            db.execSQL(context.getString(R.string.db_query_create_table_campaign_details));
            db.execSQL("DROP TABLE IF EXISTS token");
            db.execSQL(context.getString(R.string.db_query_create_table_token));
        }
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE user_details ADD COLUMN occupation TEXT");
        }
        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN interval INT DEFAULT 0");
        }
        if (oldVersion < 12) {
            db.execSQL("DROP TABLE IF EXISTS occupations_simple_data");
            db.execSQL(context.getString(R.string.db_query_create_table_occupations_simple_data));
        }
        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN week_time_period TEXT");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN opt_rules TEXT");
        }
        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN server_status_id INT DEFAULT 102");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN server_ring_count INT DEFAULT 0");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN server_maintain_id INT DEFAULT 0");
        }
        if (oldVersion < 15) {
            db.execSQL("ALTER TABLE campaign_ring_log ADD COLUMN app_version TEXT DEFAULT 'OLD'");
            db.execSQL("ALTER TABLE campaign_ring_log ADD COLUMN worker_thread TEXT DEFAULT 'OLD'");
        }
        if (oldVersion < 16) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN media_checksum_popup TEXT");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN media_checksum_bg TEXT");
        }
        if (oldVersion < 17) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN server_sending_time TEXT");
        }
        if (oldVersion < 18) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN load_interval INT");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN last_status INT DEFAULT 0");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN last_loaded_time INT DEFAULT 0");
        }
        if (oldVersion < 19) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN c_rownum INT");
        }
        if (oldVersion < 20) {
            db.execSQL(context.getString(R.string.db_query_create_table_firebase_details));
        }
        if (oldVersion < 21) {
            db.execSQL("ALTER TABLE firebase_details ADD COLUMN flag TEXT");
        }
        if (oldVersion < 22) {
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN master_campaign TEXT");
        }
    }

    public boolean passbackCampaignAvailable(String campaignId) {
        Log.d(logTag, "passbackCampaignAvailable. Checking if campaign is available: " + campaignId);
        boolean flag = false;
        SQLiteDatabase db = this.getReadableDatabase();
        CampaignDetailsDTO campaignDetailsDTO = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                            "SELECT * FROM campaign_details where campaign_id=?"
                                    + " and  campaign_download_status=? and campaign_status=?"
                                    + " and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime')"
                                    + " and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0"
                                    + " and (week_time_period is null or week_time_period = ? or week_time_period = ? or week_time_period like ?)"
                                    + " order by week_time_period, reset_counter, last_played_time limit 1",
                            new String[]{campaignId, "1", "0", "", "null", "%" + AppUtil.getCurrentValueForCampaignWeekTimePeriod() + "%"});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Log.d(logTag, "passbackCampaignAvailable. True.");
                    flag = true;
					
					campaignDetailsDTO = new CampaignDetailsDTO();
                    campaignDetailsDTO.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                }
            } else {
                Log.d(logTag, "passbackCampaignAvailable. False.");
                flag = false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (flag && campaignDetailsDTO != null) {
            int callBackValue = Hawk.get("DailyCounter" + campaignId, 0);
            if (callBackValue > campaignDetailsDTO.getCampaignDailyCounter()) { //Overflow counter
                updateCampaignPlayedCountOnlyDB(campaignId);
                return passbackCampaignAvailable(campaignId);
            }
        }
        return flag;
    }

    public int resetCampaignDailyCounter(String caller) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        int cnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put("campaign_daily_counter", 0);
        try {
            cnt = db.update("campaign_details", updateValues,
                    "strftime('%j',current_timestamp)-strftime('%j',last_played_time/1000,'unixepoch','localtime') > 0"
                    + " AND campaign_daily_counter <> 0", new String[] {});
            crashlytics.log("E/TAG: " + "  resetCampaignDailyCounter: affectedRows: " + cnt);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        Log.d(logTag, "resetCampaignDaily. affectedRows : " + cnt);

        boolean sendEvent = false;
        int callBackValue = 0;
        try {
            List<CampaignDetailsDTO> campaignDetailsDTOList = getAllCampaigns();
            long currentTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            Log.d(logTag, "resetCampaignDaily. All campaigns list size: " + campaignDetailsDTOList.size());
            for (int i =0 ; i < campaignDetailsDTOList.size() ; i++) {
                long lastPlayedTime = Hawk.get("LastPlayedTime" + campaignDetailsDTOList.get(i).getCampaignId(), (long) 0);
                int dailyCounter = Hawk.get("DailyCounter" + campaignDetailsDTOList.get(i).getCampaignId(), 0);
                // a failure for one campaign is recorded and the loop goes on with the next
                try {
                    if ((dailyCounter <= 0)) {
                        crashlytics.setCustomKey("resetCampaignDaily", "campaign_id: " + campaignDetailsDTOList.get(i).getCampaignId()
                                + ". lastPlayedTime: " + lastPlayedTime
                                + ". dailyCounter: " + dailyCounter);
                        continue;
                    }
                    boolean differentDay = false;
                    Calendar lastPlayedCal = Calendar.getInstance();
                    lastPlayedCal.setTimeInMillis(lastPlayedTime);
                    int currentYear = calendar.get(Calendar.YEAR);
                    int lastPlayedYear = lastPlayedCal.get(Calendar.YEAR);
                    if (currentYear > lastPlayedYear || (calendar.get(Calendar.YEAR) == lastPlayedCal.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) > lastPlayedCal.get(Calendar.DAY_OF_YEAR))) {
                        differentDay = true;
                    }
                    if (differentDay || (lastPlayedTime == 0)) {
                        sendEvent = true;
                        Hawk.put("DailyCounter" + campaignDetailsDTOList.get(i).getCampaignId(), 0);
                        callBackValue++;
                    }
                    crashlytics.setCustomKey("resetCampaignDaily", "campaign_id: " + campaignDetailsDTOList.get(i).getCampaignId()
                            + ". differentDay: " + differentDay
                            + ". Year: " + (calendar.get(Calendar.YEAR) == lastPlayedCal.get(Calendar.YEAR))
                            + ". currentDay of the year: " + calendar.get(Calendar.DAY_OF_YEAR)
                            + ". lastDay: " + lastPlayedCal.get(Calendar.DAY_OF_YEAR));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        if (sendEvent) {
            try {
                General.app().getDbManager().insertCampaignRingLogTest("debug", "debug",
                        "3625", "0", "0", System.currentTimeMillis(), String.valueOf(50007000),
                        "resetCampaignDailyCounter. caller method: " + caller
                                + " + " + String.valueOf(cnt)
                                + ". Hawk : " + String.valueOf(callBackValue));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return cnt;
    }

    public void resetCampaignPlay() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put("reset_counter", "0");
        try {
            db.update("campaign_details", updateValues, null, null);
            FirebaseCrashlytics.getInstance().log("E/TAG: "
                    + "  resetCampaignPlay. reset_counter is set to 0. run time: " + Util.getCurrentDateTime(0));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public int ringCountTotal() {
        int callBackValue = 0;
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            cursor = db.rawQuery("SELECT * FROM campaign_ring_log", null);
            if (cursor != null) {
                callBackValue = cursor.getCount();
            }
            cursor.close();
            Log.d(logTag, "ringCountTotal: There are " + callBackValue
                    + " rings totally in local database");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return callBackValue;
    }

    public void saveFirebaseToken(String token, String flag) {
        Log.d(logTag, "saveFirebaseToken: token " + token);
        Log.d(logTag, "saveFirebaseToken: flag " + flag);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM firebase_details");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try{
                db.execSQL("INSERT INTO firebase_details (token,flag) VALUES(?,?)", new Object[]{token, flag});
        } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
        }
    }

}
