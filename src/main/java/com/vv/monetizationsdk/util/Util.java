package com.vv.monetizationsdk.util;

import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date, stream, JSON and package helpers of the SDK.
 */
public class Util {

    // the format of date_time/sync_date in the ring log and of the server's last_ring_date
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /* Current hour of the day, "HH" */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH", Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /* Now plus the given number of days */
    public static String getCurrentDateTime(int days) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(daysFromNow(days));
    }

    public static String getCurrentDateTimeWithMilliseconds(int days) {
        return new SimpleDateFormat(DATE_FORMAT + ".SSS", Locale.US).format(daysFromNow(days));
    }

    /**
     * Formats now (millis 0) or a duration in milliseconds; a null format means the default date format.
     */
    public static String getCurrentDateTimeWithFormat(long millis, String format, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(format == null ? DATE_FORMAT : format, locale);
        if (millis == 0) {
            return sdf.format(new Date());
        }
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(millis));
    }

    public static long convertDateStringToTimeMillis(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * A top-level value of a JSON object as text; "" when the text is no JSON object or has no such key.
     */
    public static String extractJSONValue(String json, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /* The key whose value POSTHttpConnector keeps for flags beyond 7 */
    public static String getJSONContainingText(int wsUrlFlag) {
        return "status";
    }

    public static boolean packageExists(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Date daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }
}
