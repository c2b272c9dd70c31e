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

    public CampaignDetailsDTO getNextAvailCampaign(String moreConditions, String customOrder, String methodCaller) {
        String campaignRemoteId = "null";
        CampaignDetailsDTO campaign = null;
        Cursor cursor = null;

        resetCampaignDailyCounter("getNextAvailCampaign");

        if (moreConditions == null) {
            moreConditions = "";
        }

        if (customOrder == null) {
            customOrder = "";
        }

        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM campaign_details where (campaign_type_id = 1 or campaign_type_id = 2 or campaign_type_id = 4) and (server_maintain_id&1) <> 1 and campaign_download_status=? and campaign_status=? and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0 and (week_time_period is null or week_time_period = ? or week_time_period = ? or week_time_period like ?) " + moreConditions + " order by " + customOrder + " week_time_period, last_played_time, opt_rules desc limit 1";

        Log.d(logTag, "getNextAvailCampaign query: " + sql);

        try {
            cursor = db.rawQuery(sql, new String[]{"1", "0", "", "null", "%" + AppUtil.getCurrentValueForCampaignWeekTimePeriod() + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    campaign = new CampaignDetailsDTO();
                    campaign.setId(cursor.getString(cursor.getColumnIndex("id")));
                    campaign.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaign.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaign.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    campaign.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaign.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    campaign.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    campaign.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    campaign.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaign.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaign.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaign.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaign.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaign.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaign.setLastPlayedTime(cursor.getInt(cursor.getColumnIndex("last_played_time")));
                    campaign.setResetCounter(cursor.getInt(cursor.getColumnIndex("reset_counter")));
                    campaign.setCampaignSurvey(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                    campaign.setCampaignSurveyResponse(cursor.getString(cursor.getColumnIndex("campaign_survey_response")));
                    campaign.setCampaignSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    campaign.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    campaign.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                    campaign.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    campaign.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    campaign.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    campaign.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    campaign.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaign.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaign.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaign.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaign.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaign.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        try {
            campaignRemoteId = campaign != null ? campaign.getCampaignId() : "null";
            Log.d(logTag, "getNextAvailCampaign. Campaign: " + campaignRemoteId + ". Caller method: " + methodCaller);
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug", "debug", "3625", "0", "0", System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "getNextAvailCampaign: " + campaignRemoteId + " + " + moreConditions + " + " + customOrder + " . callerMethod: " + methodCaller);
            if (General.toastDebug) AppUtil.Toast("getNextAvailCampaign: " + campaignRemoteId);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // The stored daily counter is ahead of the database: sync it and look for another campaign
        if (campaign != null) {
            int playedCount = Hawk.get("DailyCounter" + campaign.getCampaignId(), 0);
            if (playedCount > campaign.getCampaignDailyCounter()) {
                updateCampaignPlayedCountOnlyDB(campaign.getCampaignId());
                campaign = getNextAvailCampaign(moreConditions, customOrder, "getNextAvailCampaign");
            }
        }

        return campaign;
    }

    public CampaignDetailsDTO getNextAvailCampaignWithMasterCampaign(String master_campaign_id, String caller) {
        String campaignRemoteId = "null";
        CampaignDetailsDTO campaign = null;
        Cursor cursor = null;

        resetCampaignDailyCounter("getNextAvailCampaignWithMasterCampaign");
        SQLiteDatabase db = getReadableDatabase();

        try {
            cursor = db.rawQuery("SELECT * FROM campaign_details where master_campaign like ? and (server_maintain_id&1) <> 1 and video_name not like ? and  campaign_download_status=? and campaign_status=? and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0  and (week_time_period is null or week_time_period = ? or week_time_period = ? or week_time_period like ?) order by week_time_period, last_played_time,campaign_price DESC limit 1 ", new String[]{"%" + master_campaign_id + "%", "%" + ".mp4", "1", "0", "", "null", "%" + AppUtil.getCurrentValueForCampaignWeekTimePeriod() + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    campaign = new CampaignDetailsDTO();
                    campaign.setId(cursor.getString(cursor.getColumnIndex("id")));
                    campaign.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaign.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaign.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    campaign.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaign.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    campaign.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    campaign.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    campaign.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaign.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaign.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaign.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaign.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaign.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaign.setLastPlayedTime(cursor.getInt(cursor.getColumnIndex("last_played_time")));
                    campaign.setResetCounter(cursor.getInt(cursor.getColumnIndex("reset_counter")));
                    campaign.setCampaignSurvey(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                    campaign.setCampaignSurveyResponse(cursor.getString(cursor.getColumnIndex("campaign_survey_response")));
                    campaign.setCampaignSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    campaign.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    campaign.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                    campaign.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    campaign.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    campaign.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    campaign.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    campaign.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaign.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaign.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaign.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaign.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaign.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaign.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));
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
            campaignRemoteId = campaign != null ? campaign.getCampaignId() : "null";
            Log.d(logTag, "getNextAvailCampaignWithMasterCampaign: " + campaignRemoteId + ". Caller method: " + caller);
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug", "debug", "3625", "0", "0", System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "getNextAvailCampaignWithMasterCampaign: " + campaignRemoteId + ". caller method: " + caller);
            if (General.toastDebug) AppUtil.Toast("getNextAvailCampaignWithMasterCampaign: " + campaignRemoteId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // The stored daily counter is ahead of the database: sync it and look for another campaign
        if (campaign != null) {
            int playedCount = Hawk.get("DailyCounter" + campaign.getCampaignId(), 0);
            if (playedCount > campaign.getCampaignDailyCounter()) {
                updateCampaignPlayedCountOnlyDB(campaign.getCampaignId());
                campaign = getNextAvailCampaignWithMasterCampaign(master_campaign_id, "getNextAvailCampaignWithMasterCampaign");
            }
        }

        return campaign;
    }

}
