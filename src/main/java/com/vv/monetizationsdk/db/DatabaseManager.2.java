package com.vv.monetizationsdk.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.wsconnector.POSTHttpConnector;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

// This file holds one section of the DatabaseManager class: the campaign, ring log, token and
// occupation database queries and cleanup methods. insertCampaignRingLogTest is declared in
// another section.
public class DatabaseManager extends SQLiteOpenHelper {


    private static final String logTag = DatabaseManager.class.getName();

    private Context context;


    public boolean checkVideoByMaintainIdAndRemoveCampaign() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.rawQuery("SELECT video_name, campaign_id, server_maintain_id FROM campaign_details WHERE server_maintain_id !=0 ORDER BY campaign_id", new String[]{});
            String campaignId = "";
            if (cursor != null)
                while (cursor.moveToNext()) {
                    String videoName = cursor.getString(cursor.getColumnIndex("video_name"));
                    campaignId = cursor.getString(cursor.getColumnIndex("campaign_id"));
                    int maintainId = cursor.getInt(cursor.getColumnIndex("server_maintain_id"));
                    if ((maintainId & 2) == 2) {
                        if (!AppUtil.checkVideoFileExist(videoName)) {
                            Log.d(logTag, "Deleting the video because server_maintain_id is: " + maintainId);
                            // A failure here ends the whole scan and is handled below
                            deleteCampaign(campaignId);
                            try {
                                DatabaseManager dbManagerMetadasta = General.app().getDbManager();
                                long time = System.currentTimeMillis();

                                String ringId = String.valueOf(50007000);
                                dbManagerMetadasta.insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", time, ringId, "Deleting campaign: " + campaignId + ". Maintain id: " + maintainId);
                                crashlytics.log("E/TAG: Deleting campaign because of maintain id: " + campaignId);
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                        result = true;
                    }
                }
            crashlytics.log("E/TAG: " + "  checkVideoByMaintainIdAndRemoveCampaign. campaign_id : " + campaignId);

        } catch (Exception e) {
            Log.e(logTag, "Exception is: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    public void cleanResetCounterAndLastPlayedTimeInDB(String campaignId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            db.execSQL("UPDATE campaign_details SET reset_counter=0, last_played_time=0 where campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "  cleanDailyCounterAndLastPlayedTimeInDB. campaignId: " + campaignId);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        Hawk.put("LastPlayedTime" + campaignId, 0);
    }

    public CampaignLogDataDTO convertToCampaignLogDataDTO(CampaignDetailsDTO campaignData) {
        CampaignLogDataDTO campaignLogDataDTO = new CampaignLogDataDTO();
        campaignLogDataDTO.setId(campaignData.getId());
        campaignLogDataDTO.setCampaignId(campaignData.getCampaignId());
        campaignLogDataDTO.setCampaignTypeId(campaignData.getCampaignTypeId());
        campaignLogDataDTO.setCampaignName(campaignData.getCampaignName());
        campaignLogDataDTO.setCampaignPrice(campaignData.getCampaignPrice());

        campaignLogDataDTO.setVideoName(campaignData.getVideoName());
        campaignLogDataDTO.setMaxRingPerDevice(campaignData.getMaxRingPerDevice());
        campaignLogDataDTO.setEnddate(campaignData.getEnddate());
        campaignLogDataDTO.setCampaignStatus(campaignData.getCampaignStatus());

        campaignLogDataDTO.setFilePopup(campaignData.getFilePopup());
        campaignLogDataDTO.setFileBg(campaignData.getFileBg());
        campaignLogDataDTO.setAdSourceType(campaignData.getAdSourceType());
        campaignLogDataDTO.setVastCreativeId(campaignData.getVastCreativeId());
        campaignLogDataDTO.setInterval(campaignData.getInterval());

        campaignLogDataDTO.setCampaignPlayedCount(campaignData.getCampaignPlayedCount());

        return campaignLogDataDTO;
    }

    public String dateTest() {
        SQLiteDatabase db = this.getReadableDatabase();
        String displayDate = "";
        Cursor cursor = db.rawQuery("SELECT * FROM campaign_ring_log", new String[]{});

        if (cursor != null)
            while (cursor.moveToNext()) {
                displayDate = cursor.getString(cursor.getColumnIndex("date_time"));
                Log.d(logTag, "dateTest: +datee DB MANAGER  : " + displayDate);
            }
        if (cursor != null) {
            cursor.close();
        }

        return displayDate;

    }

    public void deleteAllCampaignAssignment() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM campaign_assignment";
        db.execSQL(query, new String[]{});
    }

