package com.vv.monetizationsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

// Query methods that read campaign details, the stored token and user information
// from the local SQLite database.
public class DatabaseManager extends SQLiteOpenHelper {

    public CampaignDetailsDTO fetchCampaignDetailsByCampaignId(String campaignId) {

        CampaignDetailsDTO campaignDetailsDTO = new CampaignDetailsDTO();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = null;

        try {

            cursor = sqLiteDatabase.rawQuery("SELECT * FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});

            if(cursor != null) {

                while(cursor.moveToNext()) {

                    campaignDetailsDTO.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaignDetailsDTO.setRingtoneDownloadUrl(cursor.getString(cursor.getColumnIndex("ringtone_download_url")));
                    campaignDetailsDTO.setRingtoneContentUri(cursor.getString(cursor.getColumnIndex("ringtone_content_uri")));
                    campaignDetailsDTO.setRingtoneName(cursor.getString(cursor.getColumnIndex("ringtone_name")));
                    campaignDetailsDTO.setRingtoneDownloadStatus(cursor.getString(cursor.getColumnIndex("ringtone_download_status")));
                    campaignDetailsDTO.setImageDownloadUrl(cursor.getString(cursor.getColumnIndex("image_download_url")));
                    campaignDetailsDTO.setImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    campaignDetailsDTO.setImageDownloadStatus(cursor.getString(cursor.getColumnIndex("image_download_status")));
                    campaignDetailsDTO.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    campaignDetailsDTO.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));

                    FirebaseCrashlytics
                            .getInstance()
                            .log("E/TAG:   video name "
                                    + campaignDetailsDTO.getVideoName()
                                    + " for campaign id : " + campaignId);

                    campaignDetailsDTO.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    campaignDetailsDTO.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    campaignDetailsDTO.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    campaignDetailsDTO.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaignDetailsDTO.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaignDetailsDTO.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaignDetailsDTO.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaignDetailsDTO.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaignDetailsDTO.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaignDetailsDTO.setLastPlayedTime(cursor.getInt(cursor.getColumnIndex("last_played_time")));
                    campaignDetailsDTO.setCampaignSurveyType(cursor.getInt(cursor.getColumnIndex("campaign_survey_type")));
                    campaignDetailsDTO.setFilePopup(cursor.getString(cursor.getColumnIndex("file_popup")));
                    campaignDetailsDTO.setFileBg(cursor.getString(cursor.getColumnIndex("file_bg")));

                    campaignDetailsDTO.setAdSourceType(cursor.getInt(cursor.getColumnIndex("ad_source_type")));
                    campaignDetailsDTO.setVastCreativeId(cursor.getString(cursor.getColumnIndex("vast_creative_id")));
                    campaignDetailsDTO.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));

                    campaignDetailsDTO.setWeekTimePeriod(cursor.getString(cursor.getColumnIndex("week_time_period")));
                    campaignDetailsDTO.setOptRules(cursor.getString(cursor.getColumnIndex("opt_rules")));
                    campaignDetailsDTO.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaignDetailsDTO.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaignDetailsDTO.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaignDetailsDTO.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaignDetailsDTO.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));
                }
            }

            FirebaseCrashlytics.getInstance().log("E/TAG:   fetchCampaignDetailsByCampaignId. campaignId : " + campaignId + ". campaign_name: " + campaignDetailsDTO.getCampaignName());

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();

        } finally {

            if(cursor != null && !cursor.isClosed()) {

                cursor.close();

            }
        }

        return campaignDetailsDTO;
    }

    public List<CampaignDetailsDTO> fetchCampaignDetailsDownloaded() {

        List<CampaignDetailsDTO> campaignDetailsDTOList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = null;

        try {

            String SELECT_QUERY = "SELECT * FROM campaign_details where video_download_status = 1";

            cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, null);

            if(cursor != null) {

                while(cursor.moveToNext()) {

                    CampaignDetailsDTO campaignDetailsDTO = new CampaignDetailsDTO();

                    campaignDetailsDTO.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaignDetailsDTO.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaignDetailsDTO.setRingtoneDownloadUrl(cursor.getString(cursor.getColumnIndex("ringtone_download_url")));
                    campaignDetailsDTO.setRingtoneContentUri(cursor.getString(cursor.getColumnIndex("ringtone_content_uri")));
                    campaignDetailsDTO.setRingtoneName(cursor.getString(cursor.getColumnIndex("ringtone_name")));
                    campaignDetailsDTO.setRingtoneDownloadStatus(cursor.getString(cursor.getColumnIndex("ringtone_download_status")));
                    campaignDetailsDTO.setImageDownloadUrl(cursor.getString(cursor.getColumnIndex("image_download_url")));
                    campaignDetailsDTO.setImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    campaignDetailsDTO.setImageDownloadStatus(cursor.getString(cursor.getColumnIndex("image_download_status")));
                    campaignDetailsDTO.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    campaignDetailsDTO.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaignDetailsDTO.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    campaignDetailsDTO.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    campaignDetailsDTO.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    campaignDetailsDTO.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaignDetailsDTO.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaignDetailsDTO.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaignDetailsDTO.setCheckSum(cursor.getString(cursor.getColumnIndex("video_checksum")));
                    campaignDetailsDTO.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                    campaignDetailsDTO.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaignDetailsDTO.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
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
                    campaignDetailsDTO.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaignDetailsDTO.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaignDetailsDTO.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaignDetailsDTO.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaignDetailsDTO.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));

                    campaignDetailsDTOList.add(campaignDetailsDTO);

                }
            }

            FirebaseCrashlytics.getInstance().log("E/TAG:   fetchCampaignDetailsToDownloaded. size: " + campaignDetailsDTOList.size());

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();

        } finally {

            if(cursor != null && !cursor.isClosed()) {

                cursor.close();

            }
        }

        return campaignDetailsDTOList;
    }

    public List<CampaignDetailsDTO> fetchCampaignDetailsToDownload() {

        List<CampaignDetailsDTO> campaignDetailsDTOList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = null;

        try {

            String SELECT_QUERY = "SELECT * FROM campaign_details where video_download_status <> 1";

            cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, null);

            if(cursor != null) {

                while(cursor.moveToNext()) {

                    CampaignDetailsDTO campaignDetailsDTO = new CampaignDetailsDTO();

                    campaignDetailsDTO.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                    campaignDetailsDTO.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                    campaignDetailsDTO.setRingtoneDownloadUrl(cursor.getString(cursor.getColumnIndex("ringtone_download_url")));
                    campaignDetailsDTO.setRingtoneContentUri(cursor.getString(cursor.getColumnIndex("ringtone_content_uri")));
                    campaignDetailsDTO.setRingtoneName(cursor.getString(cursor.getColumnIndex("ringtone_name")));
                    campaignDetailsDTO.setRingtoneDownloadStatus(cursor.getString(cursor.getColumnIndex("ringtone_download_status")));
                    campaignDetailsDTO.setImageDownloadUrl(cursor.getString(cursor.getColumnIndex("image_download_url")));
                    campaignDetailsDTO.setImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    campaignDetailsDTO.setImageDownloadStatus(cursor.getString(cursor.getColumnIndex("image_download_status")));
                    campaignDetailsDTO.setVideoDownloadUrl(cursor.getString(cursor.getColumnIndex("video_download_url")));
                    campaignDetailsDTO.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    campaignDetailsDTO.setVideoDownloadStatus(cursor.getString(cursor.getColumnIndex("video_download_status")));
                    campaignDetailsDTO.setDefaultPoint(cursor.getString(cursor.getColumnIndex("default_point")));
                    campaignDetailsDTO.setCampaignDownloadStatus(cursor.getString(cursor.getColumnIndex("campaign_download_status")));
                    campaignDetailsDTO.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaignDetailsDTO.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaignDetailsDTO.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaignDetailsDTO.setCheckSum(cursor.getString(cursor.getColumnIndex("video_checksum")));
                    campaignDetailsDTO.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                    campaignDetailsDTO.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaignDetailsDTO.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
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
                    campaignDetailsDTO.setServerMaintainId(cursor.getInt(cursor.getColumnIndex("server_maintain_id")));
                    campaignDetailsDTO.setCheckSumPopup(cursor.getString(cursor.getColumnIndex("media_checksum_popup")));
                    campaignDetailsDTO.setCheckSumBg(cursor.getString(cursor.getColumnIndex("media_checksum_bg")));
                    campaignDetailsDTO.setServerSendingTime(cursor.getLong(cursor.getColumnIndex("server_sending_time")));
                    campaignDetailsDTO.setMasterCampaign(cursor.getString(cursor.getColumnIndex("master_campaign")));

                    campaignDetailsDTOList.add(campaignDetailsDTO);

                }
            }

            FirebaseCrashlytics.getInstance().log("E/TAG:   fetchCampaignDetailsToDownload | Size : " + campaignDetailsDTOList.size());

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();

        } finally {

            if(cursor != null && !cursor.isClosed()) {

                cursor.close();

            }
        }

        return campaignDetailsDTOList;
    }

    public String fetchToken() {

        String token = "";

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = null;

        try {

            cursor = sqLiteDatabase.rawQuery("SELECT * FROM token", null);

            if (cursor != null) {

                while(cursor.moveToNext()) {

                    token = cursor.getString(cursor.getColumnIndex("token"));
                }
            }

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();

        } finally {

            if(cursor != null && !cursor.isClosed()) {

                cursor.close();

            }
        }

        return token;
    }

    public UserInfo fetchUserInfo() {

        UserInfo userInfo = new UserInfo();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = null;

        try {

            cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_details", null);

            if (cursor != null) {

                while(cursor.moveToNext()) {

                    userInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    userInfo.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    userInfo.setFirstName(cursor.getString(cursor.getColumnIndex("firstname")));
                    userInfo.setLastName(cursor.getString(cursor.getColumnIndex("lastname")));
                    userInfo.setEducation(cursor.getString(cursor.getColumnIndex("education")));
                    userInfo.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    userInfo.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                    userInfo.setYear(cursor.getString(cursor.getColumnIndex("year")));
                    userInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                    userInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    userInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                    userInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    userInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                    userInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    userInfo.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                    userInfo.setPostalCode(cursor.getString(cursor.getColumnIndex("postalcode")));
                    userInfo.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    userInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
                    userInfo.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                    userInfo.setToken(cursor.getString(cursor.getColumnIndex("token")));
                    userInfo.setOccupation(cursor.getString(cursor.getColumnIndex("occupation")));
                }
            }

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();

        } finally {

            if(cursor != null && !cursor.isClosed()) {
                
                cursor.close();
                
            }
        }

        return userInfo;
    }
}
