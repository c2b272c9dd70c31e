package com.vv.monetizationsdk.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.observer.UpdateUICampaignsObserver;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {
    private static final String logTag = DatabaseManager.class.getName();

    private final Object lock = new Object();
    private Context context;
    private FirebaseAnalytics analytics;

    public DatabaseManager(Activity activity) {
        super(activity, activity.getString(R.string.db_name_app), new LeaklessCursorFactory(), Integer.parseInt(activity.getString(R.string.db_version)));
        context = activity;
    }

    public int RingLogCheckCampaignPrice() {
        SQLiteDatabase db = this.getReadableDatabase();
        int sumofCampaignPrices = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT campaign_price FROM campaign_ring_log WHERE sync_status = 0", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    sumofCampaignPrices += cursor.getInt(cursor.getColumnIndex("campaign_price"));
                }
                Log.d(logTag, "RingLogCheckCampaignPrice:   " + sumofCampaignPrices);
            }
            Log.d(logTag, "RingLogCheckCampaignPrice:   sumofCampaignPrices   :" + sumofCampaignPrices);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return sumofCampaignPrices;
    }

    public Cursor RingLogToString() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM campaign_ring_log", new String[]{});
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return cursor;
    }

    public void addOccTestData() {
        String query = "INSERT INTO `occupation_categories` (id,name) VALUES (1,'Finans'), (2,'Bilişim'), (3,'Eğitim'), (4,'Ev Hanımı'), (5,'Hukuk'), (6,'İnsan Kaynakları'), (7,'Lojistik'), (8,'Perakende'), (9,'Muhasebe / Finans'), (10,'Pazarlama / Reklam'), (11,'Sağlık'), (12,'Satış'), (13,'Sekreter / Yönetici Asistanı'), (14,'Öğrenci / Stajyer / Yeni Mezun / Part-Time'), (15,'Tekstil'), (16,'Turizm / Gıda'), (17,'Üretim / Endüstriyel Ürünler'), (18,'Yapı / Mimar / İnşaat'), (19,'Serbest Meslek / Diğer');";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(query);

        query = "INSERT INTO `occupations` (id,main,name) VALUES (1,1,'Banka / Bankacılık İşlemleri'), (2,1,'Gayrimenkul Satış / Değerleme'), (3,1,'Müşteri Hizmetleri / Çağrı Merkezi'), (11,2,'Bilgi İşlem / Helpdesk'), (23,2,'Web / Web Tasarım'), (24,2,'Diğer'), (25,3,'Çocuk Gelişimi ve Eğitimi'), (26,3,'Eğitim Danışmanlığı');";
        db.execSQL(query);
    }

    public int campaignCompletedCount() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor c = db.rawQuery("SELECT * FROM campaign_details WHERE campaign_download_status = ? AND campaign_played_count = ?", new String[]{"1", "2"});

            if (c != null) {
                result = c.getCount(); // count rows
            }
            c.close();

            crashlytics.log("E/TAG: campaignCompletedCount: There are " + result + " played campaigns in database.");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return result;
    }

    public int campaignExists(String campaignId) {
        int result = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});

            if (cursor != null) {
                result = cursor.getCount(); // count rows
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean campaignHasMissingFile(String campaignName){
        Log.d(logTag, "campaignHasMissingFile. Checking campaign: " + campaignName);

        boolean isVideoMissing = false;

        Log.d(logTag, "campaignHasMissingFile. Checking campaign: " + campaignName + ". downloadSystem.");

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT campaign_download_status FROM campaign_details WHERE campaign_id = ? ORDER BY campaign_id", new String[]{campaignName});
            if (c != null) {
                while (c.moveToNext()) {
                    String campaignDownloadStatus = c.getString(c.getColumnIndex("campaign_download_status"));
                    if(campaignDownloadStatus != null && campaignDownloadStatus.equals("0")){
                        isVideoMissing = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Exception is: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return isVideoMissing;
    }

    public int checkAgainstSameCaller(String callnumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM campaign_ring_log where mobile_number = ? limit 1", new String[]{callnumber});
        c.close();
        return 0;
    }

    public boolean checkCampaignsDownloadStatus() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        List<String> campaigns = new ArrayList<>();

        boolean result = true;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM campaign_details where video_download_status <> 1", null);
            if (c != null) {
                while (c.moveToNext()) {
                    String vn = c.getString(c.getColumnIndex("campaign_id"));
                    crashlytics.log("E/TAG: checkCampaignsDownloadStatus: Campaign did not download : " + vn);
                    Log.d(logTag, "checkCampaignsDownloadStatus: Campaign is not downloaded : " + vn);

                    result = false;
                }
            }

            crashlytics.log("E/TAG:   checkCampaignsDownloadStatus | Size : " + campaigns.size());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return result;
    }

    public boolean checkDownloadStatusAndRemoveVideo() {
        Log.d(logTag, "checkDownloadStatusAndRemoveVideo.");

        boolean isRemoved = false;

        Log.d(logTag, "checkDownloadStatusAndRemoveVideo. downloadSystem.");

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT video_name, campaign_download_status FROM campaign_details WHERE campaign_download_status <> 1 ORDER BY campaign_id", new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    String videoName = c.getString(c.getColumnIndex("video_name"));

                    long fileSize = AppUtil.getAdFileSizeInKB(videoName);
                    Log.d(logTag, "checkDownloadStatusAndRemoveVideo. This campaign is not downloaded properly => " + videoName + ", with size in KB: " + fileSize);

                    General.app().getDbManager().insertCampaignRingLogTest(
                            "debug",
                            "debug",
                            "3625",
                            "0",
                            "0",
                            System.currentTimeMillis(),
                            String.valueOf(50007000),
                            "Download problem. Deleting the file: " + videoName + ". Size in KB: " + fileSize);

                    AppUtil.removeVideo(videoName);

                    isRemoved = true;

                    FirebaseCrashlytics.getInstance().log("E/TAG:   checkDownloadStatusAndRemoveVideo. Removed the video: " + videoName);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return isRemoved;
    }

    public boolean checkEnddateAndRemoveVideos(){
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCustomKey("ENDDATECHECK","checkEnddateAndRemoveVideos.");

        boolean isRemoved = false;

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT campaign_id, video_name, enddate FROM campaign_details WHERE strftime('%s',enddate) <= strftime('%s',current_timestamp,'localtime') ORDER BY campaign_id", new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    String videoName = c.getString(c.getColumnIndex("video_name"));
                    String campaignId = c.getString(c.getColumnIndex("campaign_id"));

                    AppUtil.removeVideo(videoName);
                    AppUtil.removePopupFile(campaignId);
                    AppUtil.removeBgFile(campaignId);

                    isRemoved = true;
                    firebaseCrashlytics.setCustomKey("ENDDATECHECK", "checkEnddateAndRemoveVideos. Media name: " + videoName);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return isRemoved;
    }

    public boolean checkMaintainIdAndRemoveVideos() {
        boolean isRemoved = false;

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT video_name, server_maintain_id FROM campaign_details WHERE server_maintain_id != 0 ORDER BY campaign_id", new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    int maintainId = c.getInt(c.getColumnIndex("server_maintain_id"));
                    // bit 1 of the maintain id marks the video for removal
                    if((maintainId & (1 << 1)) == (1 << 1)){
                        String videoName = c.getString(c.getColumnIndex("video_name"));
                        Log.d(logTag, "This video has a maintain id to be removed => " + videoName);
                        AppUtil.removeVideo(videoName);

                        isRemoved = true;
                        FirebaseCrashlytics.getInstance().log("E/TAG:   checkMaintainIdAndRemoveVideos. video_name : " + videoName);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return isRemoved;
    }

    public boolean checkVideoByDownloadStatusAndRemoveCampaign() {
        Log.d(logTag, "checkVideoByDownloadStatusAndRemoveCampaign.");

        boolean isRemoved = false;

        Log.d(logTag, "checkVideoByDownloadStatusAndRemoveCampaign. downloadSystem.");

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT campaign_id, video_name, campaign_download_status FROM campaign_details WHERE campaign_download_status <> 1 ORDER BY campaign_id", new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    String videoName = c.getString(c.getColumnIndex("video_name"));
                    String campaignId = c.getString(c.getColumnIndex("campaign_id"));

                    if(!AppUtil.checkVideoFileExist(videoName)){
                        deleteCampaign(campaignId);

                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("E/TAG:   checkVideoByDownloadStatusAndRemoveCampaign. Removing campaign: " + campaignId);

                        try {
                            General.app().getDbManager().insertCampaignRingLogTest(
                                    "debug",
                                    "debug",
                                    "3625",
                                    "0",
                                    "0",
                                    System.currentTimeMillis(),
                                    String.valueOf(50007000),
                                    "Deleting campaign: " + campaignId + ". Download problem.");

                            crashlytics.log("E/TAG: Deleting campaign because of download problem: " + campaignId);
                        } catch (Exception e){
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                    }

                    isRemoved = true;
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Exception is: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        UpdateUICampaignsObserver.getInstance().updateUICampaigns(null);

        return isRemoved;
    }

    public boolean checkVideoByEnddateAndRemoveCampaign(){
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCustomKey("ENDDATECHECK","checkVideoByEnddateAndRemoveCampaign.");

        boolean isRemoved = false;

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT campaign_id, video_name, enddate FROM campaign_details WHERE strftime('%s',enddate) <= strftime('%s',current_timestamp,'localtime') ORDER BY campaign_id", new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    String videoName = c.getString(c.getColumnIndex("video_name"));
                    String campaignId = c.getString(c.getColumnIndex("campaign_id"));

                    if(!AppUtil.checkVideoFileExist(videoName)){
                        firebaseCrashlytics.log("E/TAG:   checkVideoByEnddateAndRemoveCampaign. Campaign: " + campaignId);
                        deleteCampaign(campaignId);

                        try{
                            General.app().getDbManager().insertCampaignRingLogTest(
                                    "debug",
                                    "debug",
                                    "3625",
                                    "0",
                                    "0",
                                    System.currentTimeMillis(),
                                    String.valueOf(50007000),
                                    "Deleting campaign: " + campaignId + ". End date arrived.");

                            firebaseCrashlytics.log("E/TAG: Deleting campaign because of enddate: " + campaignId);
                        } catch (Exception e) {
                            firebaseCrashlytics.recordException(e);
                            e.printStackTrace();
                        }
                    }

                    isRemoved = true;
                }
            }
        } catch (Exception e) {
            firebaseCrashlytics.recordException(e);
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return isRemoved;
    }

}
