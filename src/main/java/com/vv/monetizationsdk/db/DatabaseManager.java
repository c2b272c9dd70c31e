/*
 * Keeps a SQLite store, opened via SQLiteOpenHelper with a name and version from string resources,
 * and serves reads and writes for campaigns, the ring log, the token, user details, occupation
 * lists and the Firebase token. The next-available pickers select one playable campaign_details
 * row and compare its daily counter with a Hawk copy under "DailyCounter"+id; if Hawk is ahead
 * they bump the row and search again. Play, insert and delete methods keep the Hawk "DailyCounter"
 * and "LastPlayedTime" keys in step with the table. Many paths also append diagnostic ring rows
 * with campaign id 3625 and record failures in Crashlytics.
 */
package com.vv.monetizationsdk.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.observer.UpdateUICampaignsObserver;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;
import com.vv.monetizationsdk.wsconnector.POSTHttpConnector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/** Manages access to the sqlite database that holds the campaigns and their ring log.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * Tag for Logcat output; it is the fully qualified class name, so a Logcat filter has to use
     * the package path rather than the short class name.
     */
    private static final String logTag = DatabaseManager.class.getName();

    /**
     * Monitor used by getSurveyLink, getSurveyText and getSurveyType, so these three lookups do
     * not overlap on one instance. No other method here takes it, and getOccupationItemsData locks
     * on the SQLiteDatabase object instead, which is a different monitor.
     */
    private final Object lock = new Object();
    /**
     * Context for string resources (table SQL, the deletion web service URL), the package manager
     * and Firebase Analytics. Each constructor sets it, and onCreate and onUpgrade read SQL
     * through it, so it must be set before the database is first opened.
     */
    private Context context;
    private FirebaseAnalytics analytics;

    /**
     * Builds the helper with the database name and version parsed from string resources;
     * Integer.parseInt throws NumberFormatException if the version resource is not a plain
     * integer. The database file is opened lazily on the first getReadableDatabase or
     * getWritableDatabase call, which is when SQLiteOpenHelper runs onCreate or onUpgrade. Cursors
     * come from LeaklessCursorFactory.
     */
    public DatabaseManager(Activity activity) {
        super(activity, activity.getString(R.string.db_name_app), new LeaklessCursorFactory(), Integer.parseInt(activity.getString(R.string.db_version)));
        context = activity;
    }

    /**
     * Sums campaign_price over ring rows whose sync_status is 0, reading each price with
     * Cursor.getInt, so SQLite's numeric conversion applies to text prices. For example unsynced
     * rows priced 10, 5 and 0 give 15. An empty table or a failing query gives 0, the latter after
     * the exception is recorded.
     */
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

    /**
     * Hands back an open cursor over every ring log row, or null when the query threw. The caller
     * owns the cursor and must close it; insertCampaignRingLogTest closes it straight away.
     */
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

    /**
     * Inserts a fixed list of occupation categories and occupations with explicit ids. There is no
     * try block, so an SQL error from either statement, such as an id that already exists in a
     * keyed column, reaches the caller, and when the first insert throws the second does not run.
     */
    public void addOccTestData() {
        String query = "INSERT INTO `occupation_categories` (id,name) VALUES (1,'Finans'), (2,'Bilişim'), (3,'Eğitim'), (4,'Ev Hanımı'), (5,'Hukuk'), (6,'İnsan Kaynakları'), (7,'Lojistik'), (8,'Perakende'), (9,'Muhasebe / Finans'), (10,'Pazarlama / Reklam'), (11,'Sağlık'), (12,'Satış'), (13,'Sekreter / Yönetici Asistanı'), (14,'Öğrenci / Stajyer / Yeni Mezun / Part-Time'), (15,'Tekstil'), (16,'Turizm / Gıda'), (17,'Üretim / Endüstriyel Ürünler'), (18,'Yapı / Mimar / İnşaat'), (19,'Serbest Meslek / Diğer');";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(query);

        // Each occupation row carries main, the id of its category above; getOccupationItemsData
        // counts and nests occupations under categories through this column.
        query = "INSERT INTO `occupations` (id,main,name) VALUES (1,1,'Banka / Bankacılık İşlemleri'), (2,1,'Gayrimenkul Satış / Değerleme'), (3,1,'Müşteri Hizmetleri / Çağrı Merkezi'), (11,2,'Bilgi İşlem / Helpdesk'), (23,2,'Web / Web Tasarım'), (24,2,'Diğer'), (25,3,'Çocuk Gelişimi ve Eğitimi'), (26,3,'Eğitim Danışmanlığı');";
        db.execSQL(query);
    }

    /**
     * Counts campaign_details rows whose campaign_download_status equals "1" and
     * campaign_played_count equals "2", both values bound as strings. The count comes from
     * Cursor.getCount without reading any column. A failure is recorded and the method returns
     * whatever result held at that point, normally 0.
     */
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

    /**
     * Returns how many rows carry this campaign_id rather than a yes or no: 0 means absent, and a
     * value above 1 means duplicates exist, since insertCampaignDetails inserts without checking.
     * A failing query gives 0.
     */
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
            // Closing sits in its own try so an exception while closing is recorded instead of
            // being thrown out of the finally block and replacing the count.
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

    /**
     * The argument is matched against campaign_id. Returns true when at least one matching row has
     * campaign_download_status equal to the text "0"; other non-1 states such as "2" or NULL do
     * not count, and no file on disk is examined. A failing query is logged and recorded, and
     * false is returned unless a "0" row was seen before the failure.
     */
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
                    // getString on an integer 0 yields "0", so the comparison matches whether the
                    // status was stored as text or as a number.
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

    /**
     * Returns false once any campaign has video_download_status other than 1, and true otherwise,
     * including for an empty table or a failing query. In SQL, NULL <> 1 is not true, so rows
     * whose status is NULL are not matched and count as downloaded here. The loop keeps going
     * after the first hit so every such campaign is logged.
     */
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

    /**
     * For each campaign whose campaign_download_status is not 1, logs the file size, writes a
     * diagnostic ring row and asks AppUtil.removeVideo to delete the video file; the campaign row
     * itself stays in the table. Returns true once a file has been handed to removal. If removal
     * or the diagnostic write throws, the scan stops at that row and the exception is recorded.
     */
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

                    // The size is read before removal so the diagnostic row can record how large
                    // the incomplete file was.
                    long fileSize = AppUtil.getAdFileSizeInKB(videoName);
                    Log.d(logTag, "checkDownloadStatusAndRemoveVideo. This campaign is not downloaded properly => " + videoName + ", with size in KB: " + fileSize);

                    // The diagnostic row goes through the instance returned by
                    // General.app().getDbManager() rather than this one, with mobile number and
                    // sync code "debug", campaign id "3625", type and price "0"; the message ends
                    // up in the worker_thread column. The appVersion argument is replaced inside
                    // insertCampaignRingLogTest by the installed version code.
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

    /**
     * Removes the video, popup and background files of every campaign whose enddate has passed,
     * leaving the rows in place so checkVideoByEnddateAndRemoveCampaign can later delete records
     * whose video is gone. Returns true when at least one expired row was handled. Crashlytics
     * custom key ENDDATECHECK is overwritten per row, so a report shows the last media name
     * processed.
     */
    public boolean checkEnddateAndRemoveVideos(){
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCustomKey("ENDDATECHECK","checkEnddateAndRemoveVideos.");

        boolean isRemoved = false;

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            // strftime('%s', enddate) reads enddate as UTC text, while the right side applies
            // 'localtime' before taking seconds, which adds the device's offset. The net effect
            // compares enddate as local wall-clock time: with a +3 hour offset, a campaign ending
            // at 12:00 expires at 12:00 local, not 15:00. Rows with enddate exactly at the current
            // second also qualify because of <=.
            c = db.rawQuery("SELECT campaign_id, video_name, enddate FROM campaign_details WHERE strftime('%s',enddate) <= strftime('%s',current_timestamp,'localtime') ORDER BY campaign_id", new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    String videoName = c.getString(c.getColumnIndex("video_name"));
                    String campaignId = c.getString(c.getColumnIndex("campaign_id"));

                    // Should any of the three removals throw, the loop ends at this row and later
                    // expired rows are not processed in this call.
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

    /**
     * Scans rows with a nonzero server_maintain_id and removes the video of those whose value-2
     * bit is set; for example 6 (binary 110) and 3 (011) qualify, 5 (101) does not. The row stays,
     * and checkVideoByMaintainIdAndRemoveCampaign later deletes such rows once AppUtil reports
     * their file missing. Returns true when a file was handed to removal.
     */
    public boolean checkMaintainIdAndRemoveVideos() {
        boolean isRemoved = false;

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            // Rows with server_maintain_id 0, the default added by onUpgrade, are excluded in SQL
            // so the bit test below runs only on flagged campaigns.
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

    /**
     * Deletes through deleteCampaign each campaign whose campaign_download_status is not 1 and
     * whose video file AppUtil.checkVideoFileExist reports missing; campaigns whose file is
     * present are left. After the cursor is closed it calls updateUICampaigns(null) on the
     * UpdateUICampaignsObserver singleton, whether or not anything was deleted or the scan failed.
     */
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

                    // deleteCampaign also posts a deletion request to the server and drops the
                    // campaign's Hawk counters, so each deleted row here has network and
                    // preference side effects, not only a table change.
                    if(!AppUtil.checkVideoFileExist(videoName)){
                        deleteCampaign(campaignId);

                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("E/TAG:   checkVideoByDownloadStatusAndRemoveCampaign. Removing campaign: " + campaignId);

                        // The inner try keeps a failing diagnostic write from ending the scan;
                        // later rows are still checked.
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

    /**
     * Uses the same expiry test as checkEnddateAndRemoveVideos, but instead of removing files it
     * deletes the campaign record via deleteCampaign when the expired campaign's video file is
     * already missing. Run after checkEnddateAndRemoveVideos, it therefore deletes the rows whose
     * videos that method removed. Failures are recorded and the method returns normally.
     */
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
                        // A throw from deleteCampaign is not caught by the inner try and ends the
                        // whole scan; the outer catch records it and the cursor is closed in
                        // finally.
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

    /**
     * Deletes campaigns whose server_maintain_id has the value-2 bit and whose video file is
     * missing, pairing with checkMaintainIdAndRemoveVideos, which removes such files. Returns true
     * when any scanned row carries that bit, whether or not its record was deleted. Failures are
     * logged, recorded, and end the scan.
     */
    public boolean checkVideoByMaintainIdAndRemoveCampaign() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.rawQuery("SELECT video_name, campaign_id, server_maintain_id FROM campaign_details WHERE server_maintain_id !=0 ORDER BY campaign_id", new String[]{});
            // Holds the last campaign id read so the single Crashlytics line after the loop can
            // name it; it stays "" when no row matched.
            String campaignId = "";
            if (cursor != null)
                while (cursor.moveToNext()) {
                    String videoName = cursor.getString(cursor.getColumnIndex("video_name"));
                    campaignId = cursor.getString(cursor.getColumnIndex("campaign_id"));
                    int maintainId = cursor.getInt(cursor.getColumnIndex("server_maintain_id"));
                    // Same test as (maintainId & (1 << 1)) in checkMaintainIdAndRemoveVideos: 2, 3
                    // and 6 pass, 4 and 5 do not.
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

    /**
     * Zeroes reset_counter and last_played_time for one campaign in the table and stores 0 in the
     * Hawk key "LastPlayedTime"+id, so both copies agree. A zero last_played_time lets the
     * pickers' interval test pass at once and makes resetCampaignDailyCounter clear the campaign's
     * daily counters on its next run. The Hawk write happens even if the SQL update threw.
     */
    public void cleanResetCounterAndLastPlayedTimeInDB(String campaignId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            db.execSQL("UPDATE campaign_details SET reset_counter=0, last_played_time=0 where campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "  cleanDailyCounterAndLastPlayedTimeInDB. campaignId: " + campaignId);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Stored as 0L because readers such as resetCampaignDailyCounter call Hawk.get with a
        // (long) 0 default and assign to long; an Integer stored here would not unbox to long.
        Hawk.put("LastPlayedTime" + campaignId, 0L);
    }

    /**
     * Copies only the listed fields into a new CampaignLogDataDTO. Download URLs, checksums,
     * survey texts, opt rules and the daily counter are not copied and stay at the new object's
     * defaults, so callers that need them must read CampaignDetailsDTO directly.
     */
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

    /**
     * Walks the whole ring log and returns the date_time of the last row the cursor yields; there
     * is no ORDER BY, so SQLite's scan order decides which row that is. An empty table gives "".
     * Errors are not caught and reach the caller.
     */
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

    /**
     * Removes every campaign_assignment row. There is no try block, so a failure reaches the
     * caller.
     */
    public void deleteAllCampaignAssignment() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM campaign_assignment";
        db.execSQL(query, new String[]{});
    }

    /**
     * Empties a fixed list of tables, each in its own try, so a table that does not exist is
     * recorded and the rest are still cleared. The Hawk counters of deleted campaigns are not
     * touched here.
     */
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
            // android_metadata holds the locale row Android keeps for an opened database; it is
            // emptied with the rest.
            db.execSQL("DELETE FROM android_metadata");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {
            // Clearing sqlite_sequence restarts AUTOINCREMENT counters, so new rows in the emptied
            // tables get ids from 1 again. When no table uses AUTOINCREMENT the table does not
            // exist and the error is just recorded.
            db.execSQL("DELETE FROM sqlite_sequence");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Closing the handle ends this connection; SQLiteOpenHelper opens a new one on the next
        // getReadableDatabase or getWritableDatabase call, so later methods still work.
        db.close();

        FirebaseCrashlytics.getInstance().log("E/TAG: " + "  deleteAppData: Database tables have been deleted ");
    }

    /**
     * Reads the campaign's resource_id, deletes its rows, writes a diagnostic ring row unless the
     * id is "3625", posts a deletion notice to the URL in
     * R.string.url_sync_download_status_deleted, and removes the Hawk keys "DailyCounter"+id and
     * "LastPlayedTime"+id. The request and the Hawk removal happen even if the read or delete
     * failed, then with an empty resource_id.
     */
    public void deleteCampaign(String campaignId) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        String resourceId = "";
        // The DELETE runs on the handle from getReadableDatabase; SQLiteOpenHelper normally
        // returns its writable connection there, differing only when the file cannot be opened for
        // writing.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT resource_id FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            if (cursor != null)
                while (cursor.moveToNext()) {
                    // With several rows sharing the id, the resource_id of the last row read is
                    // sent.
                    resourceId = cursor.getString(cursor.getColumnIndex("resource_id"));
                }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        try {
            db.execSQL("DELETE FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            // No diagnostic row is written when the deleted id is "3625", the same campaign id
            // that the diagnostic rows themselves carry.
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

        // Form fields for the POST: secret is the token from General.app().getToken(), then
        // resource_id, device_id and campaign_id.
        List nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("secret", General.app().getToken()));
        nameValuePairs.add(new BasicNameValuePair("resource_id", resourceId));
        nameValuePairs.add(new BasicNameValuePair("device_id", General.app().getDeviceId_2()));
        nameValuePairs.add(new BasicNameValuePair("campaign_id", campaignId));
        // The third constructor argument is 3; the outcome of invokeWebService is not inspected
        // here, so a failed request does not undo the local delete.
        new POSTHttpConnector(context.getString(R.string.url_sync_download_status_deleted), nameValuePairs, 3).invokeWebService();
        // Removing both keys means a campaign later inserted with this id starts from the values
        // insertCampaignDetails writes, not from stale counters.
        Hawk.delete("DailyCounter" + campaignId);
        Hawk.delete("LastPlayedTime" + campaignId);
    }

    /**
     * Empties campaign_details but leaves the Hawk counters of the removed campaigns; a later
     * insertCampaignDetails with the same id overwrites them. Failures are recorded.
     */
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

    /**
     * Deletes one ring row by its local id, the id getCampaignLog puts into each
     * CampaignLogDataDTO. Failures are recorded.
     */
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

    /**
     * Deletes every ring row whose sync_status equals the given text; for example "2" removes rows
     * that updateCampaignLogSyncSuccess set to "2". Errors are not caught.
     */
    public void deleteInvalidRings(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM campaign_ring_log WHERE sync_status=?", new String[]{status});
        FirebaseCrashlytics.getInstance().log("E/TAG: " + "  DatabaseManager.deleteInvalidRing: " + "DELETE FROM campaign_ring_log WHERE sync_status=" + status);
    }

    /**
     * Empties occupation_categories; insertOccupationCategory refills it. Failures are recorded.
     */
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

    /**
     * Empties occupations_simple_data, which getOccupationSimpleDataItems reads. Failures are
     * recorded.
     */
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

    /**
     * Empties occupations; categories stay, so getOccupationItemsData then reports childCount 0
     * for each category.
     */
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

    /**
     * Deletes old ring rows with campaign_id 3625 and then resets three daily point counters in
     * the "existedPoints" preferences to "0". Rows of other campaign ids are kept whatever their
     * age. A failure in the delete skips the preference reset, since both sit in one try.
     */
    public void deleteRingLog() {
        Log.d(logTag, "deleteRingLog: ");
        SQLiteDatabase db = this.getWritableDatabase();
        // date('now', '-' || ? || ' day') builds a modifier such as '-7 day' from
        // General.deleteRingLog and yields a UTC date 'YYYY-MM-DD'. date_time is local 'YYYY-MM-DD
        // HH:MM:SS' text compared as a string, so rows from the cut-off day itself sort after the
        // bare date and are kept.
        String deleteQuery = "DELETE FROM campaign_ring_log" +
                " WHERE date_time < date('now', '-' || ? || ' day')" +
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
            // commit() writes synchronously and returns whether it succeeded; that result is not
            // checked.
            editorPointPrefs.commit();

            String post = pointsPrefs.getString(" existedDailyExpPointsCount", "0");
            Log.d(logTag, " deleteRingLog:" + post + " existedDailyExpPointsCount 0 GELMESI GEREK " + pointsPrefs.getString("existedDailyExpPointsCount", "0"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Empties the token table; isSavedToken then returns 0 and fetchToken "". Failures are
     * recorded.
     */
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

    /**
     * Fills one DTO from the last active-time row read; with several rows earlier ones are
     * overwritten, and with none the DTO keeps its defaults. Errors are not caught.
     */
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

    /**
     * Maps every campaign_details row to a CampaignDetailsDTO, with checksums and resource id, and
     * no row cap. getColumnIndex returns -1 for a column the table lacks, and the following get
     * throws, so a schema missing any listed column ends the loop; the exception is recorded and
     * the rows mapped so far are returned.
     */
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
                    // getInt returns 0 for a NULL column, so missing counters read as 0 rather
                    // than failing.
                    campaignDetailsDTO.setCampaignPlayedCount(cursor.getInt(cursor.getColumnIndex("campaign_played_count")));
                    campaignDetailsDTO.setCampaignDailyCounter(cursor.getInt(cursor.getColumnIndex("campaign_daily_counter")));
                    campaignDetailsDTO.setCampaignStatus(cursor.getString(cursor.getColumnIndex("campaign_status")));
                    campaignDetailsDTO.setCheckSum(cursor.getString(cursor.getColumnIndex("video_checksum")));
                    campaignDetailsDTO.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                    campaignDetailsDTO.setCampaignTypeId(cursor.getString(cursor.getColumnIndex("campaign_type_id")));
                    campaignDetailsDTO.setCampaignPrice(cursor.getString(cursor.getColumnIndex("campaign_price")));
                    campaignDetailsDTO.setMaxRingPerDevice(cursor.getInt(cursor.getColumnIndex("max_ring_per_device")));
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

    /**
     * Returns a DTO even when no row matches, with fields left at their defaults. This mapper does
     * not copy id, campaign_id, checksum, resource id, reset counter or survey text, so those stay
     * unset even on a match; test campaign name or video name to see whether a row was found. With
     * duplicate ids the last row's values win.
     */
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

    /**
     * Same mapping as fetchCampaignDetails, limited to rows with video_download_status 1.
     * fetchCampaignDetailsToDownload takes the <> 1 rows; rows whose status is NULL satisfy
     * neither test and appear in neither list.
     */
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

    /**
     * Same mapping as fetchCampaignDetails for rows whose video_download_status is not 1. On a
     * failure the rows mapped so far are returned and the exception is recorded.
     */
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

    /**
     * Returns the token of the last row read, or "" for an empty table or a failing query.
     * storeToken deletes before inserting, which keeps the table at one row.
     */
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

    /**
     * Fills one UserInfo from the last user_details row; with no rows the object keeps its
     * defaults, and isSavedUserInfo tells the cases apart by row count. Failures are recorded and
     * the partly filled object is returned.
     */
    public UserInfo fetchUserInfo() {

        UserInfo userInfo = new UserInfo();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = null;

        try {

            cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_details", null);

            if (cursor != null) {

                while(cursor.moveToNext()) {

                    // The row id read here is the key updateUserInfo matches in its WHERE id=?
                    // clause.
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

    /**
     * Lists downloaded campaigns of the bound type ids whose enddate is still ahead, highest
     * c_rownum first, then by id, capped at 1000 rows. Rows with the value-4 bit in
     * server_maintain_id are left out unless General.showHiddenCampaigns is set, when they are
     * kept with a "(HIDDEN) " name prefix. Only IllegalStateException is caught, resetting the
     * result to an empty list; other errors reach the caller.
     */
    @NonNull
    public List<CampaignLogDataDTO> getActiveCampaigns() {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        List<CampaignLogDataDTO> campaigns = new ArrayList<>();

        SQLiteDatabase campaignDb = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Twenty type-id placeholders precede one for campaign_download_status, and the
            // arguments follow that order, so the final "1" binds to the download status. Adding a
            // type id needs a new ? inside the parentheses and a new value before that final "1".
            // The enddate test is the same local-time comparison as in
            // checkEnddateAndRemoveVideos, with > instead of <=.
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
                    // The prefix becomes part of the returned name, so code matching names against
                    // other tables sees "(HIDDEN) " in front when hidden campaigns are shown.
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

                // getCount counts every row the query returned, including hidden ones that were
                // skipped, so the logged size can exceed the list size.
                firebaseCrashlytics.log("E/TAG:   getActiveCampaigns. Size: " + cursor.getCount());
            } else {
                firebaseCrashlytics.log("E/TAG:   getActiveCampaigns. No campaigns.");
            }


        } catch (IllegalStateException e) {
            // A new empty list replaces any partly filled one, so callers never get a half-read
            // list from this path.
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

    /**
     * Lists downloaded spinner rows of type ids 111, 112 and -100 with enddate ahead, highest
     * c_rownum first, at most 1000, applying the same value-4 hidden rule as getActiveCampaigns.
     * Maps into CampaignDetailsDTO and includes master_campaign. Only IllegalStateException is
     * caught, which yields an empty list.
     */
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

    /**
     * Lists downloaded surveys (type 91) that have not been played (campaign_played_count 0) and
     * whose enddate is ahead, at most 1000, with no ORDER BY, so their order is left to SQLite.
     * The same value-4 hidden rule applies. Survey text, link and type are mapped; only
     * IllegalStateException is caught and gives an empty list.
     */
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
                    // Survey text and link come from campaign_details, as written by
                    // insertCampaignDetails and updateCampaignDetails.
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
            // Returning null inside the catch still runs the finally block, so the cursor is
            // closed on this path too.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return campaigns;
    }

    /**
     * Returns null when no row matches; with duplicate ids the last row read wins. There is no try
     * block, so query or mapping errors reach the caller.
     */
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

    /**
     * Returns null for a null or empty id; otherwise a four-slot array [video_name,
     * campaign_survey_type as text, campaign_survey, campaign_survey_link]. The slots stay null
     * when no row matches, and a NULL survey type reads as "0" because getInt returns 0.
     */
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


    /**
     * Joins each ring row to its campaign by campaign_id, so ring rows without a matching campaign
     * row, such as those of a deleted campaign, are left out. Sorted by ring timestamp, newest
     * first, at most 1000 rows. Rows written by insertCampaignRingLog have no timestamp; SQLite
     * sorts NULL lowest, so they come last and getLong reads them as 0.
     */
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

    /* for getting lastplayeddate of a campaign */
    public long getCampaignLastRing(String id) {
        // Reads last_played_time as text and parses it as a long, giving milliseconds when written
        // by updateCampaignPlayedCount. No row, or a NULL value, gives 0. Long.parseLong sits
        // outside the try, so a non-numeric stored value throws NumberFormatException to the
        // caller.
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
        // Collects ring rows with sync_status "0" in ascending id order, which is insertion order.
        // updateCampaignLogSyncSuccess or deleteInvalidRing take rows out of this set. Only
        // IllegalStateException is caught, which leaves the rows mapped before it.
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

    /**
     * Sums campaign_price of ring rows with the given sync_status and a price other than "0". NULL
     * and empty prices are skipped; a non-numeric price throws NumberFormatException, which the
     * IllegalStateException catch does not handle. For example prices "10", "" and "5" give 15.
     */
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

                        // int addition; a very large total would wrap past Integer.MAX_VALUE
                        // without an error.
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

    /**
     * Joins the opt_rules of up to 1000 campaigns with commas, keeping for each rule only the text
     * after its first ';'. For example "a;x:1" and "y:2" give "x:1,y:2". A NULL rule becomes an
     * empty entry, so "a;x:1" then NULL gives "x:1,". Failures are recorded and the text built so
     * far is used.
     */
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
                        // The length test lets a lone ";" stay as ";" instead of becoming an empty
                        // entry.
                        if (optRules.length() > 1) {
                            optRules = optRules.substring(appendpoint + 1);
                        }
                    }

                    // Each entry is preceded by a comma, including the first; the leading one is
                    // stripped after the loop.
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
        // Drops the leading comma. A one-character result, such as "," from a single empty rule,
        // returns "".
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

        // Returns null when the cursor is null or no row matches; with several rows sharing the id
        // the last is returned. This mapper also reads load_interval, which the list fetchers do
        // not. Only IllegalStateException is caught.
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

    /**
     * Adds up today's ring prices for campaign types 1 and 4, excluding campaign id 3625. Whether
     * a row is today is decided by AppUtil.dateIsToday on the date_time text parsed by
     * AppUtil.stringToDate. For example prices "10" then "x", both today, give 20. Any other
     * failure is recorded and the partial sum is returned.
     */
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
                            // Integer.parseInt also rejects NULL and empty prices, so those rows
                            // fall under the same reuse rule as text that is not a number.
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

    /**
     * Sums today's points for ring types 2, 3, 5 and 6, excluding campaign id 3625. The WHERE on
     * ring columns drops campaigns with no ring rows, so the LEFT JOIN acts as an inner join, and
     * a campaign id present twice in campaign_details counts its rings twice. For example ring
     * price 2, campaign price 5 and opt_rules containing "adcount:3" add 10.
     */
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

                    // Both parses share one try: if the ring price parses but the campaign price
                    // does not, the new ring price is kept and the previous campaign price is
                    // reused.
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
                        // With "adcount:" in the campaign's opt_rules the ring price is multiplied
                        // by the campaign's own price; otherwise the ring price is added as is.
                        if (opt_rules != null && opt_rules.contains("adcount:")) {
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

    /**
     * Sums today's ring prices for campaign types 91 and 7, excluding campaign id 3625, with the
     * same parse rules as getDailyCallPoints; its log lines reuse the getDailyCallPoints wording.
     * Failures are recorded and the partial sum is returned.
     */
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


    /**
     * Returns the token of the last firebase_details row, "" when the table is empty or the query
     * fails. saveFirebaseToken keeps the table at one row.
     */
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

    /**
     * Returns the flag column of the last firebase_details row, "" when empty or on failure; the
     * column exists after the upgrade step for version 21.
     */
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
        // Returns the smallest non-NULL load_interval across campaigns by sorting ascending and
        // reading the first row, or 0 when none is set or the query fails. The return inside the
        // catch still runs the finally, so the cursor is closed there as well.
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

    /**
     * Picks one playable campaign of type 1, 2 or 4: value-1 maintenance bit clear, downloaded,
     * campaign_status "0", daily counter below max_ring_per_device, enddate ahead, play interval
     * elapsed, and week_time_period unset or matching the current slot. moreConditions is appended
     * to the WHERE as raw SQL and customOrder is placed before the fixed sort keys, so callers
     * must pass complete fragments. Returns null when nothing qualifies.
     */
    public CampaignDetailsDTO getNextAvailCampaign(String moreConditions, String customOrder, String methodCaller) {
        String campaignRemoteId = "null";
        CampaignDetailsDTO campaign = null;
        Cursor cursor = null;

        // Runs first so campaigns whose daily counter belongs to an earlier day are zeroed and can
        // pass the counter test below.
        resetCampaignDailyCounter("getNextAvailCampaign");

        // Null fragments become "" so string concatenation does not write the word null into the
        // SQL.
        if (moreConditions == null) {
            moreConditions = "";
        }

        if (customOrder == null) {
            customOrder = "";
        }

        SQLiteDatabase db = getReadableDatabase();
        // strftime('%s000','now') is epoch seconds with three zeros appended, so it compares in
        // milliseconds with last_played_time; interval is in minutes. Interval 30 needs 1,800,000
        // ms since the last play. customOrder "campaign_price desc," yields order by
        // campaign_price desc, week_time_period, ...; without its trailing comma the SQL fails.
        String sql = "SELECT * FROM campaign_details where (campaign_type_id = 1 or campaign_type_id = 2 or campaign_type_id = 4) and (server_maintain_id&1) <> 1 and campaign_download_status=? and campaign_status=? and campaign_daily_counter < max_ring_per_device and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime') and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0 and (week_time_period is null or week_time_period = ? or week_time_period = ? or week_time_period like ?) " + moreConditions + " order by " + customOrder + " week_time_period, last_played_time, opt_rules desc limit 1";

        Log.d(logTag, "getNextAvailCampaign query: " + sql);

        try {
            // Binds "1" for download status, "0" for campaign_status, then "" and the text "null",
            // so a week_time_period stored as the word null counts as unrestricted. The LIKE
            // pattern wraps the current value from AppUtil in %...%, matching it anywhere inside
            // the stored period text.
            cursor = db.rawQuery(sql, new String[]{"1", "0", "", "null", "%" + AppUtil.getCurrentValueForCampaignWeekTimePeriod() + "%"});
            if (cursor != null) {
                // With limit 1 the loop body runs at most once.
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
                    campaign.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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
            // The literal "null" stands in for a missing campaign in the log, diagnostic row and
            // toast.
            campaignRemoteId = campaign != null ? campaign.getCampaignId() : "null";
            Log.d(logTag, "getNextAvailCampaign. Campaign: " + campaignRemoteId + ". Caller method: " + methodCaller);
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug", "debug", "3625", "0", "0", System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "getNextAvailCampaign: " + campaignRemoteId + " + " + moreConditions + " + " + customOrder + " . callerMethod: " + methodCaller);
            // The toast shows only while General.toastDebug is set.
            if (General.toastDebug) AppUtil.Toast("getNextAvailCampaign: " + campaignRemoteId);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // The stored daily counter is ahead of the database: sync it and look for another campaign
        if (campaign != null) {
            // Hawk.get with an int default; the value must have been stored as an Integer, as
            // insertCampaignDetails and updateCampaignPlayedCount do.
            int playedCount = Hawk.get("DailyCounter" + campaign.getCampaignId(), 0);
            if (playedCount > campaign.getCampaignDailyCounter()) {
                // updateCampaignPlayedCountOnlyDB adds one to the row's daily, played and reset
                // counters and sets last_played_time to now. A row with a nonzero interval then
                // fails the interval test, so the recursive call moves on to another campaign or
                // returns null; each round writes another diagnostic row.
                updateCampaignPlayedCountOnlyDB(campaign.getCampaignId());
                campaign = getNextAvailCampaign(moreConditions, customOrder, "getNextAvailCampaign");
            }
        }

        return campaign;
    }

    /**
     * Like getNextAvailCampaign, but matches any type whose master_campaign contains the given id
     * as a substring and skips rows whose video_name ends in ".mp4". Substring matching means id
     * "12" also matches a master_campaign of "112". Sorted by week_time_period, then oldest
     * last_played_time, then highest price. Returns null when nothing qualifies.
     */
    public CampaignDetailsDTO getNextAvailCampaignWithMasterCampaign(String master_campaign_id, String caller) {
        String campaignRemoteId = "null";
        CampaignDetailsDTO campaign = null;
        Cursor cursor = null;

        resetCampaignDailyCounter("getNextAvailCampaignWithMasterCampaign");
        SQLiteDatabase db = getReadableDatabase();

        try {
            // SQLite's LIKE ignores ASCII case, so "%.mp4" also excludes names ending ".MP4". The
            // cursor is closed in the finally block after the single row is mapped.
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
                    campaign.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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
                // The recursive call zeroes stale counters again before searching and replaces
                // campaign with its result, which may be null.
                campaign = getNextAvailCampaignWithMasterCampaign(master_campaign_id, "getNextAvailCampaignWithMasterCampaign");
            }
        }

        return campaign;
    }

    /**
     * Picks one campaign of exactly the given type with the same playability filters as
     * getNextAvailCampaign, skipping ".mp4" videos. campaign_price DESC is the last sort key,
     * after week_time_period and last_played_time, so price only orders rows that tie on both.
     * Returns null when nothing qualifies.
     */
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
            // The type id is bound as text; the remaining values follow the same order as in
            // getNextAvailCampaign, with the ".mp4" pattern second.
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

                // Returns the recursive result directly; each recursion calls
                // resetCampaignDailyCounter again and writes another diagnostic row.
                return getNextAvailCampaignWithTypePriceDescending(campaignTypeId, "getNextAvailCampaignWithTypePriceDescending");
            }
        }

        return dto;
    }

    /**
     * Picks one campaign of type 3 with the same playability filters as getNextAvailCampaign,
     * without a video-name filter, sorted by week_time_period then oldest last_played_time. Stale
     * counters are zeroed first and a diagnostic row is written with the result or "null".
     */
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

                // The caller name passed to the recursion is this method's own name, so the
                // diagnostic rows show which searches were repeats.
                return getNextAvailNotificationCampaign("getNextAvailNotificationCampaign");
            }
        }

        return dto;
    }

    /**
     * Picks one campaign of type 5 with the same playability filters as the other pickers, ordered
     * by week_time_period and oldest last_played_time. Stale counters are zeroed first and a
     * diagnostic row is written; a Hawk counter ahead of the row's triggers a bump and a new
     * search.
     */
    public CampaignDetailsDTO getNextAvailUserPresentAd(String callerMethod){
        resetCampaignDailyCounter("getNextAvailUserPresentAd");

        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        CampaignDetailsDTO campaignDetailsDTO = null;
        try {


            // skips campaigns whose first server maintain bit is set
            String selectQuery = "SELECT * FROM campaign_details where campaign_type_id=5" +
                    " and (server_maintain_id&1) <> 1" +
                    " and campaign_download_status=? and campaign_status=? and campaign_daily_counter < max_ring_per_device" +
                    " and strftime('%s',enddate) > strftime('%s',current_timestamp,'localtime')" +  //enddate > current_timestamp
                    " and strftime('%s000', 'now') - (last_played_time + interval*60*1000) > 0" +
                    " and (week_time_period is null or week_time_period = ? or week_time_period = ? or week_time_period like ?)" +
                    " order by week_time_period, last_played_time limit 1";

            cursor = db.rawQuery(selectQuery, new String[]{"1", "0", "", "null",
                    "%" + AppUtil.getCurrentValueForCampaignWeekTimePeriod() + "%"});
            if (cursor != null) {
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));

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
        } catch (Exception ex) {

            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        try {
            Log.d(logTag, "getNextAvailUserPresentAd: " + (campaignDetailsDTO != null ? campaignDetailsDTO.getCampaignId() : "null") + ". " +
                    "Caller method: " + callerMethod);


            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0",
                    "0", System.currentTimeMillis(), String.valueOf(50007000), "getNextAvailUserPresentAd: " + (campaignDetailsDTO != null ? campaignDetailsDTO.getCampaignId() : "null") + ". caller method: " + callerMethod);

            if(General.toastDebug){
                AppUtil.Toast("getNextAvailUserPresentAd: " + (campaignDetailsDTO != null ? campaignDetailsDTO.getCampaignId() : "null"));
            }


        } catch (Exception ex) {

            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();

        }


        // the stored daily counter is ahead of the database: sync it and look again
        if((campaignDetailsDTO != null) && ((int)Hawk.get("DailyCounter"+campaignDetailsDTO.getCampaignId(),0) > campaignDetailsDTO.getCampaignDailyCounter())){
            updateCampaignPlayedCountOnlyDB(campaignDetailsDTO.getCampaignId());
            return getNextAvailUserPresentAd("getNextAvailUserPresentAd");
        }


        return campaignDetailsDTO;
    }




    /**
     * Picks one type-7 campaign filtered only by the value-1 maintenance bit, download status and
     * week period, with no status, daily limit, enddate or interval test. A bumped row can
     * therefore be picked again, though its fresh last_played_time moves it behind other type-7
     * rows. With one type-7 row, Hawk counter 3 and row counter 1, two bumps bring the row to 3
     * and it is returned.
     */
    public CampaignDetailsDTO getNextAvailWatchRewardedAd(String callerMethod){

        resetCampaignDailyCounter("getNextAvailWatchRewardedAd");


        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        CampaignDetailsDTO campaignDetailsDTO = null;
        try
        {

            String selectQuery = "SELECT * FROM campaign_details where campaign_type_id=7" +
                    " and (server_maintain_id&1) <> 1" +
                    " and campaign_download_status=?" +
                    " and (week_time_period is null or week_time_period = ? or week_time_period = ? or week_time_period like ?)" +
                    " order by week_time_period, last_played_time limit 1";

            // Four values: "1" for download status, then "" and "null" for unrestricted periods,
            // then the current-slot LIKE pattern.
            cursor = db.rawQuery(selectQuery, new String[]{"1", "", "null", "%"+ AppUtil.getCurrentValueForCampaignWeekTimePeriod()+"%"});

            if (cursor != null) {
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
                    campaignDetailsDTO.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));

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
        } catch (Exception ex) {

            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        try {
            Log.d(logTag, "getNextAvailWatchRewardedAd: " + (campaignDetailsDTO != null ? campaignDetailsDTO.getCampaignId() : "null") + ". " +
                    "Caller method: " + callerMethod);


            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0",
                    "0", System.currentTimeMillis(), String.valueOf(50007000), "getNextAvailWatchRewardedAd: " + (campaignDetailsDTO != null ? campaignDetailsDTO.getCampaignId() : "null") + ". caller method: " + callerMethod);

            if(General.toastDebug){
                AppUtil.Toast("getNextAvailWatchRewardedAd: " + (campaignDetailsDTO != null ? campaignDetailsDTO.getCampaignId() : "null"));
            }


        } catch (Exception ex) {

            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();

        }

        if((campaignDetailsDTO != null) && ((int)Hawk.get("DailyCounter"+campaignDetailsDTO.getCampaignId(),0) > campaignDetailsDTO.getCampaignDailyCounter())){
            updateCampaignPlayedCountOnlyDB(campaignDetailsDTO.getCampaignId());
            return getNextAvailWatchRewardedAd("getNextAvailWatchRewardedAd");
        }


        return campaignDetailsDTO;
    }

    /**
     * Unlike most pickers it does not call resetCampaignDailyCounter first, writes no diagnostic
     * row, does not test campaign_status or week_time_period, and has no ORDER BY, so which
     * eligible row comes first is left to SQLite. A Hawk counter ahead of the row's triggers a
     * bump and a new search.
     */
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
            // Only two values are bound: the type id and "1" for download status.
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
                    cdDto.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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


    /**
     * Finds one VAST rewarded campaign. Any type other than "71" is searched as "73"; for example
     * "72" searches type 73, and a null argument throws NullPointerException at equals. Filters
     * match getNextAvailWatchRewardedCampaign, and the row order is left to SQLite. A Hawk counter
     * ahead of the row's triggers a bump and a new search.
     */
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
                    cdDto.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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
                // The recursion passes adTypeId, already "71" or "73", so the mapping above gives
                // the same type again.
                return getNextAvailWatchRewardedVastCampaign(adTypeId);
            }
        }

        return cdDto;
    }



    /**
     * Same type mapping as getNextAvailWatchRewardedVastCampaign. Since there is no interval test,
     * a bumped row stays eligible while its counter is below max_ring_per_device: with Hawk 3, row
     * counter 1 and max 5 the recursion bumps it to 2, then 3, and may return it; with max 2 the
     * bumped row drops out and another row or null is returned.
     */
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
                    cdDto.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("last_played_time")));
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

    /**
     * Picks one type-20 campaign with the same playability filters as getNextAvailCampaign,
     * skipping ".mp4" videos, ordered by week_time_period and oldest last_played_time. Stale
     * counters are zeroed first and a diagnostic row is written; a Hawk counter ahead of the row's
     * leads to a bump and another search.
     */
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
            // The ".mp4" pattern binds first, then download status "1", campaign_status "0", and
            // the three week-period values.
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
                    c_dto.setLastPlayedTime(c.getLong(c.getColumnIndex("last_played_time")));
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
                // The recursive result, possibly null, replaces the campaign found here.
                c_dto = getNextGameCampaign("getNextGameCampaign");
            }
        }
        return c_dto;
    }



    /**
     * Builds a flat list in which each category row (main_id = category id, sub_id NULL,
     * childCount = its occupations) precedes its occupations (main_id = category, sub_id =
     * occupation id, childCount 0). SQLite sorts NULL before integers, so ordering by main_id then
     * sub_id puts each header directly before its children; getInt reads the NULL sub_id as 0.
     * Returns null on IllegalStateException.
     */
    public List<OccupationItemDTO> getOccupationItemsData() {

        OccupationItemDTO dto = null;

        List<OccupationItemDTO> occupationItemDTOS = new ArrayList<>();

        SQLiteDatabase db = null;
        try {
            Cursor c =null;

            try {
                db = this.getReadableDatabase();
                // Locks the SQLiteDatabase object itself; it excludes only code that synchronizes
                // on the same object, not the lock field used by the survey getters.
                synchronized (db){
                    //Get id, subId and newName and childCount from Occupation categories
                    //Get id, subId and Name from occupations
                    //sort by main_id, then sub_id
                    String sq = "select id as main_id, null as sub_id, name, (select count(occupations.id) from occupations where occupation_categories.id = occupations.main) as childCount from occupation_categories union " +
                            "select main,id,name,0 as childCount from occupations order by main_id,sub_id";

                    // UNION, unlike UNION ALL, also drops rows that are identical in all four
                    // columns.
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

    /**
     * Returns occupations_simple_data rows in id order as DTOs with id and name. An
     * IllegalStateException returns null; the finally block closes the cursor if the loop did not.
     */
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


    /**
     * Returns the campaign_survey text of the last matching row, or null when there is no row, the
     * value is NULL, empty, or the text "null" in any letter case. isSurveyExist relies on this
     * mapping. Failures are recorded and handled like a missing row.
     */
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


        // Folds the empty string and the word null into a real null, so callers need one check.
        if(survey == null || (survey.equalsIgnoreCase("") || survey.equalsIgnoreCase("null")))
        {
            survey = null;
        }

        return survey;

    }


    /**
     * Returns campaign_survey_link_clicked for the campaign: 0 when no row matches, the value is
     * NULL, or the query fails. isSurveyClicked treats exactly 1 as clicked, the value
     * updateSurveyClicked stores when passed 1.
     */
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

    /**
     * Returns campaign_survey_link with the same null folding as getSurvey. The database handle is
     * fetched before taking lock; only the query and normalization run inside it.
     */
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


            // Empty text and the word null, in any case, become null, as in getSurvey.
            if (surveyLink == null || (surveyLink.equalsIgnoreCase("") || surveyLink.equalsIgnoreCase("null"))) {
                surveyLink = null;
            }

            return surveyLink;
        }

    }

    /**
     * Returns campaign_survey like getSurvey, but holds lock while reading, so it does not overlap
     * getSurveyLink or getSurveyType on this instance.
     */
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

                    // The cursor is closed inside the try; the finally check skips it since
                    // isClosed is then true.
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

    /**
     * Set in insertCampaignRingLogTest on each call and used there to log one analytics event for
     * recognized campaign types.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Returns 1 when no row matches or the stored type is 0 or NULL, otherwise the stored integer,
     * so 3 stays 3. Synchronized on the instance and on lock, it waits for getSurveyLink and
     * getSurveyText too. Query errors are not caught.
     */
    public synchronized int getSurveyType(String campaignId) {
        int surveyType = 1;
        SQLiteDatabase database= DatabaseManager.this.getReadableDatabase();
        synchronized (lock) {
            Cursor cursor = database.rawQuery("SELECT campaign_survey_type FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    surveyType = cursor.getInt(cursor.getColumnIndex("campaign_survey_type"));
                    FirebaseCrashlytics.getInstance().log("E/TAG:   poll:DatabaseManager.getSurveyType(" + campaignId + "): " + surveyType);
                }
                cursor.close();
            }
        }
        // 0 is mapped to 1, so callers never see 0 as a survey type.
        return surveyType != 0 ? surveyType : 1;

    }




    /**
     * Returns the stored campaign_survey_response, or null when the column is NULL, empty, or the
     * text "null" in any case. When no row matches, the initial "" also becomes null, so
     * isSurveyScored sees false. Failures are recorded and treated like a missing row.
     */
    public String getSurveyUserResponse(String campaignId) {
        String response = "";
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT campaign_survey_response FROM campaign_details WHERE campaign_id=?", new String[]{campaignId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    response = cursor.getString(cursor.getColumnIndex("campaign_survey_response"));
                    FirebaseCrashlytics.getInstance().log("E/TAG:   getSurveyUserResponse(" + campaignId + "): " + response);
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
        return (response != null && (response.equalsIgnoreCase("") || response.equalsIgnoreCase("null"))) ? null : response;
    }

    /**
     * Returns a DTO carrying only video_name, taken from the last row with video_download_status
     * "1" and campaign_played_count "0"; with no such row the name stays unset. Errors are not
     * caught.
     */
    public CampaignDetailsDTO getVideoNameToPlay() {

        CampaignDetailsDTO response = new CampaignDetailsDTO();
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM campaign_details WHERE video_download_status=? AND campaign_played_count=?", new String[] {"1","0"});
        if (cursor != null) {
            while (cursor.moveToNext()) {

                response.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
            }
            cursor.close();
        }
        return response;
    }

    /**
     * Returns how many campaign_active_time rows exist, 0 on an empty table or failure.
     * insertCampaignActiveTime adds a row each call, so the count can exceed 1.
     */
    public int hasCampaignActiveTimeInfo() {
        int response = 0;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM campaign_active_time", null);
            if (cursor != null) {
                response = cursor.getCount();
            }
            FirebaseCrashlytics.getInstance().log("E/TAG:   hasCampaignActiveTimeInfo | Campaign active time count :: " + response);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return response;
    }



    //insert campaign active time
    public void insertCampaignActiveTime() {
        // Inserts one fixed row ("1 AM" to "1 AM", "ACTIVE") each time it is called, so repeated
        // calls add further rows, and fetchCampaignActiveTime returns the last one read. Failures
        // are recorded.
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        try {
            database.execSQL("INSERT INTO campaign_active_time" +
                    " (active_from_time, active_to_time, campaign_active_status) " +
                    "VALUES('" +
                    "1 AM" + "', '" +
                    "1 AM" + "', '" +
                    "ACTIVE" + "')");

            FirebaseCrashlytics.getInstance().log("E/TAG:   insertCampaignActiveTime: INSERT INTO campaign_active_time (active_from_time, active_to_time, campaign_active_status) VALUES('" + "1 AM" + "', '" + "1 AM" + "', '" + "ACTIVE" + "')");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * String.valueOf turns a null field into the four-letter text "null" rather than SQL NULL.
     * Errors from execSQL are not caught. The Crashlytics line echoes the values, including the
     * mobile number.
     */
    public void insertCampaignAssignment(CampaignAssignmentDTO campaignDTO) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        // values are bound as text, as the quoted literals were
        database.execSQL("INSERT INTO campaign_assignment" +
                " (contact_name, mobile_number, campaign_id, status) " +
                "VALUES(?, ?, ?, ?)",
                new Object[]{
                        String.valueOf(campaignDTO.getContactName()),
                        String.valueOf(campaignDTO.getMobNo()),
                        String.valueOf(campaignDTO.getCampaignId()),
                        String.valueOf(campaignDTO.getStatus())});

        FirebaseCrashlytics.getInstance().log("E/TAG:   DatabaseManager.insertCampaignAssignment: INSERT INTO campaign_assignment (contact_name, mobile_number, campaign_id, status) VALUES('" + campaignDTO.getContactName() + "', '" + campaignDTO.getMobNo() + "', '" + campaignDTO.getCampaignId() + "', '" + campaignDTO.getStatus() + "')");
    }

    /**
     * Inserts a campaign row, then seeds the Hawk keys "DailyCounter"+id and "LastPlayedTime"+id
     * from the DTO, overwriting values left by an earlier campaign with that id.
     * SQLiteDatabase.insert returns -1 on a constraint error instead of throwing, and that result
     * is not checked, so the Hawk keys are written even when no row was stored.
     */
    public void insertCampaignDetails(CampaignDetailsDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("campaign_id", dto.getCampaignId());
        cv.put("campaign_name", dto.getCampaignName());
        cv.put("image_download_url", dto.getImageDownloadUrl());
        cv.put("image_name", dto.getImageName());
        cv.put("image_download_status", dto.getImageDownloadStatus());
        cv.put("video_download_url", dto.getVideoDownloadUrl());
        cv.put("video_name", dto.getVideoName());
        cv.put("video_download_status", dto.getVideoDownloadStatus());
        cv.put("default_point", dto.getDefaultPoint());
        cv.put("campaign_download_status", dto.getCampaignDownloadStatus());
        cv.put("campaign_played_count", dto.getCampaignPlayedCount());
        cv.put("campaign_daily_counter", dto.getCampaignDailyCounter());
        cv.put("campaign_status", dto.getCampaignStatus());
        cv.put("video_checksum", dto.getCheckSum());
        cv.put("resource_id", dto.getResourceId());
        cv.put("campaign_type_id", dto.getCampaignTypeId());
        cv.put("campaign_price", dto.getCampaignPrice());
        cv.put("max_ring_per_device", dto.getMaxRingPerDevice());
        cv.put("campaign_survey", dto.getCampaignSurvey());
        cv.put("campaign_survey_link", dto.getCampaignSurveyLink());
        cv.put("campaign_survey_type", dto.getCampaignSurveyType());
        cv.put("file_popup", dto.getFilePopup());
        cv.put("file_bg", dto.getFileBg());

        cv.put("enddate", dto.getEnddate());

        cv.put("ad_source_type", dto.getAdSourceType());
        cv.put("vast_creative_id", dto.getVastCreativeId());
        cv.put("interval", dto.getInterval());
        cv.put("load_interval", dto.getLoadInterval());
        cv.put("week_time_period", dto.getWeekTimePeriod());
        cv.put("opt_rules", dto.getOptRules());
        cv.put("server_maintain_id", dto.getServerMaintainId());
        cv.put("last_played_time", dto.getLastPlayedTime());
        cv.put("media_checksum_popup", dto.getCheckSumPopup());
        cv.put("media_checksum_bg", dto.getCheckSumBg());
        cv.put("server_sending_time", dto.getServerSendingTime());
        // c_rownum drives the descending sort in getActiveCampaigns and getActiveSpinnerGames;
        // updateCampaignDetails writes it as well.
        cv.put("c_rownum", dto.getCRownum());
        cv.put("master_campaign", dto.getMasterCampaign());


        try {
            database.insert("campaign_details", null, cv);

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        try {

            // The daily counter is stored as an int and the time as a long, matching the types
            // later readers pass as Hawk defaults.
            Hawk.put("DailyCounter" + dto.getCampaignId(), dto.getCampaignDailyCounter());
            Hawk.put("LastPlayedTime" + dto.getCampaignId(), dto.getLastPlayedTime());
            // Both keys are read back to see whether the writes took effect.
            long lastPlayedTime=Hawk.get("LastPlayedTime" + dto.getCampaignId(), (long)0);
            long DailyCounter=Hawk.get("DailyCounter" + dto.getCampaignId(), 0);




            // Reports when a positive daily counter was stored but the last played time reads back
            // as 0 although the DTO had a nonzero time, meaning the second put did not persist.
            if(DailyCounter>0&&lastPlayedTime==0&&dto.getLastPlayedTime()>0){


                FirebaseCrashlytics.getInstance().recordException(new Exception("Hawk writing problem"));

            }
        }catch (Exception e){

            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Writes a ring row with sync_status "0" and date_time from Util.getCurrentDate(). timestamp,
     * sync_code, app_version and worker_thread are not set and take their column defaults, so
     * getCampaignCalls sorts these rows last and isSameCaller treats their time as 0. Errors from
     * execSQL reach the caller.
     */
    public void insertCampaignRingLog(String campaignId, String mobileNumber, String campaignTypeId, String campaignPrice) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();
        FirebaseCrashlytics.getInstance().log("E/TAG:     DatabaseManager.insertCampaignRingLog : " + campaignTypeId + " : " + campaignPrice);
        database.execSQL("INSERT INTO campaign_ring_log" +
                " (campaign_id, mobile_number, date_time, sync_status, campaign_type_id, campaign_price) " +
                "VALUES(?, ?, ?, '0', ?, ?)",
                new Object[]{
                        String.valueOf(campaignId),
                        String.valueOf(mobileNumber),
                        String.valueOf(Util.getCurrentDate()),
                        String.valueOf(campaignTypeId),
                        String.valueOf(campaignPrice)});
        FirebaseCrashlytics.getInstance().log("E/TAG:   Campaign Ring Logged.");
        FirebaseCrashlytics.getInstance().log("E/TAG:   DatabaseManager.insertCampaignRingLog: INSERT INTO campaign_ring_log (campaign_id, mobile_number, date_time, sync_status, campaign_type_id, campaign_price) VALUES('" + campaignId + "', '" + mobileNumber + "', '" + Util.getCurrentDate() + "', '" + "0" + "', '" + campaignTypeId + "', '" + campaignPrice + "')");
    }


    /**
     * Appends a ring row whose date_time SQLite sets to local time, with sync_status "0", the
     * given caller code and timestamp, and the comment in worker_thread. For campaign id "3624"
     * the comment gets two "existedPoints" preference values appended. Then, unless the id is
     * "3625", logs a Firebase Analytics event named by campaign type; unknown types log nothing.
     */
    public void insertCampaignRingLogTest( String mobileNumber, String uniqueCallerID, String campaignId, String campaignTypeId, String campaignPrice, long timestamp,String appVersion,String comment) {
        FirebaseCrashlytics fb = FirebaseCrashlytics.getInstance();

        Log.d(logTag, "insertCampaignRingLogTest: Test");

        int versionCode=0;
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {

            PackageInfo info = manager.getPackageInfo(
                    packageName, 0);
            // If getPackageInfo throws NameNotFoundException, versionCode stays 0 and the row
            // stores "0".
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The appVersion argument is replaced here, so the value callers pass, "50007000" in this
        // class's diagnostic calls, never reaches the row; the installed versionCode does.
        appVersion=String.valueOf(versionCode);
        Log.d(logTag, " version code aar insertCampaignRingLogTest " + versionCode);




        String existedPointsCount="";
        String existedExpPointsCount="";

        Cursor ringLogCursor = RingLogToString();
        if (ringLogCursor != null) ringLogCursor.close();
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();
        SharedPreferences prefs = General.app().getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
        // Both preference values default to "0" when the keys are absent; they are used only in
        // the "3624" branch.
        existedPointsCount=prefs.getString("existedPointsCount","0");
        existedExpPointsCount=prefs.getString("existedExpPointsCount","0");
        try {
            // Both branches bind in the order mobile_number, campaign_id, campaign_type_id,
            // campaign_price, sync_code, timestamp, app_version, worker_thread, and differ only in
            // the worker_thread text.
            if(!campaignId.equals("3624")) {
                // datetime(datetime(),'localtime') stores local 'YYYY-MM-DD HH:MM:SS', the text
                // deleteRingLog compares and the daily point sums pass to AppUtil.stringToDate.
                database.execSQL("INSERT INTO campaign_ring_log" +
                        " (mobile_number, campaign_id, date_time, sync_status, campaign_type_id, campaign_price, sync_code, timestamp, app_version, worker_thread) " +
                        "VALUES(?, ?, datetime(datetime(),'localtime'), '0', ?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                String.valueOf(mobileNumber),
                                String.valueOf(campaignId),
                                String.valueOf(campaignTypeId),
                                String.valueOf(campaignPrice),
                                String.valueOf(uniqueCallerID),
                                timestamp,
                                appVersion,
                                String.valueOf(comment)});

                fb.log("E/TAG:  insertCampaignRingLogTest. uniqcode: " + uniqueCallerID + ". campaignId: " + campaignId + ". ringtime: " + timestamp);
            }else{
                database.execSQL("INSERT INTO campaign_ring_log" +
                        " (mobile_number, campaign_id, date_time, sync_status, campaign_type_id, campaign_price, sync_code, timestamp, app_version, worker_thread) " +
                        "VALUES(?, ?, datetime(datetime(),'localtime'), '0', ?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                String.valueOf(mobileNumber),
                                String.valueOf(campaignId),
                                String.valueOf(campaignTypeId),
                                String.valueOf(campaignPrice),
                                String.valueOf(uniqueCallerID),
                                timestamp,
                                appVersion,
                                comment+" Existed points : "+existedPointsCount+" Existed exp points : "+existedExpPointsCount});
                fb.log("E/TAG:  insertCampaignRingLogTest. uniqcode: " + uniqueCallerID + ". campaignId: " + campaignId + ". ringtime: " + timestamp);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }

        mFirebaseAnalytics=FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("campaign_price", campaignPrice);
        params.putString("campaign_id", campaignId);
         // The diagnostic calls in this class all pass "3625", so they skip the switch. A null
         // campaignTypeId would throw NullPointerException in the string switch, after the row was
         // already written.
         if(!campaignId.equals("3625")) {
            switch (campaignTypeId) {
                case "5":
                    mFirebaseAnalytics.logEvent("user_present", params);
                    break;
                case "3":
                    mFirebaseAnalytics.logEvent("notification", params);
                    break;
                case "91":
                    mFirebaseAnalytics.logEvent("survey", params);
                    break;
                case "71":
                    mFirebaseAnalytics.logEvent("watch_rewarded_vast", params);
                    break;
                case "72":
                    mFirebaseAnalytics.logEvent("watch_rewarded_ad_most", params);
                    break;
                case "73":
                    mFirebaseAnalytics.logEvent("watch_rewarded_activity", params);
                    break;
                case "111":
                    mFirebaseAnalytics.logEvent("spinner", params);
                    break;
                case "112":
                    mFirebaseAnalytics.logEvent("spinner_battle", params);
                    break;
            }
        }

    }

    /**
     * Inserts one occupation; SQLiteDatabase.insert returns -1 rather than throwing on a
     * constraint conflict such as a repeated id, and that result is not checked.
     */
    public void insertOccupation(OccupationDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", dto.getId());
        cv.put("main", dto.getMain());
        cv.put("name", dto.getName());
        try {
            database.insert("occupations", null, cv);
            FirebaseCrashlytics.getInstance().log("E/TAG:   insertOccupation: " + cv.toString());
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inserts one occupation category; a conflicting id makes insert return -1, which is not
     * checked, and the log line is still written.
     */
    public void insertOccupationCategory(OccupationCategoryDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", dto.getId());
        cv.put("name", dto.getName());
        try {
            database.insert("occupation_categories", null, cv);
            FirebaseCrashlytics.getInstance().log("E/TAG:   insertOccupationCategory: " + cv.toString());

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inserts one occupations_simple_data row with the same unchecked insert result as the other
     * occupation inserts.
     */
    public void insertOccupationSimpleData(OccupationSimpleDataDTO dto) {
        SQLiteDatabase database = DatabaseManager.this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", dto.getId());
        cv.put("name", dto.getName());
        try {
            database.insert("occupations_simple_data", null, cv);
            FirebaseCrashlytics.getInstance().log("E/TAG:   insertOccupationSimpleData: " + cv.toString());

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * @return True if there is any unsynced campaign log
     */
    public boolean isRpSync() {
        // Reports whether at least one unsynced ring row exists outside campaign ids 3625, 3624
        // and 3623; a single moveToNext suffices, so the ORDER BY does not change the answer. A
        // failing query gives false.
        Log.d(logTag, "isRpSync. checking user Rp");
        boolean hasUnsynced = false;
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        try {
            cursor = database.rawQuery("SELECT * FROM campaign_ring_log WHERE sync_status = 0 and (campaign_id != 3625 and campaign_id != 3624 and campaign_id != 3623)  ORDER BY campaign_id", new String[]{});

            if (cursor != null && cursor.moveToNext()) {
                Log.d(logTag, "isRpSync: There is logs unsynced");
                hasUnsynced = true;
                FirebaseCrashlytics.getInstance().log("E/TAG:   isRpSync. check user rp ");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(logTag, "isRpSync:  return is : " + hasUnsynced);
        return hasUnsynced;
    }

    /**
     * Looks only at the newest ring row by id and returns true when its mobile_number equals the
     * argument and its timestamp lies within interval milliseconds of now. With interval 3,600,000
     * and the last row from the same number 10 minutes ago, the result is true; a diagnostic row
     * written since (mobile "debug") makes it false.
     */
    public boolean isSameCaller(String mobileNumber, long interval) {
        FirebaseCrashlytics fb = FirebaseCrashlytics.getInstance();
        boolean isExists = false;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT mobile_number,timestamp FROM campaign_ring_log ORDER BY id DESC LIMIT 1", null);

            if (cursor != null && cursor.getCount() > 0) {
                String last_caller;
                long last_call_time;
                while (cursor.moveToNext()) {

                    last_caller = cursor.getString(cursor.getColumnIndex("mobile_number"));
                    last_call_time = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    fb.log("E/TAG:   Same caller | mobile: " + last_caller + " | last_call_time: " + last_call_time + " <  " +(System.currentTimeMillis()-interval));
                    // A NULL timestamp reads as 0 and fails the time test, so rows from
                    // insertCampaignRingLog never count as a recent same caller.
                    if(last_caller != null && last_caller.equals(mobileNumber) && last_call_time > (System.currentTimeMillis()- interval)){
                        isExists = true;
                        fb.log("E/TAG: Same caller in the last 1 hour");
                    }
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

        return isExists;
    }

    /**
     * Returns the number of token rows, 0 when empty or on failure; storeToken keeps it at most 1
     * unless its insert runs without the delete succeeding.
     */
    public int isSavedToken() {
        int tokenCounter = 0;
        SQLiteDatabase database = DatabaseManager.this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM token", null);

            if (cursor != null) {
                tokenCounter = cursor.getCount();
            }
            Log.d(logTag, "Token count: " + tokenCounter);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tokenCounter;
    }

    /**
     * Returns the number of rows in USER_DETAILS
     * */
    public int isSavedUserInfo() {
        // Returns the number of user_details rows. saveUserInfo inserts a new row per call, so the
        // count can exceed 1 while fetchUserInfo reads only the last.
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

    /**
     * True when getSurvey finds survey text other than empty or the word null.
     */
    public boolean isSurveyExist(String surveyId) {
        return getSurvey(surveyId) != null;
    }

    /**
     * True when a stored response exists that is neither empty nor the word null;
     * updateSurveyUserResponse sets it.
     */
    public boolean isSurveyScored(String surveyId) {
        return getSurveyUserResponse(surveyId) != null;
    }

    /**
     * True when at least one ring row with sync_status "0" has a price other than "0". Unlike
     * isRpSync it does not exclude campaign ids, but diagnostic rows carry price "0" and fall out
     * through the price filter. moveToFirst guards getCount so an empty result stays 0.
     */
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
                // A null cursor throws NullPointerException here, which the inner catch records;
                // the result stays 0.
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
        // Versions below 8 drop and recreate user_details, campaign_details and token from
        // resource SQL, losing their rows; later steps then alter the recreated tables.
        if (oldVersion < 8) {
            db.execSQL("DROP TABLE IF EXISTS user_details");
            db.execSQL(context.getString(R.string.db_query_create_table_user_details));
            db.execSQL("DROP TABLE IF EXISTS campaign_details");
            db.execSQL(context.getString(R.string.db_query_create_table_campaign_details));
            db.execSQL("DROP TABLE IF EXISTS token");
            db.execSQL(context.getString(R.string.db_query_create_table_token));
        }
        // Adds the occupation column that saveUserInfo, updateUserInfo and fetchUserInfo read and
        // write.
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE user_details ADD COLUMN occupation TEXT");
        }
        if (oldVersion < 11) {
            // Existing rows get interval 0, so the pickers' interval test for them only needs
            // last_played_time to lie in the past.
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
            // server_maintain_id defaults to 0, which the maintain-id scans skip and which leaves
            // the value-1 bit clear for the pickers.
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN server_status_id INT DEFAULT 102");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN server_ring_count INT DEFAULT 0");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN server_maintain_id INT DEFAULT 0");
        }
        if (oldVersion < 15) {
            // Old ring rows get 'OLD' in app_version and worker_thread, unlike rows from
            // insertCampaignRingLogTest, which store the version code and comment.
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
            // load_interval has no default, so existing rows hold NULL and getLoadInterval ignores
            // them.
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN load_interval INT");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN last_status INT DEFAULT 0");
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN last_loaded_time INT DEFAULT 0");
        }
        if (oldVersion < 19) {
            // c_rownum has no default; NULL sorts lowest, so with DESC ordering these rows come
            // last in getActiveCampaigns.
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN c_rownum INT");
        }
        if (oldVersion < 20) {
            // Creates firebase_details from the same resource SQL onCreate uses; the flag column
            // comes in the next step.
            db.execSQL(context.getString(R.string.db_query_create_table_firebase_details));
        }
        if (oldVersion < 21) {
            db.execSQL("ALTER TABLE firebase_details ADD COLUMN flag TEXT");
        }
        if (oldVersion < 22) {
            // master_campaign is the column the master-campaign picker matches with LIKE.
            db.execSQL("ALTER TABLE campaign_details ADD COLUMN master_campaign TEXT");
        }
    }

    /**
     * Checks one campaign id against the pickers' playability filters (download status, status
     * "0", daily limit, enddate, interval, week period), without the maintenance-bit filter and
     * without calling resetCampaignDailyCounter first. When Hawk's daily counter is ahead, bumps
     * the row and checks again; the bump sets last_played_time to now, so a row with a nonzero
     * interval then fails.
     */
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

            // cursor is not null after a successful rawQuery, so an empty result leaves flag false
            // through the loop rather than through the else branch.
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

    /**
     * Two passes. The SQL zeroes campaign_daily_counter for rows last played on an earlier local
     * date; then each campaign's Hawk "DailyCounter" is zeroed when its Hawk "LastPlayedTime" is
     * on an earlier calendar day or 0. Returns the SQL row count; a diagnostic row is written when
     * some Hawk counter was reset.
     */
    public int resetCampaignDailyCounter(String caller) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        int cnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put("campaign_daily_counter", 0);
        try {
            // last_played_time/1000 turns milliseconds into seconds for 'unixepoch', and both
            // sides use 'localtime', so a play at 23:59 resets after local midnight. Rows already
            // at 0 are excluded, so the count reflects real changes. A never-played row with time
            // 0 maps to 1970 and is reset when its counter is nonzero.
            cnt = db.update("campaign_details", updateValues,
                    "date(current_timestamp,'localtime') > date(last_played_time/1000,'unixepoch','localtime')"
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
            // getAllCampaigns reads at most 1000 rows and returns null on IllegalStateException;
            // the NullPointerException from size() then goes to the outer catch, skipping the Hawk
            // pass.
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
                    // Counters at 0 or below need no reset; the custom key still records the
                    // campaign before the loop moves on.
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
                    // Compares with the device's Calendar: a later year, or the same year with a
                    // later DAY_OF_YEAR, counts as a different day. Last play on day 365 and now
                    // day 1 of the next year passes through the year test.
                    if (currentYear > lastPlayedYear || (calendar.get(Calendar.YEAR) == lastPlayedCal.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) > lastPlayedCal.get(Calendar.DAY_OF_YEAR))) {
                        differentDay = true;
                    }
                    // A Hawk time of 0 means the key was never set or was cleared by
                    // cleanResetCounterAndLastPlayedTimeInDB, and the counter is reset in that
                    // case too.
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
        // The diagnostic row carries both counts: the SQL rows changed and the Hawk counters
        // reset.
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

    /**
     * Sets reset_counter to 0 on every campaign row, leaving daily counters, last played times and
     * Hawk keys untouched. Failures are recorded.
     */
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

    /**
     * Returns the count of every ring row, diagnostic rows included; 0 on failure.
     */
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

    /**
     * Replaces the single firebase_details row by deleting then inserting, outside a transaction,
     * so a failed insert leaves the table empty and getFirebaseToken then returns "". The token is
     * also written to Logcat.
     */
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

    /**
     * Same setup as the Activity constructor for callers holding only a Context, with
     * LeaklessCursorFactory as the cursor factory.
     */
    public DatabaseManager(Context context) {
        super(context, context.getString(R.string.db_name_app), new LeaklessCursorFactory(),
                Integer.parseInt(context.getString(R.string.db_version)));
        this.context = context;
    }

    /**
     * Passes a null CursorFactory, so SQLiteOpenHelper uses its default cursors; the boolean
     * argument appears only in the Crashlytics log.
     */
    public DatabaseManager(Context context, boolean nullCursor ) {
        super(context, context.getString(R.string.db_name_app), null,
                Integer.parseInt(context.getString(R.string.db_version)));
        this.context = context;
        FirebaseCrashlytics.getInstance().log("E/TAG:    ozel: special DatabaseManager for splashScreen is being created : nullCursor: " + nullCursor);
    }





    /**
     * Inserts a new user_details row per call rather than updating, so fetchUserInfo then reads
     * the last one. Each value goes through String.valueOf, so null fields are stored as the text
     * "null". The Crashlytics lines include the user's email and name.
     */
    public void saveUserInfo(UserInfo si) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("INSERT INTO user_details (user_id, firstname, lastname, education, day, month, year, gender, email, password, mobile, phone, address, address2, postalcode, city, state, country, token, occupation)" + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{String.valueOf(si.getUserId()), String.valueOf(si.getFirstName()), String.valueOf(si.getLastName()), String.valueOf(si.getEducation()), String.valueOf(si.getDay()), String.valueOf(si.getMonth()), String.valueOf(si.getYear()), String.valueOf(si.getGender()), String.valueOf(si.getEmail()), String.valueOf(si.getPassword()), String.valueOf(si.getMobile()), String.valueOf(si.getPhone()), String.valueOf(si.getAddress()), String.valueOf(si.getAddress2()), String.valueOf(si.getPostalCode()), String.valueOf(si.getCity()), String.valueOf(si.getState()), String.valueOf(si.getCountry()), String.valueOf(si.getToken()), String.valueOf(si.getOccupation())});
            crashInstance.log("E/TAG: saveUserInfo | userinfo saved: " + si.getUserId() + " : " + si.getEmail() + " : " + si.getFirstName() + " " + si.getLastName());
        } catch (Exception e) {
            crashInstance.log("E/TAG: saveUserInfo | userinfo could not saved: " + si.getUserId() + " : " + si.getEmail() + " : " + si.getFirstName() + " " + si.getLastName());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void storeToken(String token) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        crashInstance.log("E/TAG:   Token to store");

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // Clearing first keeps the table at one row; a failure here is recorded and the insert
            // still runs.
            db.execSQL("DELETE FROM token"); // clear all records from token table
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // getWritableDatabase returns the helper's cached open database, the same object as db.
        SQLiteDatabase db2 = this.getWritableDatabase();
        try {
            db2.execSQL("INSERT INTO token (token) VALUES(?)", new Object[]{String.valueOf(token)}); //insert new token
            crashInstance.log("E/TAG:   DatabaseManager.storeToken | table:token");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }




    /**
     * Sets ad_source_type for one campaign and returns the rows changed: 0 when the id is unknown
     * or the update fails.
     */
    public int updateAdSourceType(String adId, int adSourceType){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ad_source_type", Integer.valueOf(adSourceType));
        int i = 0;
        try{
            i = db.update("campaign_details", cv, "campaign_id=?", new String[]{adId});
            FirebaseCrashlytics
                    .getInstance()
                    .log("E/TAG:   DatabaseManager.updateAdSourceType: db.update | table:campaign_details "+cv.toString()+ " where campaign_id = "+adId);
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;

    }
    /**
     * logId must be an integer string: parseInt runs before the update and throws
     * NumberFormatException otherwise, so "7" works and "7a" throws. The update is not wrapped in
     * a try.
     */
    public void updateCampaignActiveTime(String fromTime, String toTime, String logId){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("active_from_time", fromTime);
        cv.put("active_to_time", toTime);
        int campaignActiveId = Integer.parseInt(logId);

        db.update("campaign_active_time", cv, "id=?", new String[]{String.valueOf(campaignActiveId)});

        FirebaseCrashlytics
                .getInstance()
                .log("E/TAG:   DatabaseManager.updateCampaignActiveTime: db.update | table:campaign_active_time "+cv.toString()+ " where id = "+logId);
    }

    /**
     * Sets image and campaign download status to the same value and returns the rows changed. A
     * status other than "1" adds a diagnostic ring row. status must not be null: the update runs,
     * then status.equals throws.
     */
    public int updateCampaignAndImageDownloadStatus(String campaignId, String status, String fromWhere) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("image_download_status", status);
        values.put("campaign_download_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   db.update. table:campaign_details. " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        if (!status.equals("1")){
            // log last status for failed campaign for debugging purposes
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug",
                    "debug",
                    "3625",
                    "0",
                    "0",
                    System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "D status: "+status+". updateCampaignAndImageDownloadStatus: "+ campaignId +". " + fromWhere
                    );
        }

        return i;
    }

    /**
     * Sets video and campaign download status together and stores the checksum flag in
     * ad_source_type, the column the pickers map with setAdSourceType. Returns the rows changed. A
     * status other than "1" adds a diagnostic ring row; a null status throws at equals after the
     * update.
     */
    public int updateCampaignAndVideoDownloadStatus(String campaignId, String status, int videoCheckSumCorrect, String fromWhere) {
        Log.d(logTag, "updateCampaignAndVideoDownloadStatus. "+campaignId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_download_status", status);
        values.put("campaign_download_status", status);
        values.put("ad_source_type", Integer.valueOf(videoCheckSumCorrect));
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   updateCampaignAndVideoDownloadStatus. table: campaign_details: " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        if (!status.equals("1")){
            // log last status for failed campaign for debugging purposes
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug",
                    "debug",
                    "3625",
                    "0",
                    "0",
                    System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "D status: "+status+". updateCampaignAndVideoDownloadStatus: "+ campaignId +". " + fromWhere
            );
        }

        return i;
    }

    /**
     * Points every assignment row with this mobile number at the campaign and returns how many
     * changed; 0 means none. Errors are not caught.
     */
    public int updateCampaignAssignment(String msisdn, String campaignId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        int i = 0;

        cv.put("campaign_id", campaignId);

        i = db.update("campaign_assignment", cv, "mobile_number=?", new String[]{msisdn});

        FirebaseCrashlytics
                .getInstance()
                .log("E/TAG:   DatabaseManager.updateCampaignAssignment: db.update | table:campaign_assignment "+cv.toString()+ " where mobile_number = "+msisdn);



        return i;
    }

    /**
     * Overwrites server-supplied fields of an existing row; download statuses, play counters,
     * last_played_time and survey response are not in the values, so local play state survives.
     * Returns the rows changed, 0 when no row has the id or the update fails.
     */
    public int updateCampaignDetails(CampaignDetailsDTO cd, String campaignId) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campaign_name", cd.getCampaignName());
        values.put("image_download_url", cd.getImageDownloadUrl());
        values.put("image_name", cd.getImageName());
        values.put("image_download_status", cd.getImageDownloadStatus());
        values.put("video_download_url", cd.getVideoDownloadUrl());
        values.put("video_name", cd.getVideoName());
        values.put("default_point", cd.getDefaultPoint());
        values.put("video_checksum", cd.getCheckSum());
        values.put("resource_id", cd.getResourceId());
        values.put("campaign_type_id", cd.getCampaignTypeId());
        values.put("campaign_price", cd.getCampaignPrice());
        values.put("max_ring_per_device", Integer.valueOf(cd.getMaxRingPerDevice()));
        values.put("campaign_survey", cd.getCampaignSurvey());
        values.put("campaign_survey_link", cd.getCampaignSurveyLink());
        values.put("campaign_survey_type", Integer.valueOf(cd.getCampaignSurveyType()));
        values.put("file_popup", cd.getFilePopup());
        values.put("file_bg", cd.getFileBg());
        values.put("enddate", cd.getEnddate());
        values.put("vast_creative_id", cd.getVastCreativeId());
        values.put("interval", Integer.valueOf(cd.getInterval()));
        values.put("load_interval", Integer.valueOf(cd.getLoadInterval()));
        values.put("week_time_period", cd.getWeekTimePeriod());
        values.put("opt_rules", cd.getOptRules());
        values.put("server_maintain_id", Integer.valueOf(cd.getServerMaintainId()));
        values.put("media_checksum_popup", cd.getCheckSumPopup());
        values.put("media_checksum_bg", cd.getCheckSumBg());
        values.put("server_sending_time", Long.valueOf(cd.getServerSendingTime()));
        values.put("c_rownum", Integer.valueOf(cd.getCRownum()));
        values.put("master_campaign", cd.getMasterCampaign());

        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG:   updateCampaignDetails. table:campaign_details : " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return i;
    }

    /**
     * Sets campaign_download_status alone and returns the rows changed. Unlike the combined
     * updates it tolerates a null status: no diagnostic row is written for null, while other
     * values than "1" add one.
     */
    public int updateCampaignDownloadStatus(String campaignId, String status, String fromWhere) {
        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        crashInstance.log("E/TAG:   updateCampaignDownloadStatus. status: " + status + ". campaign: " + campaignId);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campaign_download_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG:   updateCampaignDownloadStatus. table: campaign_details " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        if (status != null && !status.equals("1")){
            // log last status for failed campaign for debugging purposes
            General.app().getDbManager().insertCampaignRingLogTest(
                    "debug",
                    "debug",
                    "3625",
                    "0",
                    "0",
                    System.currentTimeMillis(),
                    String.valueOf(50007000),
                    "D status: "+status+". updateCampaignDownloadStatus: "+ campaignId +". " + fromWhere
            );
        }

        return i;
    }
    /**
     * Updates last_played_time in the table only; the Hawk "LastPlayedTime" key, which
     * resetCampaignDailyCounter reads, keeps its old value.
     */
    public void updateCampaignLastPlayedTime(String campaignId, long currentTime){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("last_played_time", currentTime);
        try {
            db.update("campaign_details", cv, "campaign_id=?", new String[]{campaignId});
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // UPDATE `campaign_details` SET last_status=? where campaign_id=?
    public void updateCampaignLastStatus(String campaignId, double d){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            db.execSQL("UPDATE campaign_details SET last_status=? where campaign_id=?", new String[]{Double.toString(d), campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignLastStatus. campaignId: " + campaignId);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        Hawk.put("LastStatus"+campaignId, d);
    }

    /**
     * Sets sync_status of one ring row by id; once it is not "0", the row leaves getCampaignLog,
     * RingLogCheckCampaignPrice, isRpSync and isUnSyncPointExist. Failures are recorded.
     */
    public void updateCampaignLogSyncSuccess(String ringId, String syncSatus){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sync_status",syncSatus);
        Log.d(logTag, "updateCampaignLogSyncSuccess: Test");
        try{
            db.update("campaign_ring_log", cv, "id=?", new String[]{ringId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignLogSyncSuccess | syncStatus: "+ syncSatus + " | local ring id: " + ringId);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Records one play: increments played, daily and reset counters and stamps last_played_time in
     * milliseconds, then raises the Hawk daily counter by one and sets Hawk LastPlayedTime to the
     * same instant. With row and Hawk counters at 2 both become 3. The Hawk writes run even if the
     * SQL failed.
     */
    public void updateCampaignPlayedCount(String campaignId) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ct = System.currentTimeMillis(); //currentTimeMillis
        try{
            db.execSQL("UPDATE campaign_details SET campaign_played_count = campaign_played_count+1, campaign_daily_counter = campaign_daily_counter+1, reset_counter=reset_counter+1, last_played_time=? where campaign_id=?", new String[]{String.valueOf(ct),campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignPlayedCount. campaignId: " + campaignId);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

        Hawk.put("DailyCounter" + campaignId, Hawk.get("DailyCounter" + campaignId, 0)+1);
        Hawk.put("LastPlayedTime"+campaignId, ct);
    }

    /**
     * Same SQL as updateCampaignPlayedCount without the Hawk writes. The pickers call it when Hawk
     * is already ahead, so raising Hawk again would keep the two counters apart.
     */
    public void updateCampaignPlayedCountOnlyDB(String campaignId) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ct = System.currentTimeMillis(); //currentTimeMillis
        try{
            db.execSQL("UPDATE campaign_details SET campaign_played_count = campaign_played_count+1, campaign_daily_counter = campaign_daily_counter+1, reset_counter=reset_counter+1, last_played_time=? where campaign_id=?", new String[]{String.valueOf(ct),campaignId});
            FirebaseCrashlytics.getInstance().log("E/TAG:   updateCampaignPlayedCount. campaignId: " + campaignId);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Sets ringtone_download_status for one campaign and returns the rows changed, 0 on failure or
     * an unknown id.
     */
    public int updateCampaignRingtoneDownloadStatus(String campaignId, String status) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        int i = 0;

        crashInstance.log("E/TAG:   Ringtone download success with campaign id : " + campaignId + " setting status to " + status);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ringtone_download_status", status);

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG:   DatabaseManager.updateCampaignRingtoneDownloadStatus: db.update | table:campaign_details " + values.toString() + " where campaign_id = " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Sets campaign_status and returns the rows changed. The pickers that test it require "0", so
     * another value takes the campaign out of their results.
     */
    public int updateCampaignStatus(String campaignId, String status) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campaign_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   db.update. table:campaign_details. "+values.toString()+" where campaign_id = "+campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;
    }
    /**
     * Sets video_download_status alone; fetchCampaignDetailsDownloaded and
     * fetchCampaignDetailsToDownload filter on it, whereas the pickers filter on
     * campaign_download_status.
     */
    public int updateCampaignVideoDownloadStatus(String campaignId, String status) {
        Log.d(logTag, "updateCampaignVideoDownloadStatus. "+campaignId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_download_status", status);
        int i = 0;

        try {
            i = db.update("campaign_details", values, "campaign_id=?", new String[]{campaignId});
            FirebaseCrashlytics.getInstance().log(
                    "E/TAG:   DatabaseManager.updateCampaignVideoDownloadStatus : db.update | table:campaign_details : "+values.toString()+ " where campaign_id = "+campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Stores the click value; getSurveyClickedStatus returns it and isSurveyClicked treats exactly
     * 1 as clicked. Failures are recorded.
     */
    public void updateSurveyClicked(String campaignId, int clickValue) {
        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("campaign_survey_link_clicked", Integer.valueOf(clickValue));

        try {
            db.update("campaign_details", cv, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG: updateSurveyClicked: db.update | table:campaign_details.campaign_survey_link_clicked:" + cv.toString() + " where campaign_id is " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Stores the response text; storing "" or "null" makes getSurveyUserResponse return null and
     * isSurveyScored false.
     */
    public void updateSurveyUserResponse(String campaignId, String responseValue) {
        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("campaign_survey_response", responseValue);

        try {
            db.update("campaign_details", cv, "campaign_id=?", new String[]{campaignId});
            crashInstance.log("E/TAG: updateSurveyUserResponse: db.update | table:campaign_details.campaign_survey_response:" + cv.toString() + " where campaign_id is " + campaignId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Updates the user_details row whose id equals Data.getId(), the id fetchUserInfo filled in.
     * If no row has that id nothing changes, and the discarded update count is the only sign.
     * Failures are logged with the user's email and name, then recorded.
     */
    public void updateUserInfo(UserInfo Data) {

        FirebaseCrashlytics crashInstance = FirebaseCrashlytics.getInstance();

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("user_id", Integer.valueOf(Data.getUserId()));
        cv.put("firstname", Data.getFirstName());
        cv.put("lastname", Data.getLastName());
        cv.put("education", Data.getEducation());
        cv.put("day", Data.getDay());
        cv.put("month", Data.getMonth());
        cv.put("year", Data.getYear());
        cv.put("gender", Data.getGender());
        cv.put("email", Data.getEmail());
        cv.put("password", Data.getPassword());
        cv.put("mobile", Data.getMobile());
        cv.put("phone", Data.getPhone());
        cv.put("address", Data.getAddress());
        cv.put("address2", Data.getAddress2());
        cv.put("postalcode", Data.getPostalCode());
        cv.put("city", Data.getCity());
        cv.put("state", Data.getState());
        cv.put("country", Data.getCountry());
        cv.put("token", Data.getToken());
        cv.put("occupation", Data.getOccupation());

        try {
            db.update("user_details", cv, "id=?", new String[]{String.valueOf(Data.getId())});
        } catch (Exception e) {
            crashInstance.log("E/TAG: updateUserInfo | userinfo could not updated: " + Data.getUserId() + " : " + Data.getEmail() + " : " + Data.getFirstName() + " " + Data.getLastName());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