    public void deleteAppData() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM token");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM user_details");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM campaign_ring_log");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM campaign_details");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM campaign_assignment");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM campaign_active_time");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM gift");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM android_metadata");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            db.execSQL("DELETE FROM sqlite_sequence");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        db.close();

        FirebaseCrashlytics.getInstance().log("E/TAG: " + "  deleteAppData: Database tables have been deleted ");
    }

    public void deleteCampaign(String campaignId) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        String resourceId = "";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT resource_id FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            if (cursor != null)
                while (cursor.moveToNext()) {
                    resourceId = cursor.getString(cursor.getColumnIndex("resource_id"));
                }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        try {
            db.execSQL("DELETE FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            if (!campaignId.equals("3625")) {
                DatabaseManager dbManagerMetadasta = General.app().getDbManager();
                long time = System.currentTimeMillis();
                String ringId = String.valueOf(50007000);
                dbManagerMetadasta.insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", time, ringId, "deleteCampaign: " + campaignId);
                crashlytics.log("E/TAG: " + "deleteCampaign. campaign_id: " + campaignId);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        List nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("secret", General.app().getToken()));
        nameValuePairs.add(new BasicNameValuePair("resource_id", resourceId));
        nameValuePairs.add(new BasicNameValuePair("device_id", General.app().getDeviceId_2()));
        nameValuePairs.add(new BasicNameValuePair("campaign_id", campaignId));
        new POSTHttpConnector(context.getString(R.string.url_sync_download_status_deleted), nameValuePairs, 3).invokeWebService();
        Hawk.delete("DailyCounter" + campaignId);
        Hawk.delete("LastPlayedTime" + campaignId);
    }

    public void deleteCampaignDetails() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM campaign_details";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        FirebaseCrashlytics.getInstance().log("E/TAG: " + "  deleteCampaignDetails: Campaign tables have been deleted ");
    }

    public void deleteInvalidRing(String ringId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM campaign_ring_log WHERE id=?", new String[]{ringId});
            FirebaseCrashlytics.getInstance().log("E/TAG: deleteInvalidRing: ringId =" + ringId);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void deleteInvalidRings(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM campaign_ring_log WHERE sync_status=?", new String[]{status});
        FirebaseCrashlytics.getInstance().log("E/TAG: " + "  DatabaseManager.deleteInvalidRing: " + "DELETE FROM campaign_ring_log WHERE sync_status=" + status);
    }

    public void deleteOccupationCategories() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("delete from occupation_categories");
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "  deleteOccupationCategories");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void deleteOccupationSimpleData() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("delete from occupations_simple_data");
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "  deleteOccupationSimpleData");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void deleteOccupations() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("delete from occupations");
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "  deleteOccupations");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void deleteRingLog() {
        Log.d(logTag, "deleteRingLog: ");
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM campaign_ring_log" +
                " WHERE date_time < date('now', -?+'day')" +
                " and campaign_id = ?";
        try {
            db.execSQL(deleteQuery, new String[]{Long.toString(General.deleteRingLog), "3625"});
            SharedPreferences pointsPrefs = General.app().getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
            String pre = pointsPrefs.getString("existedDailyExpPointsCount", "0");
            Log.d(logTag, " deleteRingLog: " + "   pointsPrefs.getString( existedDailyExpPointsCount)  EXISTED PRE EXECUTION " + pre);

            SharedPreferences.Editor editorPointPrefs = pointsPrefs.edit();
            editorPointPrefs.putString("existedDailyExpPointsCountwatchCampaign", "0");
            editorPointPrefs.putString("existedDailyExpPointsCountnotWatchedCampaign", "0");
            editorPointPrefs.putString("existedDailyExpPointsCountnotWatchedWRVA", "0");
            editorPointPrefs.commit();

            String post = pointsPrefs.getString(" existedDailyExpPointsCount", "0");
            Log.d(logTag, " deleteRingLog:" + post + " existedDailyExpPointsCount 0 GELMESI GEREK " + pointsPrefs.getString("existedDailyExpPointsCount", "0"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void deleteToken() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM token");
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "  Token has been deleted ");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public CampaignActiveTimeDTO fetchCampaignActiveTime() {
        CampaignActiveTimeDTO campaignActiveTimeDTO = new CampaignActiveTimeDTO();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM campaign_active_time", null);
        if (cursor != null)
            while (cursor.moveToNext()) {
                campaignActiveTimeDTO.setId(cursor.getString(cursor.getColumnIndex("id")));
                campaignActiveTimeDTO.setActiveFromTime(cursor.getString(cursor.getColumnIndex("active_from_time")));
                campaignActiveTimeDTO.setActiveToTime(cursor.getString(cursor.getColumnIndex("active_to_time")));
                campaignActiveTimeDTO.setCampaignActiveStatus(cursor.getString(cursor.getColumnIndex("campaign_active_status")));
            }
        if (cursor != null) {
            cursor.close();
        }
        return campaignActiveTimeDTO;

    }

    public List<CampaignDetailsDTO> fetchCampaignDetails() {
        List<CampaignDetailsDTO> campaignDetailsDTOList = new ArrayList<CampaignDetailsDTO>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM campaign_details", null);
            if (cursor != null)
                while (cursor.moveToNext()) {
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
                    campaignDetailsDTO.setMasterCampaign((cursor.getString(cursor.getColumnIndex("master_campaign"))));

                    campaignDetailsDTOList.add(campaignDetailsDTO);
                }
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "  fetchCampaignDetails | Size : " + campaignDetailsDTOList.size());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return campaignDetailsDTOList;
    }

}
