/*
 * Handles the media of a single campaign. download fetches its video into a fixed folder on
 * external storage. downloadMedia then compares the file's SHA-1 with the checksum stored on the
 * campaign, and on a match checks for missing files, reports the download to the server on a new
 * thread and marks the campaign and video as downloaded in the database. A checksum mismatch sets
 * both statuses to "0" instead, and a missing file sets the "db_version" preference to "-1" and
 * stops. syncDownloadStatus can also be called alone to repeat only the server report.
 */
package com.vv.monetizationsdk.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.helper.NotificationHelperClass;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.wsconnector.POSTHttpConnector;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class VideoMediaDownloader {

    private static final String logTag = "com.vv.monetizationsdk.media.a";

    private String mPath;
    private String videoName;
    private Context mContext;
    private CampaignDetailsDTO mCampaignDetail;
    private String campaignId;
    /**
     * download sets this before its wait loop on the same thread, so the loop finds it true and
     * returns at once.
     */
    boolean finished = false;

    VideoMediaDownloader(CampaignDetailsDTO campaignDetailsDTO, Context context) {
        mCampaignDetail = campaignDetailsDTO;
        // The context argument is not kept; mContext is the application object returned by
        // General.app().
        mContext = General.app();
        // Every file lives in this folder under the campaign's video name; download and
        // checksumMatches both build the path from mPath plus that name.
        mPath = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/videos/";
        videoName = mCampaignDetail.getVideoName();
        campaignId = mCampaignDetail.getCampaignId();
        Log.d(logTag, "VideoMediaDownloader: amazonDownloader");
    }

    /**
     * Streams the file through SHA-1 in 1 KB chunks and returns the digest as lower-case hex, 40
     * characters. Any failure, a missing file included, is recorded and returns "" instead of
     * throwing, and the finally block closes the stream in either case.
     */
    private static String computeSha1(String filepath) {
        InputStream inputStream = null;
        try {
            Log.d(logTag, "sha1 filepath : " + filepath);
            String ret = "";
            inputStream = new FileInputStream(filepath);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            int numRead = 0;
            // read returns -1 at end of stream; the numRead > 0 check skips that final call and
            // any empty read.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            ret = bytesToHex(digest.digest());
            return ret;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
            return "";
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes when the server checksum equals the local SHA-1 ignoring case, or when the server
     * value is the word "false". If the campaign has no checksum and hashing fails, both sides are
     * "" and it also passes.
     */
    private boolean checksumMatches() {
        String checkSumFromServer = "";
        if (mCampaignDetail != null && mCampaignDetail.getCheckSum() != null) {
            checkSumFromServer = mCampaignDetail.getCheckSum().trim();
        }
        String checkSumFromSDCard = "";
        Log.d(logTag, "checksumMedia: FILE " + videoName + "mPath =" + mPath);
        checkSumFromSDCard = computeSha1(mPath + videoName).trim();
        Log.d(logTag, "downloadMedia. checkSumFromServer " + "media of campaign: " + campaignId + ", is: " + checkSumFromServer);
        Log.d(logTag, "downloadMedia. checkSumFromSDCard " + "media of campaign: " + campaignId + ", is: " + checkSumFromSDCard);
        return checkSumFromServer.equalsIgnoreCase(checkSumFromSDCard) ||
                checkSumFromServer.equalsIgnoreCase("false");
    }

    /**
     * Adding 0x100 to the unsigned byte always gives three hex digits, and substring(1) drops the
     * leading 1 while keeping the zero pad. For example, 0x0a gives 10+256=266, which is "10a" and
     * then "0a", while -1 gives 255+256=511, which is "1ff" and then "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte byt : bytes) {
            sb.append(Integer.toString((byt & 0xff) + 0x100, 16).substring(1));
        }
        Log.d(logTag, "sha1 value: " + sb);
        return sb.toString();
    }

    /**
     * Example: "promo.mp4" or "promo.MP4" gives type 1, while "promo.webm" gives type 2. Both the
     * campaign and video status are then set to "1".
     */
    private void updateDownloadStatus() {
        int campaignTypeId;
        // Determine the video campaignType.
        if (MimeTypeMap.getFileExtensionFromUrl(videoName).equalsIgnoreCase("mp4")) {
            campaignTypeId = 1;
        } else {
            campaignTypeId = 2;
        }

        General.app().getDbManager().
                updateCampaignAndVideoDownloadStatus(campaignId,
                        "1", campaignTypeId, "VideoMediaDownloader. downloadMedia()");
    }

    /**
     * The URL is opened twice: the first connection only supplies a content length for logging,
     * and the second supplies the data, copied in 8 KB blocks. Any IOException, including
     * FileNotFoundException, returns false. Bytes already written stay in the file, and
     * checksumMatches then judges them.
     */
    private static boolean downloadFile(String url, File outputFile) {
        Log.d(logTag, "downloadFile: url = " + url + " outputfile =" + outputFile);
        try {
            URL u = new URL(url);
            URLConnection c = u.openConnection();
            int contentLengthKnown = c.getContentLength();

            DataInputStream stream = new DataInputStream(u.openStream());

            DataOutputStream fos = new DataOutputStream(new FileOutputStream(
                    outputFile));
            byte[] buffer = new byte[8192];
            Log.d(logTag, "downloadFile: " + buffer.length);
            Log.d(logTag, "downloadFile: " + contentLengthKnown);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            stream.close();
            fos.flush();
            fos.close();
            fos = null;
            Log.d(logTag, "downloadFile: " + contentLengthKnown);
            Log.d(logTag, "downloadFile: " + buffer.length);
            return true;

        } catch (FileNotFoundException e) {
            Log.d(logTag, "downloadFile: ERROR 1");
            return false;
        } catch (IOException e) {
            Log.d(logTag, "downloadFile: ERROR 2");
            return false;
        }
    }

    private boolean hasMissingFile() {
        return General.app().getDbManager().campaignHasMissingFile(campaignId);
    }

    /**
     * The notification body is the "notification" value from the campaign's opt rules when that is
     * non-empty; otherwise it is the content string formatted with the campaign price.
     */
    private void sendSurveyNotification() {
        NotificationHelperClass notificationHelperClass = new NotificationHelperClass(General.app().getContext());
        notificationHelperClass.setIntent(new Intent());
        notificationHelperClass.setCHANNEL_NAME("SurveyNotificationChannel");
        notificationHelperClass.setCHANNEL_ID("SurveyNotificationChannel");
        String notification = AppUtil.searchInOptRulesForStringWithSpace(mCampaignDetail.getOptRules(),
                "notification", false);


        if (!notification.equals("")) {
            notificationHelperClass.sendNotification(General.app().getContext().getString(R.string.survey_notification_title),
                    notification);
        }else {
            String text = General.app().getContext().getString(R.string.survey_notification_content,
                    this.mCampaignDetail.getCampaignPrice());
            notificationHelperClass.sendNotification(General.app().getContext().getString(R.string.survey_notification_title),
                    text);
        }
    }
    /**
     * The file is requested from a fixed base path plus the video name, passed through
     * General.url; getVideoDownloadUrl is only logged. If the empty file cannot be created, the
     * IOException escapes unchecked through sneakyThrow, and in the starter it lands in its catch
     * block.
     */
    public void download(){
        Object finisLock = new Object();
        TransferNetworkLossHandler.getInstance(mContext);
        File file = new File(mPath,mCampaignDetail.getVideoName());

        Log.d(logTag, "amazonDownloader: TransferUtility built : ");
        Log.d(logTag, "amazonDownloader: TransferUtility mCampaignDetail.getVideoDownloadUrl() :  " + mCampaignDetail.getVideoDownloadUrl());
        String s=General.url("https://videos.example/public/assets/uploaded/media/1/"+mCampaignDetail.getVideoName());
        if(!file.exists()){
            try {
                file.createNewFile();
                Log.d(logTag,"File Created = "+file.toString());
            } catch (IOException e) {
                throw sneakyThrow(e);
            }

        }
        Log.d(logTag,"amazonDownloader: TEST"+s+file);
        boolean success=downloadFile(s,file);
        // Both branches set finished the same way, so the download result has no effect beyond
        // what the file now holds.
        if(success) {
            synchronized (finisLock) {
                finished = true;

                finisLock.notifyAll();
            }
        }
        else if (!success){
            synchronized (finisLock) {
                finished = true;

                finisLock.notifyAll();
            }

        }
        synchronized (finisLock) {
            while(!finished) {
                try {
                    finisLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A video name of the literal string "null" means no download and no missing-file check. The
     * checksum result then stays true, so the status update and server sync still run.
     */
    void downloadMedia() {
        // Crashlytics
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        boolean checkSumMatches = true;

        Log.d(logTag, "downloadMedia: " + campaignId);

        if (!mCampaignDetail.getVideoName().equalsIgnoreCase("null")) {
            download();
            checkSumMatches = checksumMatches();
        }

        // On a mismatch the status becomes "0" with type 0, and the method returns before any sync
        // or success status update.
        if (checkSumMatches == false) {
            General.app().getDbManager().
                    updateCampaignAndVideoDownloadStatus(campaignId, "0", 0,
                            "VideoMediaDownloader. downloadMedia(). " +
                                    "video checksum.");
            firebaseCrashlytics.log("E/TAG: Checksum. " +
                    "downloadMedia. Checksum for the media " +
                    "file failed after download. Its campaign " +
                    "and video download status will be 0. campaign_id: " + campaignId);
            FirebaseCrashlytics.getInstance().recordException(
                    new Exception("downloadMedia. Checksum for the media " +
                            "file failed after download for the campaign: " + campaignId));
            Log.d(logTag,"downloadMedia. Checksum between server " +
                    "and local files ad is failed for the campaign: " + campaignId+". downloadSystem.");

            return;
        } else {
            Log.d(logTag, "Checksum. downloadMedia. " +
                    "Checksum is successful: " + campaignId);
            Log.d(logTag,"downloadMedia. Checksum between server " +
                    "and local files ad is successful for the campaign: " + campaignId+". downloadSystem.");

            // The fixed codes passed here go to the same debug log table the starter writes to.
            if (!videoName.equals("")) {
                General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625",
                        "0", "0", System.currentTimeMillis(),
                        String.valueOf(50007000), "Downloaded media: " + videoName);
            }

            boolean hasMissingFile = false;

            // Nothing is downloaded when the campaign has no video, so only check
            // for missing files otherwise.
            if (!mCampaignDetail.getVideoName().equalsIgnoreCase("null")){
                hasMissingFile = hasMissingFile();
            }

            if (hasMissingFile) {
                Log.d(logTag, "Checksum. " +
                        "downloadMedia. " +
                        "This campaign has a missing file, so its campaign and video " +
                        "download status will be 0: " + campaignId);
                Log.d(logTag,"downloadMedia. This " +
                        "campaign has a missing file: " + campaignId+". downloadSystem.");

                // commit writes the preference synchronously before returning, unlike the apply
                // used by the starter, and the campaign keeps its current status.
                SharedPreferences.Editor editor = General.app().getSharedPreferences("db_version", Context.MODE_PRIVATE).edit();
                editor.putString("db_version", "-1");
                editor.commit();
                return;
            } else {
                // The server report runs on its own thread, so updateDownloadStatus below does not
                // wait for the network reply.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        syncDownloadStatus();
                    }
                };
                thread.start();


            }

            updateDownloadStatus();

            // Send the survey notification if it is a survey.
            if (mCampaignDetail.getCampaignTypeId().equals("91")) {
                sendSurveyNotification();
            }

            return;
        }
    }

    /**
     * Sends the token, resource id, device id and campaign id as a POST to the sync URL with the
     * stored user id appended. The reply is only logged, and no local status changes here.
     */
    void syncDownloadStatus() {
        Log.d(logTag,"downloadMedia. This " +
                "campaign has no missing file: " + campaignId+". downloadSystem.");

        Log.d(logTag, "Checksum. " +
                "downloadMedia. " +
                "This campaign's files are all downloaded, so its campaign " +
                "and video download status will be 1: " + campaignId);

        Log.d(logTag, "Checksum. " +
                "downloadMedia. " +
                "Update " +
                "all for: " + campaignId);

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("secret",
                General.app().getToken()));
        nameValueParams.add(new BasicNameValuePair("resource_id",
                mCampaignDetail.getResourceId()));
        nameValueParams.add(new BasicNameValuePair("device_id",
                General.app().getDeviceId_2()));
        nameValueParams.add(new BasicNameValuePair("campaign_id",
                campaignId));

        // Mark this campaign as downloaded at the database.
        String jsonString =
                new POSTHttpConnector(mContext.getString(R.string.url_sync_download_status) + "/" + AppUtil.getUserInfoFromPref("user_id"),

                        nameValueParams,
                        3).invokeWebService();

        Log.d(logTag, "downloadStatusChecker 1: " + jsonString);

        Log.d(logTag,"Download status update at the database." +
                " resource_id: " + mCampaignDetail.getResourceId() +
                ". device_id: " + General.app().getDeviceId_2() +
                ". campaign_id: " + campaignId);

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)", but the method
        // never returns.
        throw (T) thrown;
    }

}
