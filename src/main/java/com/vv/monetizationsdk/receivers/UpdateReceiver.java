/*
 * Broadcast receiver with two paths. On boot or power connection it clears the ring log when the
 * database date falls on an earlier day of the year, zeroes three daily experience-point counters
 * when the stored day of month differs, and arms the update alarm if none is pending. For any
 * other action it posts a five-second delayed start of AppServiceStarter when wifi is up or the
 * action is the update alarm, and AppServiceStarter's interval check allows it. It then re-arms
 * the alarm in every case. Each run first writes a debug row to the database log.
 */
package com.vv.monetizationsdk.receivers;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.services.AppServiceStarter;
import com.vv.monetizationsdk.util.AlarmUtil;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * On boot or power connected it resets daily limits and re-arms the update alarm.
 * Otherwise, on wifi or the update alarm, it starts AppServiceStarter.class which calls Sync Service.
 */
@SuppressWarnings("CanBeFinal")
public class UpdateReceiver extends BroadcastReceiver {
	public final static String UPDATE_INTERVAL = "update_interval";

	/**
	 * Computed in int arithmetic and then widened to long: 1000 * 60 * 24 = 1,440,000 ms.
	 */
	public final static long UPDATE_INTERVAL_MILLISEC = (1000 * 60 * 24);//Long >>Miliseconds// update Interval updates every 24 mins
	private static final String TAG = UpdateReceiver.class.getSimpleName();


	@SuppressLint("SimpleDateFormat")
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive: " + context.getPackageName());

		// Returns early unless the package is the named app or the application context is a
		// General instance, since every later step goes through General.app().
		if(!context.getPackageName().equals("com.vv.ringpara") && !(context.getApplicationContext() instanceof General)) return;
		FirebaseCrashlytics fCrashlytics = FirebaseCrashlytics.getInstance();
		// Records the incoming action in the database log before any branching, so every delivery
		// leaves a trace.
		General.app().getDbManager().insertCampaignRingLogTest("debug","debug","3625","0","0",System.currentTimeMillis(),  String.valueOf(50007000),  "UpdateReceiver starts -> " + intent.getAction());

		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
			// Only the two-digit day of the month is kept, e.g. "07", and this is what gets
			// compared with the stored reset date below.
			String dateInString = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
			Log.d(TAG, "onReceive if içi tarih dd    :" + dateInString);
			fCrashlytics.log("E/TAG: Boot Completed: UpdateReceiver Alarm will be set");

			SharedPreferences prefs = General.app().getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
			// The default "0" can never equal a two-digit day, so a first run with no stored value
			// always resets the counters.
			String lastStatus = prefs.getString("lastExpLimitsResetDate", "0");
			Log.d(TAG, "onReceive if içi tarih dd    :" + dateInString + ">>>>>>>  " + lastStatus);
			String dateNow = General.app().getDbManager().dateTest();

