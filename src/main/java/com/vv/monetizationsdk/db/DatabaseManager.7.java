package com.vv.monetizationsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;

public class DatabaseManager extends SQLiteOpenHelper {

    private static final String logTag = DatabaseManager.class.getName();

    public CampaignDetailsDTO getNextAvailCampaignWithTypePriceDescending(String campaignTypeId, String callingMethodName) {
        int testType = 50007000;
        resetCampaignDailyCounter("getNextAvailCampaignWithTypePriceDescending");
        CampaignDetailsDTO dto = null;
        String selectQuery = "SELECT * FROM campaign_details where campaign_type_id=? and (server_maintain_id&1) <> 1 and "
                + "video_name not like ? and  campaign_download_status=? and campaign_status=? and "
                + "campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') "
                + "and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0  and (week_time_period is null or "
                + "week_time_period = ? or week_time_period = ? or week_time_period like ?) order by week_time_period, last_played_time,campaign_price DESC limit 1 ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, new String[]{campaignTypeId, "%.mp4", "1", "0", "", "null", "%" + AppUtil.getCurrentValueForCampaignWeekTimePeriod() + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CampaignDetailsDTO campaignDetailsDTO = new CampaignDetailsDTO();
                    dto = campaignDetailsDTO;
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
                    campaignDetailsDTO.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    campaignDetailsDTO.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaignDetailsDTO.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaignDetailsDTO.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaignDetailsDTO.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaignDetailsDTO.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaignDetailsDTO.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaignDetailsDTO.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));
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

        try {
            String campaignId = "null";
            if (dto != null) {
                campaignId = dto.getCampaignId();
            }

            Log.d(logTag, "getNextAvailCampaignWithTypePriceDescending: " + campaignId + ". Caller method: " + callingMethodName);

            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", System.currentTimeMillis(),
                    String.valueOf(testType), "getNextAvailCampaignWithTypePriceDescending: " + campaignId + ". caller method: " + callingMethodName);

            if (General.toastDebug) {
                AppUtil.Toast("getNextAvailCampaignWithTypePriceDescending: " + campaignId);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Locally stored daily count is ahead of the database: sync it and pick again
        if (dto != null) {
            String campaignId = dto.getCampaignId();
            int campaignDailyCountPQ = Hawk.get("DailyCounter" + campaignId, 0);
            int campaignDailyCountServer = dto.getCampaignDailyCounter();
            if (campaignDailyCountPQ > campaignDailyCountServer) {
                updateCampaignPlayedCountOnlyDB(dto.getCampaignId());

                return getNextAvailCampaignWithTypePriceDescending(campaignTypeId, "getNextAvailCampaignWithTypePriceDescending");
            }
        }

        return dto;
    }

    public CampaignDetailsDTO getNextAvailNotificationCampaign(String callingMethodName) {
        resetCampaignDailyCounter("getNextAvailNotificationCampaign");
        CampaignDetailsDTO dto = null;
        String selectQuery = "SELECT * FROM campaign_details where (campaign_type_id = 3) and (server_maintain_id&1) <> 1 and  "
                + "campaign_download_status=? and campaign_status=? and "
                + "campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') "
                + "and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0 and (week_time_period is null or "
                + "week_time_period = ? or week_time_period = ? or week_time_period like ?) order by week_time_period, last_played_time limit 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, new String[]{ "1","0", "", "null", "%" + AppUtil.getCurrentValueForCampaignWeekTimePeriod() + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CampaignDetailsDTO campaignDetailsDTO = new CampaignDetailsDTO();
                    dto = campaignDetailsDTO;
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
                    campaignDetailsDTO.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    campaignDetailsDTO.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaignDetailsDTO.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaignDetailsDTO.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaignDetailsDTO.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaignDetailsDTO.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaignDetailsDTO.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaignDetailsDTO.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));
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

        try {
            String campaignId = "null";
            if (dto != null) {
                campaignId = dto.getCampaignId();
            }

            Log.d(logTag, "getNextAvailNotificationCampaign: " + campaignId + ". Caller method: " + callingMethodName);

            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", System.currentTimeMillis(),
                    String.valueOf("50007000"), "getNextAvailNotificationCampaign: " + campaignId + ". caller method: " + callingMethodName);

            if (General.toastDebug) {
                AppUtil.Toast("getNextAvailNotificationCampaign: " + campaignId);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Locally stored daily count is ahead of the database: sync it and pick again
        if (dto != null) {
            String campaignId = dto.getCampaignId();
            int campaignDailyCountPQ = Hawk.get("DailyCounter" + campaignId, 0);
            int campaignDailyCountServer = dto.getCampaignDailyCounter();
            if (campaignDailyCountPQ > campaignDailyCountServer) {
                updateCampaignPlayedCountOnlyDB(dto.getCampaignId());

                return getNextAvailNotificationCampaign("getNextAvailNotificationCampaign");
            }
        }

        return dto;
    }
}
