package com.vv.monetizationsdk.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;

public class DatabaseManager extends SQLiteOpenHelper {


    private static final String logTag = DatabaseManager.class.getName();


    public CampaignDetailsDTO getNextAvailWatchRewardedCampaign(String campaign_type_id) {
        // Downloaded, active, not maintained campaign of this type whose daily limit and play interval allow another play
        String selectQuery = "SELECT * FROM campaign_details where "
                + "campaign_type_id=? and (server_maintain_id&1) <> 1 and campaign_download_status=? and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') and "
                + "" +
                "strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0 limit 1";

        CampaignDetailsDTO cdDto = null;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();

        try {
            cursor = db.rawQuery(selectQuery, new String[]{campaign_type_id,"1"});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    cdDto = new CampaignDetailsDTO();
                    cdDto.setId(cursor.getString(cursor.getColumnIndex("id")));
                    cdDto.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    cdDto.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    cdDto.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    cdDto.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    cdDto.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    cdDto.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    cdDto.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    cdDto.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    cdDto.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    cdDto.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    cdDto.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    cdDto.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    cdDto.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    cdDto.setLastPlayedTime(cursor.getInt(cursor.getColumnIndex("last_played_time")));
                    cdDto.setResetCounter(cursor.getInt(cursor.getColumnIndex("reset_counter")));
                    cdDto.setCampaignSurvey(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                    cdDto.setCampaignSurveyResponse(cursor.getString(cursor.getColumnIndex("campaign_survey_response")));
                    cdDto.setCampaignSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    cdDto.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    cdDto.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    cdDto.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    cdDto.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    cdDto.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    cdDto.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    cdDto.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    cdDto.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    cdDto.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    cdDto.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));


                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // A client-side daily counter ahead of the stored one means the DB is stale: sync it and look again
        if (cdDto != null) {
            Log.d(logTag, "getNextAvailWatchRewardedCampaign: campaign " + cdDto.getCampaignId());
            int dailyCounter = Hawk.get("DailyCounter" + cdDto.getCampaignId(), 0);
            if (dailyCounter > cdDto.getCampaignDailyCounter()) {
                updateCampaignPlayedCountOnlyDB(cdDto.getCampaignId());
                return getNextAvailWatchRewardedCampaign(campaign_type_id);
            }
        }

        return cdDto;
    }


    public CampaignDetailsDTO getNextAvailWatchRewardedVastCampaign(String campaign_type_id) {

        String adTypeId = "71";

        if (!campaign_type_id.equals("71")) {
            adTypeId = "73";
        }
        Log.d(logTag, "getNextAvailWatchRewardedVastCampaign: " + adTypeId);
        String selectQuery = "SELECT * FROM campaign_details where "
                + "campaign_type_id=? and (server_maintain_id&1) <> 1 and campaign_download_status=? and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') and "
                + "" +
                "strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0 limit 1";

        CampaignDetailsDTO cdDto = null;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();

        try {
            cursor = db.rawQuery(selectQuery, new String[]{adTypeId, "1"});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    cdDto = new CampaignDetailsDTO();
                    cdDto.setId(cursor.getString(cursor.getColumnIndex("id")));
                    cdDto.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    cdDto.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    cdDto.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    cdDto.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    cdDto.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    cdDto.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    cdDto.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    cdDto.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    cdDto.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    cdDto.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    cdDto.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    cdDto.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    cdDto.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    cdDto.setLastPlayedTime(cursor.getInt(cursor.getColumnIndex("last_played_time")));
                    cdDto.setResetCounter(cursor.getInt(cursor.getColumnIndex("reset_counter")));
                    cdDto.setCampaignSurvey(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                    cdDto.setCampaignSurveyResponse(cursor.getString(cursor.getColumnIndex("campaign_survey_response")));
                    cdDto.setCampaignSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    cdDto.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    cdDto.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    cdDto.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    cdDto.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    cdDto.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    cdDto.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    cdDto.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    cdDto.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    cdDto.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    cdDto.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));


                }
            }
        }catch (Exception e){
            Log.d(logTag, "getNextAvailWatchRewardedVastCampaign: exception");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (cdDto != null) {
            Log.d(logTag, "getNextAvailWatchRewardedVastCampaign: cdDto campaign id: " + cdDto.getCampaignId());
            int dailyCounter = Hawk.get("DailyCounter" + cdDto.getCampaignId(), 0);
            Log.d(logTag, "getNextAvailWatchRewardedVastCampaign: daily counter " + dailyCounter);
            if (dailyCounter > cdDto.getCampaignDailyCounter()) {
                Log.d(logTag, "getNextAvailWatchRewardedVastCampaign: client daily counter is bigger than db daily counter");
                updateCampaignPlayedCountOnlyDB(cdDto.getCampaignId());
                return getNextAvailWatchRewardedVastCampaign(adTypeId);
            }
        }

        return cdDto;
    }



    public CampaignDetailsDTO getNextAvailWatchRewardedVastCampaignOnlyDailyCounter(String campaign_type_id) {

        String adTypeId = "71";

        if (!campaign_type_id.equals("71")) {
            adTypeId = "73";
        }
        Log.d(logTag, "getNextAvailWatchRewardedVastCampaignOnlyDailyCounter: " + adTypeId);
        // Same as above but without the play interval condition
        String selectQuery = "SELECT * FROM campaign_details where "
                + "campaign_type_id=? and (server_maintain_id&1) <> 1 and campaign_download_status=? and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') " +
                "limit 1";

        CampaignDetailsDTO cdDto = null;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();

        try {
            cursor = db.rawQuery(selectQuery, new String[]{adTypeId, "1"});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    cdDto = new CampaignDetailsDTO();
                    cdDto.setId(cursor.getString(cursor.getColumnIndex("id")));
                    cdDto.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    cdDto.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    cdDto.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    cdDto.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    cdDto.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    cdDto.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    cdDto.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    cdDto.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    cdDto.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    cdDto.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    cdDto.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    cdDto.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    cdDto.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    cdDto.setLastPlayedTime(cursor.getInt(cursor.getColumnIndex("last_played_time")));
                    cdDto.setResetCounter(cursor.getInt(cursor.getColumnIndex("reset_counter")));
                    cdDto.setCampaignSurvey(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                    cdDto.setCampaignSurveyResponse(cursor.getString(cursor.getColumnIndex("campaign_survey_response")));
                    cdDto.setCampaignSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    cdDto.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    cdDto.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    cdDto.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    cdDto.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    cdDto.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    cdDto.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    cdDto.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    cdDto.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    cdDto.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    cdDto.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));


                }
            }
        }catch (Exception e){
            Log.d(logTag, "getNextAvailWatchRewardedVastCampaignOnlyDailyCounter: exception");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (cdDto != null) {
            Log.d(logTag, "getNextAvailWatchRewardedVastCampaignOnlyDailyCounter: cdDto campaign id: " + cdDto.getCampaignId());
            int dailyCounter = Hawk.get("DailyCounter" + cdDto.getCampaignId(), 0);
            Log.d(logTag, "getNextAvailWatchRewardedVastCampaignOnlyDailyCounter: daily counter " + dailyCounter);
            if (dailyCounter > cdDto.getCampaignDailyCounter()) {
                Log.d(logTag, "getNextAvailWatchRewardedVastCampaignOnlyDailyCounter: daily counter is bigger than campaign daily counter");
                updateCampaignPlayedCountOnlyDB(cdDto.getCampaignId());
                return getNextAvailWatchRewardedVastCampaignOnlyDailyCounter(adTypeId);
            }
        }

        return cdDto;
    }


}
