package com.vv.monetizationsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {

    private static final String logTag                      = DatabaseManager.class.getName();

    private final Object       lock = new Object();


    public CampaignDetailsDTO getNextGameCampaign(String caller_method)
    {
        this.resetCampaignDailyCounter("getNextGameCampaign");

        SQLiteDatabase db       = this.getReadableDatabase();
        Cursor c                = null;
        String query            = "";
        CampaignDetailsDTO c_dto = null;

        query = "SELECT * FROM "
                + "campaign_details"
                + " where (campaign_type_id = 20) and (server_maintain_id&1) <> 1 and video_name not like ? and  campaign_download_status=? and campaign_status=? and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0 and (week_time_period is null or week_time_period = ? or week_time_period = ? or week_time_period like ?) order by week_time_period, last_played_time limit 1";

        try
        {
            c = db.rawQuery(query, new String[]{"%.mp4", "1", "0","", "null", "%"+AppUtil.getCurrentValueForCampaignWeekTimePeriod()+"%"});
            if (c != null) {

                while (c.moveToNext()) {
                    c_dto = new CampaignDetailsDTO();

                    c_dto.setId(c.getString(c.getColumnIndex("id")));
                    c_dto.setCampaignId(c.getString(c.getColumnIndex("campaign_id")));
                    c_dto.setCampaignName(c.getString(c.getColumnIndex("campaign_name")));
                    c_dto.setVideoDownloadUrl(c.getString(c.getColumnIndex("video_download_url")));
                    c_dto.setVideoName(c.getString(c.getColumnIndex("video_name")));
                    c_dto.setVideoDownloadStatus(c.getString(c.getColumnIndex("video_download_status")));
                    c_dto.setDefaultPoint(c.getString(c.getColumnIndex("default_point")));
                    c_dto.setCampaignDownloadStatus(c.getString(c.getColumnIndex("campaign_download_status")));
                    c_dto.setCampaignTypeId(c.getString(c.getColumnIndex("campaign_type_id")));
                    c_dto.setCampaignPrice(c.getString(c.getColumnIndex("campaign_price")));
                    c_dto.setCampaignPlayedCount(c.getInt(c.getColumnIndex("campaign_played_count")));
                    c_dto.setCampaignDailyCounter(c.getInt(c.getColumnIndex("campaign_daily_counter")));
                    c_dto.setCampaignStatus(c.getString(c.getColumnIndex("campaign_status")));
                    c_dto.setMaxRingPerDevice(c.getInt(c.getColumnIndex("max_ring_per_device")));
                    c_dto.setLastPlayedTime(c.getInt(c.getColumnIndex("last_played_time")));
                    c_dto.setResetCounter(c.getInt(c.getColumnIndex("reset_counter")));
                    c_dto.setCampaignSurvey(c.getString(c.getColumnIndex("campaign_survey")));
                    c_dto.setCampaignSurveyResponse(c.getString(c.getColumnIndex("campaign_survey_response")));
                    c_dto.setCampaignSurveyType(c.getInt(c.getColumnIndex("campaign_survey_type")));
                    c_dto.setFilePopup(c.getString(c.getColumnIndex("file_popup")));
                    c_dto.setFileBg(c.getString(c.getColumnIndex("file_bg")));
                    c_dto.setAdSourceType(c.getInt(c.getColumnIndex("ad_source_type")));
                    c_dto.setVastCreativeId(c.getString(c.getColumnIndex("vast_creative_id")));
                    c_dto.setInterval(c.getInt(c.getColumnIndex("interval")));
                    c_dto.setWeekTimePeriod(c.getString(c.getColumnIndex("week_time_period")));

                    c_dto.setOptRules(c.getString(c.getColumnIndex("opt_rules")));

                    c_dto.setOptRules(c.getString(c.getColumnIndex("opt_rules")));
                    c_dto.setServerMaintainId(c.getInt(c.getColumnIndex("server_maintain_id")));
                    c_dto.setCheckSumPopup(c.getString(c.getColumnIndex("media_checksum_popup")));

                    c_dto.setCheckSumBg(c.getString(c.getColumnIndex("media_checksum_bg")));
                    c_dto.setServerSendingTime(c.getLong(c.getColumnIndex("server_sending_time")));
                    c_dto.setMasterCampaign(c.getString(c.getColumnIndex("master_campaign")));

                }


            }
        }
        catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) c.close();
        }

        try
        {
            String campaignId = "null";
            if(c_dto != null) campaignId = c_dto.getCampaignId();
            Log.d(logTag, "getNextAvailNotificationCampaign: "+campaignId+". Caller method: "+caller_method);
            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "getNextGameCampaign: "+campaignId+". caller method: "+caller_method);

            if(General.toastDebug)  AppUtil.Toast("getNextGameCampaign: "+ campaignId);
        }
        catch (Exception ex)
        {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

        // Hawk has counted more plays than the database: update the database and look for another campaign
        if(c_dto != null)
        {
            int dailyCounter = Hawk.get("DailyCounter"+ c_dto.getCampaignId(), 0);

            if(dailyCounter > c_dto.getCampaignDailyCounter())
            {
                updateCampaignPlayedCountOnlyDB(c_dto.getCampaignId());
                c_dto = getNextGameCampaign("getNextGameCampaign");
            }
        }
        return c_dto;
    }



    public List<OccupationItemDTO> getOccupationItemsData() {

        OccupationItemDTO dto = null;

        List<OccupationItemDTO> occupationItemDTOS = new ArrayList<>();

        SQLiteDatabase db = null;
        try {
            Cursor c =null;

            try {
                db = this.getReadableDatabase();
                synchronized (db){
                    //Get id, subId and newName and childCount from Occupation categories
                    //Get id, subId and Name from occupations
                    //sort by main_id, then sub_id
                    String sq = "select id as main_id, null as sub_id, name, (select count(occupations.id) from occupations where occupation_categories.id = occupations.main) as childCount from occupation_categories union " +
                            "select main,id,name,0 as childCount from occupations order by main_id,sub_id";

                    c = db.rawQuery(sq, new String[]{});
                    if (c != null) {
                        while (c.moveToNext()) {
                            dto = new OccupationItemDTO();

                            dto.setMain_id(c.getInt(c.getColumnIndex("main_id")));
                            dto.setSub_id(c.getInt(c.getColumnIndex("sub_id")));
                            dto.setName(c.getString(c.getColumnIndex("name")));
                            dto.setChildCount(c.getInt(c.getColumnIndex("childCount")));

                            occupationItemDTOS.add(dto);
                        }
                        c.close();
                    }
                }

            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
                return null;
            }

            return occupationItemDTOS;
        } finally {
            if (db != null) db.isOpen();
        }
    }

    public List<OccupationSimpleDataDTO> getOccupationSimpleDataItems() {

        OccupationSimpleDataDTO dto = null;

        List<OccupationSimpleDataDTO> occupationSimpleDataDTOS = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c =null;

        try {

            String sq = "select * from occupations_simple_data order by id";

            c = db.rawQuery(sq, new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    dto = new OccupationSimpleDataDTO();

                    dto.setId(c.getInt(c.getColumnIndex("id")));
                    dto.setName(c.getString(c.getColumnIndex("name")));

                    occupationSimpleDataDTOS.add(dto);
                }
                c.close();
            }

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return null;
        } finally {
            if (c != null && !c.isClosed()) c.close();
        }


        return occupationSimpleDataDTOS;
    }


    public String getSurvey(String campaignId){
        String survey = null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try
        {
            c = db.rawQuery("SELECT " +
                            "campaign_survey" +
                            " " +
                            "FROM " +
                            "campaign_details" +
                            " " +
                            "WHERE " +
                            "campaign_id" +
                            "=?"
                    ,new String[]{campaignId});

            if(c != null)
            {
                while(c.moveToNext())
                {

                    survey = c.getString(c.getColumnIndex("campaign_survey"));

                    FirebaseCrashlytics fb_log = FirebaseCrashlytics.getInstance();

                    fb_log.log("E/TAG:   getSurvey("+campaignId+"): "+survey);

                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        } finally {
            if (c != null && !c.isClosed())
            {
                c.close();
            }
        }


        if(survey == null || (survey.equalsIgnoreCase("") || survey.equalsIgnoreCase("null")))
        {
            survey = null;
        }

        return survey;

    }


    public int getSurveyClickedStatus(String campaignId){
        int clicked = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try
        {
            c = db.rawQuery("SELECT " +
                            "campaign_survey_link_clicked " +
                            "FROM " +
                            "campaign_details" +
                            " " +
                            "WHERE " +
                            "campaign_id" +
                            "=?"
                    ,new String[]{campaignId});

            if(c != null)
            {
                while(c.moveToNext())
                {
                    clicked = c.getInt(c.getColumnIndex("campaign_survey_link_clicked"));

                    FirebaseCrashlytics fb_log = FirebaseCrashlytics.getInstance();
                    fb_log.log("E/TAG:   getSurveyClickedStatus("+campaignId+"): "+clicked);

                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return clicked;

    }

    public String getSurveyLink(String campaignId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        synchronized (lock)
        {

            String surveyLink = null;

            Cursor c = null;


            try {
                c = db.rawQuery("SELECT " +
                                "campaign_survey_link " +
                                "FROM " +
                                "campaign_details" +
                                " " +
                                "WHERE " +
                                "campaign_id" +
                                "=?"
                        , new String[]{campaignId});

                if (c != null) {
                    while (c.moveToNext()) {

                        surveyLink = c.getString(c.getColumnIndex("campaign_survey_link"));

                        FirebaseCrashlytics fb_log = FirebaseCrashlytics.getInstance();
                        fb_log.log("E/TAG:   getSurveyLink(" + campaignId + "): " + surveyLink);

                    }
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }


            if (surveyLink == null || (surveyLink.equalsIgnoreCase("") || surveyLink.equalsIgnoreCase("null"))) {
                surveyLink = null;
            }

            return surveyLink;
        }

    }

    public String getSurveyText(String campaignId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        synchronized (lock)
        {

            String survey = null;

            Cursor c = null;


            try {
                c = db.rawQuery("SELECT " +
                                "campaign_survey " +
                                "FROM " +
                                "campaign_details" +
                                " " +
                                "WHERE " +
                                "campaign_id" +
                                "=?"
                        , new String[]{campaignId});

                if (c != null) {
                    while (c.moveToNext()) {

                        survey = c.getString(c.getColumnIndex("campaign_survey"));

                        FirebaseCrashlytics fb_log = FirebaseCrashlytics.getInstance();

                        fb_log.log("E/TAG:   getSurveyText(" + campaignId + "): " + survey);

                    }

                    c.close();
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }


            if (survey == null || (survey.equalsIgnoreCase("") || survey.equalsIgnoreCase("null"))) {
                survey = null;
            }

            return survey;
        }

    }

}
