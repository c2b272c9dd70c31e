/*
 * Keeps daily per-reason counters in Hawk storage. ReturnCounter increments the counter for a tag.
 * Before that, it zeroes every counter if the calendar day has moved on since the last increment.
 * resetCounters writes one summary log row of the old totals before it clears them.
 * buildCounterSummary and getCounterLabel map each tag to a three-letter label through parallel
 * arrays whose order must match. getTimeString turns a timestamp string into a relative phrase for
 * the default locale.
 */
package com.vv.monetizationsdk.helper;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.util.General;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class GeneralHelper {
    private static String TAG = GeneralHelper.class.getName();

    /**
     * Returns the tag's count after this call. Any exception from the day check or the reset is
     * swallowed, so the increment still happens. A tag outside the known list gets its own
     * counter, but its label is null.
     */
    public static int ReturnCounter(String tag, boolean enableLog) {
        Log.d(TAG, "ReturnCounter: type: " + tag);

        // clear the counters once a new day has started
        try {
            long currentTimeNano = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentTimeNano);

            long lastUpdatedTime = Hawk.get("" + "", (long) 0);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(lastUpdatedTime);

            boolean clearCounter = false;

            // A stored time of 0 means there was no earlier increment, so nothing is cleared. For
            // example, a last update on day 200 and now day 201 of the same year clears the
            // counters, but a clock that has moved backwards never does.
            if (lastUpdatedTime != 0 && (cal.get(Calendar.YEAR) > cal2.get(Calendar.YEAR) || (cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) > cal2.get(Calendar.DAY_OF_YEAR))))
                clearCounter = true;
            if (clearCounter)
                resetCounters();


            Log.d(TAG, "ReturnCounter: lastUpdatedTime: " + lastUpdatedTime);

        } catch (Exception ignored) {

        }

        // A missing counter reads as 0, so the first call for a tag returns 1.
        int counter = Hawk.get("NotificationReturnCounter" + tag, 0);
        counter += 1;
        Hawk.put("NotificationReturnCounter" + tag, counter);
        Log.d(TAG, "ReturnCounter: " + tag + " : " + Hawk.get("NotificationReturnCounter" + tag, 0));
        // Stamped after the increment, so the next call compares its day against this call's day.
        Hawk.put("", System.currentTimeMillis());

        Log.d(TAG, getCounterLabel(tag) + ": " + counter);

        // The debug row carries the same label and count as the log line above.
        if (enableLog) {
            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", System.currentTimeMillis(), String.valueOf(50007000), "returnCounter, " + getCounterLabel(tag) + ": " + counter);
        }

        return counter;
    }

    /**
     * Joins "LABEL: count " for every tag, for example "APS: 2 NTS: 0 ...". Returns null when
     * every count is zero, so no report is logged.
     */
    private static String buildCounterSummary() {
        String[] tags = {"AppSwitch", "NotificationsSwitch", "SbnNull", "TimeCheckerIsOn", "NotificationMessageContentIsNull", "HasEveryPermission", "ForegroundAdsIsOn", "NotificationVisibleToUser", "oCampaignIsNull", "oCampaignIsNull2", "FromMessageIsNull", "RingerCheck", "PermissionCheck", "Has60SecRule", "ServiceIsRunning", "StartServiceCrash", "NotificationInProcess", "NotificationInProcess2", "DeviceInPortrait", "ReturnUP"};
        String[] labels = {"APS", "NTS", "SBN", "TCO", "MCN", "HEP", "FAO", "NVU", "CIN", "CI2", "FMN", "RNC", "PRC", "H6R", "RIS", "SSC", "NIP", "NI2", "DIP", "UPR"};
        String counterReportString = "";
        int total = 0;

        for (int i = 0; i < tags.length; i++) {
            if (counterReportString.equals(""))
                counterReportString = "";
            total += Hawk.get("NotificationReturnCounter" + tags[i], 0);
            counterReportString += labels[i] + ": " + Hawk.get("NotificationReturnCounter" + tags[i], 0) + " ";
        }
        if (total > 0)
            return counterReportString;

        return null;
    }

    /**
     * Linear search of the parallel arrays. Returns null when the tag is not listed.
     */
    private static String getCounterLabel(String tag) {
        String[] tags = {"AppSwitch", "NotificationsSwitch", "SbnNull", "TimeCheckerIsOn", "NotificationMessageContentIsNull", "HasEveryPermission", "ForegroundAdsIsOn", "NotificationVisibleToUser", "oCampaignIsNull", "oCampaignIsNull2", "FromMessageIsNull", "RingerCheck", "PermissionCheck", "Has60SecRule", "ServiceIsRunning", "StartServiceCrash", "NotificationInProcess", "NotificationInProcess2", "DeviceInPortrait", "ReturnUP"};
        String[] labels = {"APS", "NTS", "SBN", "TCO", "MCN", "HEP", "FAO", "NVU", "CIN", "CI2", "FMN", "RNC", "PRC", "H6R", "RIS", "SSC", "NIP", "NI2", "DIP", "UPR"};
        String label = null;
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(tag))
                label = labels[i];
        }
        return label;
    }

    /**
     * The summary must be built before the counters are zeroed. Otherwise its total would be 0 and
     * nothing would be logged.
     */
    private static void resetCounters() {
        // İlk logu gönder
        String log = buildCounterSummary();
        long timeInMillis = System.currentTimeMillis();

        if (log != null)
            General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0", "0", timeInMillis, String.valueOf(50007000), log);
        // tüm counterları sıfırla
        String[] tags = {"AppSwitch", "NotificationsSwitch", "SbnNull", "TimeCheckerIsOn", "NotificationMessageContentIsNull", "HasEveryPermission", "ForegroundAdsIsOn", "NotificationVisibleToUser", "oCampaignIsNull", "oCampaignIsNull2", "FromMessageIsNull", "RingerCheck", "PermissionCheck", "Has60SecRule", "ServiceIsRunning", "StartServiceCrash", "NotificationInProcess", "NotificationInProcess2", "DeviceInPortrait", "ReturnUP"};
        for (int i = 0; i < tags.length; i++) {
            // Only the listed tags are zeroed. Counters for unlisted tags keep growing across
            // days.
            Hawk.put("NotificationReturnCounter" + tags[i], 0);
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and formats it relative to now in the default locale,
     * such as "3 hours ago".
     */
    public static String getTimeString(String time) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // If parsing fails, the error is reported and date keeps the current time, so the
            // result describes the present moment.
            date = sdf.parse(time);
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        String friendlyTimestamp;
        try {
            PrettyTime pt = new PrettyTime(Locale.getDefault());
            friendlyTimestamp = pt.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // Fallback when PrettyTime throws: the date is moved back one day and shown in the
            // short date style of the default locale.
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(date);
            calendarTemp.add(Calendar.DAY_OF_MONTH, -1);
            date = calendarTemp.getTime();
            DateFormat DateformatTemp = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());

            friendlyTimestamp = DateformatTemp.format(date);

        }

        return friendlyTimestamp;
    }
}
