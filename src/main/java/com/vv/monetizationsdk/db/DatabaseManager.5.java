package com.vv.monetizationsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {

    private static final String logTag = DatabaseManager.class.getName();

    /* for getting lastplayeddate of a campaign */
    public long getCampaignLastRing(String id) {
        long millise;
        String date = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT last_played_time FROM campaign_details WHERE campaign_id = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    date = cursor.getString(cursor.getColumnIndex("last_played_time"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        Log.d(logTag, "getCampaignLastRing Campaign date: " + date);

        if(date == null){
            millise = 0;
        }else {
            millise = Long.parseLong(date);
        }
        return millise;
    }

    /* ring log entries that are not synced yet */
    public List<CampaignLogDataDTO> getCampaignLog() {
        List<CampaignLogDataDTO> campaignLogList = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM campaign_ring_log WHERE sync_status=? ORDER BY id";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{"0"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CampaignLogDataDTO campaignLogDataDTO = new CampaignLogDataDTO();
                    campaignLogDataDTO.setId(cursor.getString(cursor.getColumnIndex("id")));
                    campaignLogDataDTO.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaignLogDataDTO.setMobileNo(cursor.getString(cursor.getColumnIndex("mobile_number")));
                    campaignLogDataDTO.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
                    campaignLogDataDTO.setSyncStatus(cursor.getString(cursor.getColumnIndex("sync_status")));
                    campaignLogDataDTO.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaignLogDataDTO.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaignLogDataDTO.setSyncCode(cursor.getString(cursor.getColumnIndex("sync_code")));
                    campaignLogDataDTO.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    campaignLogDataDTO.setApp_version(cursor.getString(cursor.getColumnIndex("app_version")));
                    campaignLogDataDTO.setWorker_thread(cursor.getString(cursor.getColumnIndex("worker_thread")));
                    campaignLogDataDTO.setCampaignSurveyLinkCurrentlyClicked(cursor.getInt(cursor.getColumnIndex("campaign_survey_link_currently_clicked")));
                    campaignLogDataDTO.setCampaignSurveyCurrentResponse(cursor.getString(cursor.getColumnIndex("campaign_survey_current_response")));
                    campaignLogList.add(campaignLogDataDTO);
                }
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return campaignLogList;
    }

    public int getCampaignPoint(String syncStatus) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        int total_point = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT campaign_price FROM campaign_ring_log WHERE campaign_price <> ? and " + "sync_status=?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{"0", syncStatus});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String price = cursor.getString(cursor.getColumnIndex("campaign_price"));
                    if (price != null && !price.equalsIgnoreCase("")) {

                        total_point = total_point + Integer.parseInt(price);
                    }
                }
            }

            crashlytics.log("E/TAG:  getCampaignPoint | sync_status: " + syncStatus + " | " + "total_point: " + total_point);

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return total_point;
    }

    public String getCampaignsAllOptRules() {
        String allRules = "";

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT opt_rules FROM campaign_details LIMIT 1000";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{});
            if (cursor == null) {
                Log.d(logTag, "getCampaignsOptRules: No Record");
            } else {
                while (cursor.moveToNext()) {
                    String optRules = cursor.getString(cursor.getColumnIndex("opt_rules"));
                    if (optRules == null) {
                        optRules = "";
                    }

                    // keep only the part after the first ';'
                    int appendpoint = optRules.indexOf(";");
                    if (appendpoint > -1) {
                        if (optRules.length() > 1) {
                            optRules = optRules.substring(appendpoint + 1);
                        }
                    }

                    allRules = allRules + "," + optRules;
                }
                Log.d(logTag, "getCampaignsOptRules: Size : " + cursor.getCount());
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (allRules.length() > 1) {
            return allRules.substring(1);
        } else {
            return "";
        }
    }


    /**
     * for getting the campaign details of one campaign id.
     */
    public CampaignDetailsDTO getCampaignsDetailsDTOById(String campaignId) {

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Log.d(logTag, "getCampaignsDetailsDTOById. campaignId: " + campaignId + "." + " playNextPassbackAd.");

        CampaignDetailsDTO result = null;
        SQLiteDatabase mySQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {


            String selectQuery = "SELECT * FROM campaign_details WHERE campaign_id = ?";
            cursor = mySQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(campaignId)});
            if (cursor != null) {
                CampaignDetailsDTO campaignDetailsDTO = null;
                while (cursor.moveToNext()) {
                    campaignDetailsDTO = new CampaignDetailsDTO();
                    campaignDetailsDTO.setId(cursor.getString(cursor.getColumnIndex("id")));
                    campaignDetailsDTO.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaignDetailsDTO.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaignDetailsDTO.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    campaignDetailsDTO.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaignDetailsDTO.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    campaignDetailsDTO.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    campaignDetailsDTO.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    campaignDetailsDTO.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaignDetailsDTO.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaignDetailsDTO.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaignDetailsDTO.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaignDetailsDTO.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaignDetailsDTO.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaignDetailsDTO.setLastPlayedTime(cursor.getInt(cursor.getColumnIndex("last_played_time")));
                    campaignDetailsDTO.setResetCounter(cursor.getInt(cursor.getColumnIndex("reset_counter")));
                    campaignDetailsDTO.setCampaignSurvey(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                    campaignDetailsDTO.setCampaignSurveyResponse(cursor.getString(cursor.getColumnIndex("campaign_survey_response")));
                    campaignDetailsDTO.setCampaignSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    campaignDetailsDTO.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    campaignDetailsDTO.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                    campaignDetailsDTO.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    campaignDetailsDTO.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    campaignDetailsDTO.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    campaignDetailsDTO.setLoadInterval(cursor.getInt(cursor.getColumnIndex("load_interval")));
                    campaignDetailsDTO.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    campaignDetailsDTO.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaignDetailsDTO.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaignDetailsDTO.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaignDetailsDTO.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaignDetailsDTO.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaignDetailsDTO.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaignDetailsDTO.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));

                }
                crashlytics.log("E/TAG:   getCampaignsDetailsDTOById. Successful for: " + campaignId);
                result = campaignDetailsDTO;
            } else {
                crashlytics.log("E/TAG:   getCampaignsDetailsDTOById. Unsuccessful for: " + campaignId);
            }

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public int getDailyCallPoints() {
        int total_points = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT campaign_id, campaign_price, date_time FROM campaign_ring_log where campaign_id <> 3625 and (campaign_type_id=1 or campaign_type_id=4)";

        Cursor cursor = null;
        try {

            cursor = database.rawQuery(selectQuery, new String[]{});
            if (cursor != null) {
                // keeps the last parsed price when a price cannot be parsed
                int points = 0;
                while (cursor.moveToNext()) {
                    String campaignId = cursor.getString(cursor.getColumnIndex("campaign_id"));
                    String price = cursor.getString(cursor.getColumnIndex("campaign_price"));
                    String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                    // Check if the date is today
                    if (AppUtil.dateIsToday(AppUtil.stringToDate(date_time))) {
                        Log.d(logTag, "getDailyCallPoints. Date: " + date_time + " is today for the RingLog of campaign: " + campaignId);

                        try {
                            points = Integer.parseInt(price);
                        } catch (NumberFormatException nfe) {
                            System.out.println("getDailyCallPoints. NumberFormatException: " + nfe.getMessage());
                        }

                        total_points = total_points + points;

                        Log.d(logTag, "getDailyCallPoints. Points for Campaign id: " + campaignId + ". Price: " + points);

                    }

                }
                cursor.close();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        Log.d(logTag, "getDailyCallPoints. Call points total is: " + total_points);
        return total_points;
    }

    public int getDailyNotificationPoints() {
        int total_points = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT crl.campaign_id,crl.campaign_price,crl.date_time, cd.opt_rules, cd.campaign_price as cd_price" +
                " FROM  campaign_details cd  LEFT JOIN campaign_ring_log crl ON cd.campaign_id = crl.campaign_id" +
                " where  crl.campaign_id <> 3625 and (crl.campaign_type_id=2 or crl.campaign_type_id=3 or crl.campaign_type_id=5 or crl.campaign_type_id=6)";
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(selectQuery, new String[]{});
            if (cursor != null) {
                // keep the last parsed prices when a price cannot be parsed
                int points = 0;
                int adsPointPrice = 0;
                while (cursor.moveToNext()) {
                    String campaignId = cursor.getString(cursor.getColumnIndex("campaign_id"));
                    String price = cursor.getString(cursor.getColumnIndex("campaign_price"));
                    String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                    String opt_rules = cursor.getString(cursor.getColumnIndex("opt_rules"));
                    String adsPrice = cursor.getString(cursor.getColumnIndex("cd_price"));
                    // Check if the date is today

                    Log.d(logTag, "getDailyNotificationPoints. String date_time: " + date_time);
                    Log.d(logTag, "getDailyNotificationPoints. String to date date_time: " + AppUtil.stringToDate(date_time));

                    if (AppUtil.dateIsToday(AppUtil.stringToDate(date_time))) {
                        Log.d(logTag, "getDailyNotificationPoints. Date: " + date_time + " is today for the RingLog of campaign: " + campaignId);

                        try {
                            points = Integer.parseInt(price);
                            adsPointPrice = Integer.parseInt(adsPrice);
                        } catch (NumberFormatException nfe) {
                            System.out.println("getDailyNotificationPoints. NumberFormatException: " + nfe.getMessage());
                        }
                        int totalPointForAds;
                        Log.d(logTag, "dailyNotificationPoints. Points for Campaign id: " + campaignId + ". Price: " + points);
                        if (opt_rules.contains("adcount:")) {
                            totalPointForAds = adsPointPrice * points;
                            total_points = total_points + totalPointForAds;
                        } else {
                            total_points = total_points + points;
                        }

                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        Log.d(logTag, "dailyNotificationPoints. Notification points total is: " + total_points);
        return total_points;
    }

    public int getDailyOtherPoints() {
        int total_points = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT campaign_id, campaign_price, date_time FROM campaign_ring_log where campaign_id <> 3625 and (campaign_type_id = 91 or campaign_type_id = 7)";

        Cursor cursor = null;
        try {

            cursor = database.rawQuery(selectQuery, new String[]{});
            if (cursor != null) {
                // keeps the last parsed price when a price cannot be parsed
                int points = 0;
                while (cursor.moveToNext()) {

                    String campaignId = cursor.getString(cursor.getColumnIndex("campaign_id"));
                    String price = cursor.getString(cursor.getColumnIndex("campaign_price"));
                    String date_time = cursor.getString(cursor.getColumnIndex("date_time"));

                    // Check if the date is today
                    if (AppUtil.dateIsToday(AppUtil.stringToDate(date_time))) {
                        Log.d(logTag, "getDailyOtherPoints. Date: " + date_time + " is today for the RingLog of campaign: " + campaignId);
                        try {
                            points = Integer.parseInt(price);
                        } catch (NumberFormatException nfe) {
                            System.out.println("getDailyCallPoints. NumberFormatException: " + nfe.getMessage());
                        }
                        Log.d(logTag, "getDailyCallPoints. Points for Campaign id: " + campaignId + ". Price: " + points);
                        total_points = total_points + points;

                    }

                }
                cursor.close();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        Log.d(logTag, "getDailyCallPoints. Call points total is: " + total_points);
        return total_points;
    }


    public String getFirebaseToken() {
        String token = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM firebase_details";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    token = cursor.getString(cursor.getColumnIndex("token"));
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
        return token;
    }

    public String getFirebaseTokenFlag() {
        String flag = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM firebase_details";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    flag = cursor.getString(cursor.getColumnIndex("flag"));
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
        return flag;
    }

    /* fetch load interval */
    public int getLoadInterval() {
        SQLiteDatabase database = this.getReadableDatabase();
        int loadInterval = 0;
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT load_interval FROM campaign_details WHERE load_interval IS NOT NULL ORDER BY load_interval ASC";
            cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToNext()) {
                loadInterval = cursor.getInt(cursor.getColumnIndex("load_interval"));
            }
        } catch (Exception e) {
            return loadInterval;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return loadInterval;
    }


}
