/*
 * Downloads a campaign's image over HTTP GET into an images folder under external storage, then
 * checks it by comparing the SHA-1 of the stored file with the checksum carried by the campaign.
 * downloadMedia drives the whole path: connect, resolve the target with fileInside, stream the
 * body to disk, hash it with computeSha1 (which formats bytes through toHexString), and finally
 * write the campaign's image download status through the application's database manager. Status
 * "1" is written only when both checksums are non-empty and equal ignoring case. Every other
 * outcome writes "0", including an IOException during the download.
 */
package com.vv.monetizationsdk.media;

import android.app.Service;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.db.DatabaseManager;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class ImageMediaDownloader {

    /**
     * Supplies the download URL, file name, expected checksum and id used throughout
     * downloadMedia.
     */
    private CampaignDetailsDTO campaign;
    private static final String logTag = ImageMediaDownloader.class.getName();

    /**
     * Casts the service's application context to General, so a service whose application is any
     * other class fails here with a ClassCastException.
     */
    public ImageMediaDownloader(CampaignDetailsDTO campaign, Service service) {
        this.campaign = campaign;
        General contextApp = (General) service.getApplicationContext();
        new DatabaseManager(contextApp.getContext());
    }

    public void downloadMedia() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Both checksums start empty so that an IOException before they are assigned falls into
        // one of the "0" status branches below.
        String checkSumFromServer = "";
        String checkSumFromSDCard = "";
        String filename_image = "";
        String file_path = "";

        try {
            URL url = new URL(campaign.getImageDownloadUrl());
            Log.d(logTag, "ImageMediaDownloader attempt" + ": " + campaign.getImageDownloadUrl());
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.connect();
            // The path ends with "/", so file_path + filename_image passed to computeSha1 names
            // the same file that fileInside resolves.
            file_path = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/images/";
            final InputStream inputStream;
            Log.d(logTag, "Downloading image with name : " + campaign.getImageName());
            File fileDir = new File(file_path);
            filename_image = campaign.getImageName();
            // A name that escapes the images directory makes fileInside throw, which is caught
            // below and ends with status "0".
            File file = fileInside(fileDir, filename_image);

            FileOutputStream fileOutput = new FileOutputStream(file);
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int bufferLength = 0;

            // Copies the response body in 1 KB chunks until read returns -1 at end of stream.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();
            inputStream.close();
            // get checkSum from the server.
            if (campaign != null) {
                // A null checksum leaves checkSumFromServer as "", which later selects the failure
                // branch.
                if (campaign.getCheckSum() != null) {
                    checkSumFromServer = campaign.getCheckSum().trim();
                    Log.d(logTag, "checkSumFromServer" + ": " + checkSumFromServer);
                }
            }
            // create checkSum based from the stored media file in SDCard.
            checkSumFromSDCard = computeSha1(file_path + filename_image).trim();
            // An empty result here means computeSha1 failed to read or hash the file.
            Log.d(logTag, "checkSumFromSDCard" + ": " + checkSumFromSDCard);

            crashlytics.log("E/TAG:   Image downloader url: " + campaign.getImageDownloadUrl() + ". Server checksum: " + checkSumFromServer + ". Device checksum: " + checkSumFromSDCard);

        } catch (IOException e) {
            // The error is logged and recorded, and the method continues on to the status update,
            // where the empty checksums yield "0".
            crashlytics.log("E/TAG:   Error downloading image media file : " + campaign.getImageDownloadUrl() + " | " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // compare checkSum from server and checkSum from SDCard
        if (checkSumFromServer.equals("")) {
            // Runs when the campaign had no checksum or the download threw before it was read.
            General.app().getDbManager().updateCampaignAndImageDownloadStatus(campaign.getCampaignId(), "0", "ImageMediaDownloader. downloadMedia() X");
            crashlytics.log("E/TAG:   checkSumFromServer is empty. campaign_id:" + campaign.getCampaignId());
            FirebaseCrashlytics.getInstance().recordException(new Exception("Checksum failed."));
        } else {
            if (checkSumFromSDCard.equals("")) {
                General.app().getDbManager().updateCampaignAndImageDownloadStatus(campaign.getCampaignId(), "0", "ImageMediaDownloader. downloadMedia() X");
                crashlytics.log("E/TAG:   checkSumFromSDCard is empty. campaign_id:" + campaign.getCampaignId());
                FirebaseCrashlytics.getInstance().recordException(new Exception("Checksum failed."));
            } else {
                // The comparison ignores case because toHexString always produces lowercase hex,
                // while the campaign's checksum may be uppercase.
                if (!checkSumFromServer.equalsIgnoreCase(checkSumFromSDCard)) {
                    General.app().getDbManager().updateCampaignAndImageDownloadStatus(campaign.getCampaignId(), "0", "ImageMediaDownloader. downloadMedia() X");
                    crashlytics.log("E/TAG: Checksum is not equal for campaign_id: " + campaign.getCampaignId());
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Checksum is not equal."));
                } else {
                    Log.d(logTag, "Checksum is equal. Update status in the database.");
                    General.app().getDbManager().updateCampaignAndImageDownloadStatus(campaign.getCampaignId(), "1", "ImageMediaDownloader. downloadMedia() X");
                }
            }
        }


    }

    /**
     * Plain delegate to downloadMedia.
     */
    public void run() {
        downloadMedia();
    }

    /**
     * Resolves name inside dir and rejects it if its canonical path leaves dir; for dir
     * /sd/monetizationsdk/images and name "../a.png", the canonical path /sd/monetizationsdk/a.png
     * lacks the prefix, so an IOException is thrown.
     */
    private static File fileInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath();
        // Appending the separator keeps a sibling such as /sd/monetizationsdk/images2/x from
        // passing the prefix test.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid image file name: " + name);
        }
        return file;
    }

    /*
     * Section for extracting SHA1 string from a File.
     */
    private static String computeSha1(String path) {
        // Streams the file through a SHA-1 digest in 1 KB chunks and returns it as hex; any
        // exception, such as a missing file, is recorded and returns "", which downloadMedia
        // treats as a failed check.
        InputStream inputs = null;
        Log.d(logTag, "sha1 filepath : " + path);
        try {
            inputs = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            int read = 0;
            MessageDigest sha = MessageDigest.getInstance("SHA-1");

            // read starts at 0 so the loop is entered; the final -1 and any zero-length read are
            // skipped by the read > 0 guard.
            while (read != -1) {
                read = inputs.read(buffer);
                if (read > 0) {
                    sha.update(buffer, 0, read);
                }
            }
            return toHexString(sha.digest());

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
            return "";
        } finally {
            // Closes the stream on both the success and failure paths; a close error is only
            // recorded and does not change the returned value.
            if (inputs != null) {
                try {
                    inputs.close();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Concatenates two lowercase hex digits per byte, so a 20-byte SHA-1 digest becomes 40
     * characters.
     */
    private static String toHexString(byte[] bytes) {
        String hex = "";
        for (byte aByte : bytes) {
            // Adding 256 forces three hex digits so dropping the first one keeps a leading zero:
            // byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff".
            int y = (aByte & 0xFF) + 256;
            String hexValueT = Integer.toString(y, 16).substring(1); // returns a substring starting from index 1 and ends at last.
            hex = hex + hexValueT;
        }
        Log.d(logTag, "sha1 value : " + hex);
        return hex;
    }
}
