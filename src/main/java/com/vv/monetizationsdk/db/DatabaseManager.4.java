package com.vv.monetizationsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.util.General;

import java.util.ArrayList;
import java.util.List;

/** Manages access to the sqlite database that holds the campaigns and their ring log.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private final static String logTag = DatabaseManager.class.getName();

    @NonNull
    public List<CampaignLogDataDTO> getActiveCampaigns() {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        List<CampaignLogDataDTO> campaigns = new ArrayList<>();

        SQLiteDatabase campaignDb = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = campaignDb.rawQuery("SELECT * FROM campaign_details WHERE (campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=? or campaign_type_id=?) and campaign_download_status=? and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') order by c_rownum desc, id LIMIT 1000",
                    new String[]{
                            "-1",
                            "1",
                            "2",
                            "3",
                            "4",
                            "5",
                            "6",
                            "7",
                            "71",
                            "72",
                            "9",
                            "100",
                            "110",
                            "200",
                            "300",
                            "400",
                            "500",
                            "600",
                            "700",
                            "73",
                            "1"});

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    int maintain_id = cursor.getInt(cursor.getColumnIndex("server_maintain_id"));
                    String maintainIdPrefix = "";
                    // bit 4 of the maintain id marks the campaign as hidden
                    if ((maintain_id & 4) == 4) {
                        Log.d(logTag, "Campaign might be hidden because it has a maintain id: " + maintain_id);

                        // if we want to see the hidden campaigns
                        if(General.showHiddenCampaigns) {
                            maintainIdPrefix = "(HIDDEN) ";
                        } else {
                            Log.d(logTag, "Campaign will be hidden because its maintain id is: " + maintain_id);
                            continue;
                        }
                    }

                    CampaignLogDataDTO campaign = new CampaignLogDataDTO();
                    campaign.setId(cursor.getString(cursor.getColumnIndex("id")));
                    campaign.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaign.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaign.setCampaignName(maintainIdPrefix + cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaign.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaign.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaign.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaign.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
                    campaign.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaign.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    campaign.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                    campaign.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    campaign.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    campaign.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    campaign.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaign.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaigns.add(campaign);
                } // end of while

                firebaseCrashlytics.log("E/TAG:   getActiveCampaigns. Size: " + cursor.getCount());
            } else {
                firebaseCrashlytics.log("E/TAG:   getActiveCampaigns. No campaigns.");
            }


        } catch (IllegalStateException e) {
            campaigns = new ArrayList<>();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return campaigns;
    }

    @NonNull
    public List<CampaignDetailsDTO> getActiveSpinnerGames() {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        List<CampaignDetailsDTO> campaigns = new ArrayList<>();

        SQLiteDatabase campaignDb = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = campaignDb.rawQuery("SELECT * FROM campaign_details WHERE (campaign_type_id=? or campaign_type_id=? or campaign_type_id=?) and campaign_download_status = ? and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') ORDER BY c_rownum DESC LIMIT 1000",
                    new String[]{
                            "111",
                            "112",
                            "-100",
                            "1"});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int maintain_id = cursor.getInt(cursor.getColumnIndex("server_maintain_id"));
                    String maintainIdPrefix = "";
                    // bit 4 of the maintain id marks the game as hidden
                    if ((maintain_id & 4) == 4) {
                        Log.d(logTag, "Spinner game might be hidden because it has a maintain id: " + maintain_id);

                        // if we want to see the hidden campaigns
                        if(General.showHiddenCampaigns) {
                            maintainIdPrefix = "(HIDDEN) ";
                        } else {
                            Log.d(logTag, "Spinner game will be hidden because its maintain id is: " + maintain_id);
                            continue;
                        }
                    }

                    CampaignDetailsDTO gameSpinner = new CampaignDetailsDTO();
                    gameSpinner.setId(cursor.getString(cursor.getColumnIndex("id")));
                    gameSpinner.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    gameSpinner.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    gameSpinner.setCampaignName(maintainIdPrefix + cursor.getString(cursor.getColumnIndex("campaign_name")));
                    gameSpinner.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    gameSpinner.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    gameSpinner.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    gameSpinner.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
                    gameSpinner.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    gameSpinner.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    gameSpinner.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                    gameSpinner.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    gameSpinner.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    gameSpinner.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    gameSpinner.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    gameSpinner.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));
                    campaigns.add(gameSpinner);
                } // end of while

                firebaseCrashlytics.log("E/TAG:   getActiveSpinnerGames. Size: " + cursor.getCount());
            } else {
                firebaseCrashlytics.log("E/TAG:   getActiveSpinnerGames. No spinner games.");
            }

        } catch (IllegalStateException e) {
            campaigns = new ArrayList<>();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return campaigns;
    }

    @NonNull
    public List<CampaignLogDataDTO> getActiveSurveys() {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        List<CampaignLogDataDTO> campaigns = new ArrayList<>();

        SQLiteDatabase campaignDb = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = campaignDb.rawQuery("SELECT * FROM campaign_details WHERE campaign_type_id=91 and campaign_download_status = ? and campaign_played_count = ? and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') LIMIT 1000",
                    new String[]{"1",
                            "0"});

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    int maintain_id = cursor.getInt(cursor.getColumnIndex("server_maintain_id"));
                    String maintainIdPrefix = "";
                    // bit 4 of the maintain id marks the campaign as hidden
                    if ((maintain_id & 4) == 4) {
                        Log.d(logTag, "Campaign might be hidden because it has a maintain id: " + maintain_id);

                        // if we want to see the hidden campaigns
                        if(General.showHiddenCampaigns) {
                            maintainIdPrefix = "(HIDDEN) ";
                        } else {
                            Log.d(logTag, "Campaign will be hidden because its maintain id is: " + maintain_id);
                            continue;
                        }
                    }

                    CampaignLogDataDTO campaign = new CampaignLogDataDTO();
                    campaign.setId(cursor.getString(cursor.getColumnIndex("id")));
                    campaign.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaign.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaign.setCampaignName(maintainIdPrefix + cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaign.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaign.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaign.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaign.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
                    campaign.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaign.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    campaign.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                    campaign.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    campaign.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    campaign.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    campaign.setSurveyText(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                    campaign.setSurveyLink(cursor.getString(cursor.getColumnIndex("campaign_survey_link")));
                    campaign.setSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    campaign.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaigns.add(campaign);
                } // end of while

                firebaseCrashlytics.log("E/TAG:   getActiveCampaigns. Size: " + cursor.getCount());
            } else {
                firebaseCrashlytics.log("E/TAG:   getActiveCampaigns. No campaigns.");
            }

        } catch (IllegalStateException e) {
            campaigns = new ArrayList<>();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return campaigns;
    }

    @Nullable
    public List<CampaignDetailsDTO> getAllCampaigns() {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        List<CampaignDetailsDTO> campaigns = new ArrayList<>();

        SQLiteDatabase campaignDb = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = campaignDb.rawQuery("SELECT * FROM campaign_details LIMIT 1000", new String[]{});

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    CampaignDetailsDTO campaignDetail = new CampaignDetailsDTO();
                    campaignDetail.setId(cursor.getString(cursor.getColumnIndex("id")));
                    campaignDetail.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaignDetail.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaignDetail.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaignDetail.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaignDetail.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaignDetail.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaignDetail.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
                    campaignDetail.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaignDetail.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    campaignDetail.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                    campaignDetail.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    campaignDetail.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    campaignDetail.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                    campaignDetail.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    campaignDetail.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    campaignDetail.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaignDetail.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));
                    campaigns.add(campaignDetail);
                }
                firebaseCrashlytics.log("E/TAG:   getAllCampaigns: Size: " + cursor.getCount());
            } else {
                firebaseCrashlytics.log("E/TAG:   getAllCampaigns: No record.");
            }

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return campaigns;
    }

    @Nullable
    public CampaignLogDataDTO getCampaign(String campaignId) {
        Log.d(logTag, "getCampaign: campaignId: " + campaignId);

        CampaignLogDataDTO campaign = null;

        SQLiteDatabase campaignDb = this.getReadableDatabase();
        Cursor cursor = null;
        cursor = campaignDb.rawQuery("SELECT * FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});

        if (cursor != null) {
            while (cursor.moveToNext()) {
                campaign = new CampaignLogDataDTO();
                campaign.setId(cursor.getString(cursor.getColumnIndex("id")));
                campaign.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                campaign.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                campaign.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                campaign.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                campaign.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                campaign.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                campaign.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
                campaign.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                campaign.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                campaign.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));
                campaign.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                campaign.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                campaign.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
                campaign.setSurveyText(cursor.getString(cursor.getColumnIndex("campaign_survey")));
                campaign.setSurveyLink(cursor.getString(cursor.getColumnIndex("campaign_survey_link")));
                campaign.setSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                campaign.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                campaign.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));

                Log.d(logTag, "getCampaign: campaign.getCampaignName: " + campaign.getCampaignName());
            } // end of while

            // release the cursor
            cursor.close();
        }
        return campaign;
    }

    public String[] getCampaignCallData(String campaignId) {
        if (campaignId == null || campaignId.equals("")) {
            return null;
        }
        String[] data = new String[4];
        Cursor cursor = null;
        SQLiteDatabase campaignDb = this.getReadableDatabase();
        cursor = campaignDb.rawQuery("SELECT video_name, campaign_survey_type, campaign_survey, campaign_survey_link  FROM campaign_details WHERE campaign_id = ?",
                new String[]{campaignId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                data[0] = cursor.getString(cursor.getColumnIndex("video_name"));
                data[1] = String.valueOf(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                data[2] = cursor.getString(cursor.getColumnIndex("campaign_survey"));
                data[3] = cursor.getString(cursor.getColumnIndex("campaign_survey_link"));
            }
            cursor.close();
        }
        return data;
    }


    public List<CampaignLogDataDTO> getCampaignCalls() {
        List<CampaignLogDataDTO> log_list = new ArrayList<>();

        Cursor log_cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        log_cursor = db.rawQuery("SELECT campaign_ring_log.id, campaign_details.campaign_id, campaign_details.file_logo, campaign_details.file_popup, date_time, timestamp, sync_status, campaign_details.campaign_type_id, campaign_ring_log.campaign_price,campaign_name,video_name,campaign_survey,campaign_survey_link,campaign_survey_type FROM campaign_ring_log, campaign_details where campaign_ring_log.campaign_id = campaign_details.campaign_id order by campaign_ring_log.timestamp DESC LIMIT 1000",
                new String[]{});

        if (log_cursor != null) {
            while (log_cursor.moveToNext()) {
                CampaignLogDataDTO log_object = new CampaignLogDataDTO();
                log_object.setId(log_cursor.getString(log_cursor.getColumnIndex("id")));
                log_object.setCampaignId(log_cursor.getString(log_cursor.getColumnIndex("campaign_id")));
                log_object.setDateTime(log_cursor.getString(log_cursor.getColumnIndex("date_time")));
                log_object.setTimestamp(log_cursor.getLong(log_cursor.getColumnIndex("timestamp")));
                log_object.setSyncStatus(log_cursor.getString(log_cursor.getColumnIndex("sync_status")));
                log_object.setCampaignTypeId(log_cursor.getString(log_cursor.getColumnIndex("campaign_type_id")));
                log_object.setCampaignPrice(log_cursor.getString(log_cursor.getColumnIndex("campaign_price")));
                log_object.setCampaignName(log_cursor.getString(log_cursor.getColumnIndex("campaign_name")));
                log_object.setVideoName(log_cursor.getString(log_cursor.getColumnIndex("video_name")));
                log_object.setSurveyText(log_cursor.getString(log_cursor.getColumnIndex("campaign_survey")));
                log_object.setSurveyLink(log_cursor.getString(log_cursor.getColumnIndex("campaign_survey_link")));
                log_object.setSurveyType(log_cursor.getInt(log_cursor.getColumnIndex("campaign_survey_type")));
                log_list.add(log_object);
            }
            log_cursor.close();
        }
        return log_list;
    }

}