			Log.d(TAG, "onReceive: Date from db" + dateNow);
			Log.d(TAG, "onReceive: Date from db" + System.currentTimeMillis());

			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			try {
				// A ParseException is caught below and only skips the ring log deletion; the
				// counter reset and alarm steps still run.
				Date d = sDateFormat.parse(dateNow);
				Log.d(TAG, "onCreate: onReceive: Date from db ::::  " + d.getTime());
				Calendar calendar1 = Calendar.getInstance();
				Calendar calendar2 = Calendar.getInstance();
				calendar2.setTimeInMillis(System.currentTimeMillis());
				calendar1.setTimeInMillis(d.getTime());
				int _day1 = calendar1.get(Calendar.DAY_OF_YEAR);
				int _day2 = calendar2.get(Calendar.DAY_OF_YEAR);

				Log.d(TAG, "onCreate: onReceive: Date from db    " + _day1);
				Log.d(TAG, "onCreate: onReceive: Date from db    " + _day2);
				// Compares day-of-year only. For example, a database day of 40 and today 41
				// deletes the ring log. Across a year boundary (database 365, today 1) the
				// condition is false.
				if (_day2 > _day1) {
					Log.d(TAG, "onCreate: saat farki 1 gunden fazla");
					General.app().getDbManager().insertCampaignRingLogTest("debug","debug","3625","0","0",System.currentTimeMillis(),  String.valueOf(50007000),  "TimeDateChangeReciever : Cihaz başlatıldı. RingLog ile arasında gün farkı olduğundan daily limitler sıfırlandı. ");
					General.app().getDbManager().deleteRingLog();
					Log.d(TAG, "onReceive: delete Ring log çalıştı.");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Runs when the stored date differs from today's day of month, setting the three daily
			// counters back to "0".
			if (!lastStatus.equals(dateInString)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("existedDailyExpPointsCountwatchCampaign", "0");
				editor.putString("existedDailyExpPointsCountnotWatchedCampaign", "0");
				editor.putString("existedDailyExpPointsCountnotWatchedWRVA", "0");
				// commit writes synchronously, so the zeroed counters are on disk before the alarm
				// is checked.
				editor.commit();

				Log.d(TAG, "lastExpLimitsResetDate  :" + lastStatus + prefs.getString(" existedDailyExpPointsCount", "0") + "existedDailyExpPointsCount 0 GELMESI GEREK " + prefs.getString("existedDailyExpPointsCount", "0"));
			} else {
				Log.d(TAG, "tarih aynı olduğundan değişmedi.    :" + dateInString + " == " + lastStatus);
			}

			//burası tekrardan alarm kurmak için
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 30);
			Intent intent2 = new Intent(context, UpdateReceiver.class);
			intent2.setAction("action_alarm_update");
			// FLAG_NO_CREATE returns the existing PendingIntent for this receiver, action and
			// request code 0, or null if none exists, without creating one. A non-null result
			// therefore means the alarm's intent is still registered.
			PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
			//burası debug için
			boolean alarmUp = (pendingIntent2 != null);
			General.app().getDbManager().insertCampaignRingLogTest("debug","debug","3625","0","0",System.currentTimeMillis(),  String.valueOf(50007000),  "UpdateReceiver alarm -> " + (alarmUp ? " up " : " down "));
			//alarm yukarda kapalıysa kur
			if(!alarmUp) {
				// Arms the alarm only when no matching PendingIntent was found, so a reboot that
				// cleared it gets a new one.
				AlarmUtil.setUpdateAlarm(context.getApplicationContext());
			}
			// Stops boot and power events here so they neither trigger a sync nor reach the
			// unconditional setUpdateAlarm call at the end.
			return;
		}
		// Read once, before the delay, so the decision reflects the interval state at receive time
		// rather than five seconds later.
		boolean okForServerCheckingInterval = AppServiceStarter.isOkForServerCheckingInterval();
		Log.d(TAG, "SyncTest : onReceive: isOkForServerCheckingInterval "+okForServerCheckingInterval);
		Log.d(TAG, "onReceive: AppServiceStarter");
		// Needs either wifi or the alarm's own action, and in both cases the interval check must
		// also pass. A wifi change while the interval is not yet due does nothing here.
		if ((AppUtil.isWifi(context) || "action_alarm_update".equals(intent.getAction())) &&
				okForServerCheckingInterval) {
			Log.d(TAG, ": isWifi or (ACTION_ALARM_UPDATE and isOkForServerCheckingInterval)");
			Log.d(TAG, ": isWifi or (ACTION_ALARM_UPDATE and wifi)" + AppUtil.isWifi(context) + "Alarm_update" + ("action_alarm_update".equals(intent.getAction())));

			// Posts to the main looper with a 5000 ms delay. The runnable goes through
			// General.app() for its context rather than the receiver's context.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent i = new Intent();
					Log.d(TAG, "run: AppServiceStarter");
					i.setClass(General.app().getApplicationContext(), AppServiceStarter.class);
					// Extras read by AppServiceStarter, marking this as a priority-1 sync that is
					// not triggered after a ring.
					i.putExtra("ThreadPriority", 1);
					i.putExtra("AfterRinging", false);
					Log.d(TAG, "run: UpdateReceiver");
					General.app().startService(i);
					General.app().getDbManager().insertCampaignRingLogTest("debug","debug","3625","0","0",System.currentTimeMillis(),  String.valueOf(50007000),  "UpdateReceiver starts AppServiceStarter.");
					fCrashlytics.log("E/TAG: Call#" + General.app().getCallRererence() + "::UpdateReceiver Connectivity Change::Sync Service Call with MIN_PRIORITY::" + Util.getCurrentDateTimeWithMilliseconds(0));
				}
			}, 5000);
		}
		Log.d(TAG, "onReceive: SetAlarmAgain");
		// Re-arms the alarm for every non-boot action, whether or not the sync was posted.
		AlarmUtil.setUpdateAlarm(context.getApplicationContext());
	}


}
