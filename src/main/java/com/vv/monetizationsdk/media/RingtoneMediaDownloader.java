/*
 * Downloads a campaign's ringtone over HTTP GET into a ringtones folder under external storage,
 * and can register that file with the platform media store as a ringtone. downloadMedia resolves
 * the target with fileInside and streams the response to disk. Only when the copy finishes without
 * an IOException does it mark the campaign's ringtone as downloaded in the database created by the
 * constructor. setRingtoneContentUri builds the same path from the campaign's ringtone name, so it
 * describes the file that downloadMedia writes.
 */
package com.vv.monetizationsdk.media;

import android.app.Service;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.db.DatabaseManager;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RingtoneMediaDownloader {

    private CampaignDetailsDTO campaign;
    private DatabaseManager database;
    private static final String logTag = RingtoneMediaDownloader.class.getName();
    private Service service;
    /**
     * Holds the connection's response stream, assigned and closed within downloadMedia.
     */
    private InputStream inputStream;

    /**
     * Keeps the service for its content resolver in setRingtoneContentUri; the cast to General
     * fails if the service's application is any other class.
     */
    public RingtoneMediaDownloader(CampaignDetailsDTO campaign, Service service) {
        this.service = service;
        this.campaign = campaign;
        General contextApp = (General) service.getApplicationContext();
        database = new DatabaseManager(contextApp.getContext());
    }

    public void downloadMedia() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        try {
            Log.d(logTag, "Ringtone media download attempt" + ": " + campaign.getRingtoneDownloadUrl());
            URL url = new URL(campaign.getRingtoneDownloadUrl());
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            // The same directory string is rebuilt in setRingtoneContentUri, so both methods must
            // change together.
            String directoryPath = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/ringtones/";
            Log.d(logTag, "Downloading ringtone with name : " + campaign.getRingtoneName());
            File fileDir = new File(directoryPath);
            String ringtoneName = campaign.getRingtoneName();
            // A name whose canonical path escapes the ringtones directory throws here, skipping
            // the download and the status update.
            File file = fileInside(fileDir, ringtoneName);

            FileOutputStream fileOutput = new FileOutputStream(file);
            inputStream = connection.getInputStream();

            byte[] buffer = new byte[1024];
            int bufferLength = 0;


            // Copies in 1 KB chunks until end of stream; the downloaded status "1" is written only
            // after this loop and both closes succeed.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();
            inputStream.close();
            // mark the ringtone as downloaded.
            database.updateCampaignRingtoneDownloadStatus(campaign.getCampaignId(), "1");

        } catch (IOException e) {
            // On failure the ringtone status is left unchanged; the error is only logged and
            // recorded.
            crashlytics.log("E/TAG:   Error Downloading ringtone media file : " + campaign.getRingtoneDownloadUrl() + " | " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same canonical-prefix check as the image downloader: "../x.mp3" resolves outside the
     * ringtones folder and throws IOException.
     */
    private static File fileInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid ringtone file name: " + name);
        }
        return file;
    }

    /**
     * Builds a media-store row for the ringtone file and inserts it; the file is not checked for
     * existence first.
     */
    public void setRingtoneContentUri() {
        String directoryPath = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/ringtones/";
        File newringtoneFullFilePath = new File(directoryPath, campaign.getRingtoneName());
        Log.d(logTag, "New ring ringtone path : " + newringtoneFullFilePath);
        Uri uri;
        Log.d(logTag, "setRingtoneContentUri : " + newringtoneFullFilePath);
        ContentValues values = new ContentValues();
        // Points the entry at the file through its absolute path in the DATA column.
        values.put(MediaStore.MediaColumns.DATA, newringtoneFullFilePath.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Ringpara - " + campaign.getCampaignName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "Ringpara");
        // Flags the entry as a ringtone so it is offered among ringtones.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.TRUE);

        //Insert it into the database
        uri = MediaStore.Audio.Media.getContentUriForPath(newringtoneFullFilePath.getAbsolutePath());
        Log.d(logTag, "uri : " + uri);
        // The returned Uri, which may be null if the insert fails, is only logged and is neither
        // returned nor stored.
        Uri newUri = service.getContentResolver().insert(uri, values);
        Log.d(logTag, "New generated path : " + newUri);
        Log.d(logTag, "New ringtone generated path : " + newUri);
    }

}
