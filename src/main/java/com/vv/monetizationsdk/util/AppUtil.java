/*
 * Gathers the static helpers the SDK's screens and services call. They cover parsing of
 * comma-separated key:value campaign rules, device, network and location lookups, file
 * housekeeping under the app files folder, ringtone and ringer control, hashing and the logout
 * wipe. State is shared through several sources: named SharedPreferences files, a Hawk entry
 * caching the files path that the folder helpers build on, and the last-location slots held by
 * General.app(). The ringtone helpers form a cycle: the user's default ringtone is saved, the
 * blank ringtone is registered in MediaStore and made default, and the saved Uri is later
 * restored. Location fixes flow from LocationHelper's listeners through doLocationUpdate into
 * those slots, and most methods report progress and failures to Firebase Crashlytics.
 */
package com.vv.monetizationsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.koushikdutta.async.util.FileUtility;
import com.orhanobut.hawk.Hawk;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.db.UserInfo;
import com.vv.monetizationsdk.services.AppDataSynchronizer;
import com.vv.monetizationsdk.services.AppServiceStarter;
import com.vv.monetizationsdk.wsconnector.POSTHttpConnector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppUtil {

	private static final String TAG = AppUtil.class.getName();

	/**
	 * Class to retrieve current best location
	 */
	public static class LocationHelper {
		public static String TAG = AppUtil.class.getName() + ".LocationHelper";
		/**
		 * Minimum interval between requested location updates: 1,800,000 ms, which is 30 minutes,
		 * passed to requestLocationUpdates for every provider.
		 */
		private static long MIN_TIME_MS = 1800000;
		/**
		 * Used twice: as the minimum distance for requested updates and, in doLocationUpdate, as
		 * the threshold below which a new fix counts as no movement.
		 */
		private static float MIN_DISTANCE_M = 100;

		/**
		 * Decides whether a fix replaces the stored one. It is compared with the last fix from the
		 * same provider, or with the last best fix when that slot is empty. It is dropped when it
		 * moved under 100 m, when its accuracy is no better and the move lies inside its own
		 * accuracy radius, or when it is not newer. Passing ignoreDateFilter true skips all three
		 * checks. Example: a fix 150 m away with accuracy 200 m, against an old accuracy of 50 m,
		 * fails the second check and is dropped.
		 */
		public static void doLocationUpdate(Location loc, boolean ignoreDateFilter) {

			Log.d(TAG, "update received:" + loc);
			if (loc == null) {
				Log.d(TAG, "Empty location");
				return;
			}
			// Providers other than GPS and network, such as passive, leave oldLoc null here and
			// are therefore compared with the last best fix.
			Location oldLoc = null;
			if (loc.getProvider().equals(LocationManager.GPS_PROVIDER)) {
				oldLoc = General.app().getLastGpsLocation();
			}
			if (loc.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
				oldLoc = General.app().getLastNetworkLocation();
			}

			if (oldLoc == null) {
				oldLoc = General.app().getLastBestLocation();
			}

			if (oldLoc != null) {
				Log.d(TAG, "Distance to last: " + loc.distanceTo(oldLoc));
				// Example: a move of 80 m returns here unless the filters are ignored.
				if (loc.distanceTo(oldLoc) < MIN_DISTANCE_M && !ignoreDateFilter) {
					Log.d(TAG, "Position didn't change");
					return;
				}
				if (loc.getAccuracy() >= oldLoc.getAccuracy() && loc.distanceTo(oldLoc) < loc.getAccuracy()
						&& !ignoreDateFilter) {
					Log.d(TAG, "Accuracy got worse and we are still within the accuracy range.. Not updating");
					return;
				}
				// Equal timestamps also count as stale, so a repeated delivery of the same fix is
				// ignored.
				if (loc.getTime() <= oldLoc.getTime() && !ignoreDateFilter) {
					Log.d(TAG, "Timestamp not never than last");
					return;
				}
			}
			// The else below pairs only with the network check. A GPS fix therefore fills both the
			// GPS slot and the best slot, a network fix fills only the network slot, and any other
			// provider fills only the best slot.
			if (loc.getProvider().equals(LocationManager.GPS_PROVIDER)) {
				General.app().setLastGpsLocation(loc);
			}
			if (loc.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
				General.app().setLastNetworkLocation(loc);
			} else {
				General.app().setLastBestLocation(loc);
			}
		}

		/**
		 * get the last known location from the gps and network providers and
		 * return the best reading
		 */
		public static Location getBestLocation() {
			// Picks between the two providers' last known fixes and writes the choice into the
			// last-best slot before returning it. A fix counts as current when it is under
			// 10,800,000 ms old. A current GPS fix wins, then a current network fix, and when both
			// are stale the newer one wins. When neither provider has a fix, the first branch
			// stores and returns null, clearing the last-best slot. Example: GPS four hours old
			// and network one hour old returns the network fix.
			Location gpslocation = getLocationByProvider(LocationManager.GPS_PROVIDER);
			Location networkLocation = getLocationByProvider(LocationManager.NETWORK_PROVIDER);
			// if we have only one location available, the choice is easy
			if (gpslocation == null) {
				Log.d(TAG, "No GPS Location available.");
				General.app().setLastBestLocation(networkLocation);
				return networkLocation;
			}
			if (networkLocation == null) {
				Log.d(TAG, "No Network Location available");
				General.app().setLastBestLocation(gpslocation);
				return gpslocation;
			}

			// a location is considered 'old' if it is older than three hours
			long old = System.currentTimeMillis() - (180 * 60 * 1000);
			boolean gpsIsOld = (gpslocation.getTime() < old);
			boolean networkIsOld = (networkLocation.getTime() < old);
			// gps is current and available, gps is better than network
			// location
			if (!gpsIsOld) {
				Log.d(TAG, "Returning current GPS Location");
				General.app().setLastBestLocation(gpslocation);
				return gpslocation;
			}
			// gps is old, we can't return gps- return network
			if (!networkIsOld) {
				Log.d(TAG, "GPS is old, Network is current, returning network");
				General.app().setLastBestLocation(networkLocation);
				return networkLocation;
			}
			// both are old return the newer of those two
			Log.d(TAG, "Both are old, so request new location update ");
			// Equal timestamps fall to the else branch, so the network fix wins a tie.
			if (gpslocation.getTime() > networkLocation.getTime()) {
				Log.d(TAG, "Both are old, returning gps(newer)");
				General.app().setLastBestLocation(gpslocation);
				return gpslocation;
			} else {
				Log.d(TAG, "Both are old, returning network(newer)");
				General.app().setLastBestLocation(networkLocation);
				return networkLocation;
			}
		}

		/**
		 * Gets the best location for the current device. Attempts to get
		 * current location, otherwise gets the last best location, otherwise
		 * the last found via GPS, otherwise the last found via Network
		 *
		 * @return Location
		 */
		public static Location getBestLocationOptimum() {
			// When getBestLocation returns null it has also stored null in the last-best slot. In
			// that case the fixes kept in the GPS and network slots by doLocationUpdate are what
			// this chain falls back to. Null comes back only when all four lookups are null.
			Location location = LocationHelper.getBestLocation();

			if (location == null)
				location = General.app().getLastBestLocation();

			if (location == null)
				location = General.app().getLastGpsLocation();

			if (location == null)
				location = General.app().getLastNetworkLocation();

			return location;
		}

		/**
		 * get the last known location from a specific provider (network/gps)
		 */
		public static Location getLocationByProvider(String provider) {
			// Returns the provider's cached fix without starting a new one, or null when it has
			// none. An unknown provider name throws IllegalArgumentException, which is recorded to
			// Crashlytics and turned into null; other exception types are not caught here.
			Location location = null;
			LocationManager locationManager = (LocationManager) General.app().getSystemService(Context.LOCATION_SERVICE);
			try {
				location = locationManager.getLastKnownLocation(provider);
			} catch (IllegalArgumentException e) {
				Log.d(TAG, "Cannot acces Provider " + provider);
				FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.getLocationByProvider | Cannot access Provider: " + provider);
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
			return location;
		}

		/**
		 * request location updates from all providers
		 */
		public static Boolean locationUpdateRequest(final Activity activity) {
			// Registers a new listener on every provider the LocationManager lists, asking for at
			// most one update per 30 minutes or 100 m, and feeds each non-null fix into
			// doLocationUpdate with filtering on. Registration is posted to the activity's UI
			// thread because requestLocationUpdates without a Looper argument needs one on the
			// calling thread. TRUE is returned before the posted work runs, so it says nothing
			// about whether registration succeeded. Each call adds another full set of listeners.
			final LocationManager locationManager = (LocationManager) General.app().getSystemService(Context.LOCATION_SERVICE);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					List<String> matchingProviders = locationManager.getAllProviders();
					for (String prv : matchingProviders) {
						Log.d(TAG, "loop | current provider:" + prv);
						locationManager.requestLocationUpdates(prv, MIN_TIME_MS, MIN_DISTANCE_M, new LocationListener() {
							public void onLocationChanged(Location location) {
								if (location == null) {
									Log.d(TAG, "onLocationChanged : empty location");
								} else {
									Log.d(TAG, "onLocationChanged : " + location.getProvider() + " : "
											+ location.getLatitude() + ", " + location.getLongitude() + " @ "
											+ location.getTime());
									LocationHelper.doLocationUpdate(location, false);
								}
							}

							public void onProviderDisabled(String provider) {
								Log.d(TAG, "onStatusChanged | provider:" + provider);
							}

							public void onProviderEnabled(String provider) {
								Log.d(TAG, "onProviderEnabled | provider:" + provider);
							}

							public void onStatusChanged(String provider, int status, Bundle extras) {
								Log.d(TAG, "onStatusChanged | provider:" + provider + " | status:" + status + " | extras:"
										+ extras.toString());

							}
						});
					}
				}
			});
			return Boolean.TRUE;
		}

	}

	/**
	 * Shows a long toast through the main-thread Looper, so it can be called from a background
	 * thread; the message is also logged to Crashlytics when the toast appears. An exception while
	 * posting is recorded; one thrown inside the posted runnable is not caught here.
	 */
	public static void Toast(final String msg) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		try {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(General.app(), msg, Toast.LENGTH_LONG).show();
					crashlytics.log("E/TAG: User Toast Message: " + msg);
				}
			});
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the one-argument form, builds and shows the toast on the calling thread, so the
	 * caller must be on a thread with a Looper, normally the main one. Any exception is recorded
	 * to Crashlytics and swallowed.
	 */
	public static void Toast(String msg, final int duration) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		try {
			Toast.makeText(General.app(), msg, duration).show();
			crashlytics.log("E/TAG: User Toast Message: " + msg);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	public static void Toast(String msg, int duration, boolean show) {
	}

	/**
	 * Reads the first entry starting with adcount from a comma-separated rule string, after
	 * lowercasing and removing all whitespace, and parses the integer after its first colon.
	 * Example: "adtag:x, AdCount: 3" becomes "adtag:x,adcount:3" and yields 3. A missing entry
	 * returns 0, and so does a value that is not a number. Later adcount entries are never looked
	 * at.
	 */
	public static int adcountFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		int adcount = 0;
		String adcountRules = "";
		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("adcount"))) {
				// With no colon, indexOf gives -1 and the whole entry, such as "adcount5", is
				// parsed; that fails and leaves 0.
				adcountRules = rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
				try {
					adcount = Integer.parseInt(adcountRules);
				} catch (NumberFormatException e) {
					Log.e(TAG, "adcountFromOptionalRules. NumberFormatException: " + e);
				}
				return adcount;
			}
		}
		return 0;
	}

	/**
	 * Registers blank.mp3 from the ringtones folder under the app files directory as a ringtone
	 * row in MediaStore. It then saves the new content Uri in the blank-ringtone prefs under
	 * blankRingtoneUri. It does not make the ringtone the default; setBlankRingtoneFromPrefs does
	 * that from the saved Uri. Returns "" when the insert yields no Uri, and in that case any
	 * earlier saved Uri stays in prefs.
	 */
	public static String addRingparaBlankRingtone(Context con) {
		String path = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/ringtones/";
		File newSoundFile = new File(path, "blank.mp3");
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "Ringpara Blank");
		values.put(MediaStore.MediaColumns.SIZE, 480798);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "Ringpara Campaign");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

		Log.d("ozel4", "addRingparaBlankRingtone: Abosolute path : " + newSoundFile.getAbsolutePath());

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
		// Removes any earlier row for the same file path so the insert below does not leave
		// duplicate entries for one file.
		con.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + newSoundFile.getAbsolutePath() + "\"", null);

		Log.d("ozel4", "addRingparaBlankRingtone: Blank ringtone Uri absolute path : " + uri);

		Uri newUri = con.getContentResolver().insert(uri, values);
		Log.d("ozel4", "addRingparaBlankRingtone: New Uri generated of blank ringtone : " + newUri);

		SharedPreferences prefs = con.getSharedPreferences("RingparaBlankRingtone", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		if (newUri != null) {
			ed.putString("blankRingtoneUri", newUri.toString());
		}
		// commit writes synchronously; with a null Uri the editor holds no change, so the stored
		// value is kept.
		ed.commit();

		if (newUri != null) {
			return newUri.toString();
		} else {
			return "";
		}
	}

	/**
	 * Returns the text after the first colon of the first adlink entry, or "" when none exists.
	 * Because the whole string is lowercased and stripped of whitespace first, the value loses its
	 * case; the NotLower variant keeps it. Only the first colon splits, so "adlink:a:b" gives
	 * "a:b". A comma always ends the entry, so a value cannot contain one.
	 */
	public static String adlinkFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");

		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("adlink"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Same lookup without lowercasing: the value keeps its case, but the key must then be written
	 * as lowercase adlink to match.
	 */
	public static String adlinkFromOptionalRulesNotLower(String str) {
		String[] rules = str.replaceAll("\\s+", "").split(",");
		for (int i = 0; i < rules.length; i++) {

			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("adlink"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Same scheme as adlinkFromOptionalRules for the adtag entry: lowercased, whitespace removed,
	 * first match wins, "" when absent.
	 */
	public static String adtagFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		for (int i = 0; i < rules.length; i++) {

			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("adtag"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Case-preserving form of adtagFromOptionalRules; the key itself must appear in lowercase.
	 */
	public static String adtagFromOptionalRulesNotLower(String str) {
		String[] rules = str.replaceAll("\\s+", "").split(",");
		for (int i = 0; i < rules.length; i++) {

			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("adtag"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Builds a digit string from the total ring count. Adding 10000 and then dropping the first
	 * digit pads the count to four digits, and the fixed tail is the substring of "1234567890"
	 * from index 7. Example: a count of 42 becomes 10042, then "0042", giving "1234560042890".
	 * Counts of 90000 or more produce a five-digit middle part.
	 */
	public static String agentFunction() {
		int ringCount = General.app().getDbManager().ringCountTotal() + 10000;
		String lastTenCharofToken = "1234567890".substring(Math.max(7, 0));
		return "123456" + String.valueOf(ringCount).substring(1) + lastTenCharofToken;
	}

	/**
	 * True only if every comma-separated entry, lowercased and without whitespace, starts with
	 * passback, adlink, adtag, adcount or maxfail. An empty string splits into one empty entry
	 * that matches none of these, so it returns false. Example: "adcount:2, maxfail:1" is true,
	 * while "adcount:2,city:x" is false at the second entry.
	 */
	private static boolean hasOnlyKnownRules(String str) {
		String newStrFrom = str.trim().toLowerCase().replaceAll("\\s+", "");
		String[] result = newStrFrom.split(",");
		boolean knownRule = true;
		for (int i = 0; i < result.length; i++) {
			if ((result[i].startsWith("passback")) || (result[i].startsWith("adlink")) || (result[i].startsWith("adtag"))
					|| (result[i].startsWith("adcount")) || (result[i].startsWith("maxfail"))) {
				knownRule = true;
			} else {
				return false;
			}
		}
		return knownRule;
	}

	/**
	 * Requests audio focus for the given stream, using duration as the focus gain type. It goes
	 * through AudioFocusRequest on API 26+ and the older listener form below that. If the first
	 * request fails, one retry is posted to the main Looper after 500 ms; its result is only
	 * logged. The method returns nothing, so callers cannot tell whether focus was gained. On API
	 * 26+ delayed gain is accepted, so a delayed result is not a failure and triggers no retry.
	 */
	private static void requestAudioFocusCompat(final AudioManager audioManager,
												AudioManager.OnAudioFocusChangeListener listener, final int streamType, final int duration) {

		System.out.println("RNG requestAudioFocus");
		int result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			AudioFocusRequest request = new AudioFocusRequest.Builder(duration)
					.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
							.setLegacyStreamType(streamType).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
							.build())
					.setAcceptsDelayedFocusGain(true).setFocusGain(duration).setOnAudioFocusChangeListener(listener)
					.build();

			result = audioManager.requestAudioFocus(request);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {

				final AudioManager.OnAudioFocusChangeListener listnr = listener;

				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					public void run() {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							AudioFocusRequest request = new AudioFocusRequest.Builder(duration)
									.setAudioAttributes(new AudioAttributes.Builder()
											.setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(streamType)
											.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
									.setAcceptsDelayedFocusGain(true).setFocusGain(duration)
									.setOnAudioFocusChangeListener(listnr).build();
							int thread_result = audioManager.requestAudioFocus(request);
							FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.requestAudioFocus(): thread " + thread_result);
						}
					}
				}, 500);
			}
		} else {
			result = audioManager.requestAudioFocus(listener, streamType, duration);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
				final AudioManager.OnAudioFocusChangeListener listnr = listener;

				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					public void run() {

						int thread_result = audioManager.requestAudioFocus(listnr, streamType, duration);
						FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.requestAudioFocus(): thread " + thread_result);
					}
				}, 500);
			}
		}
		FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.requestAudioFocus(): " + result);
	}

	/**
	 * Restores the ringtone saved by getUserRingtone or getPhoneDefaultRingtoneUri in the
	 * saved-ringtone prefs, and does nothing when no value is saved. Any Throwable from setting
	 * the system ringtone, such as a SecurityException when the app may not write system settings,
	 * is printed and swallowed.
	 */
	public static void changeBackToPhoneDefaultRingtone(Context con) {
		SharedPreferences prefs = con.getSharedPreferences("phoneDefaultRingtoneContentUri", Context.MODE_PRIVATE);
		String userRingtone = prefs.getString("defaultRingtone", null);
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.log("E/TAG:   Default ringtone back in headset : " + userRingtone);
		if (userRingtone != null) {
			Uri userRingtoneUri = Uri.parse(userRingtone);
			crashlytics.log("E/TAG:   default ringtone uri in headset : " + userRingtoneUri);
			try {
				RingtoneManager.setActualDefaultRingtoneUri(con, RingtoneManager.TYPE_RINGTONE, userRingtoneUri);
				crashlytics.log("E/TAG:   set user ringtone back : " + userRingtoneUri);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * True only when both the saved blank Uri and the current default ringtone Uri exist and their
	 * strings are equal, case included. The isDefault check in the log line is diagnostic and does
	 * not affect the result.
	 */
	public static boolean checkBlankRingtoneInUse(Context con) {
		boolean result = false;
		SharedPreferences prefs = con.getSharedPreferences("RingparaBlankRingtone", Context.MODE_PRIVATE);
		String blankRingtoneUri = prefs.getString("blankRingtoneUri", null);
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.log("E/TAG:   ozel: checkBlankRingtoneInUse: Blank ringtone uri from prefs : " + blankRingtoneUri);
		Uri actualRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(con.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
		String userRingtone = actualRingtoneUri != null ? actualRingtoneUri.toString() : null;
		if ((blankRingtoneUri != null) && (userRingtone != null) && (userRingtone.equals(blankRingtoneUri))) {
			result = true;
		}
		crashlytics.log("E/TAG:   ozel: is it blank ringtone ? " + result + " | " + (blankRingtoneUri != null && RingtoneManager.isDefault(Uri.parse(blankRingtoneUri))));
		return result;
	}

	/**
	 * Accepts a campaign in three cases: its rules are null, empty or the text "null"; smsCount
	 * occurs anywhere in them as a substring; or every entry is a known ad rule per
	 * hasOnlyKnownRules. Example: "adcount:3,maxfail:2" passes through the last test, while
	 * "city:x" passes only if smsCount is a substring of it. A null smsCount makes indexOf throw
	 * once the first three tests fail.
	 */
	public static boolean checkCampaignOptionalRules(String optionalRules, String smsCount) {
		FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.checkCampaignOptionalRules: " + optionalRules + ". checkString: " + smsCount);
		if ((optionalRules == null) || (optionalRules.equals("")) || (optionalRules.equals("null"))
				|| (optionalRules.indexOf(smsCount) > -1) || (hasOnlyKnownRules(optionalRules))) {
			FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.checkCampaignOptionalRules: true");
			return true;
		}
		FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.checkCampaignOptionalRules: false");
		return false;
	}

	/**
	 * Matches a caller number against comma-separated rules. An entry ending in * matches when the
	 * text before the star appears anywhere in the number, not only at its start; other entries
	 * must equal the number exactly. Entries of one character or less, including a lone *, are
	 * skipped. The number is lowercased but the rules are not. Example: "0532*" matches
	 * "05321234567" and "+905321234567", while "0212" matches only "0212". Null or empty rules
	 * give false.
	 */
	public static boolean checkIfAnyCallerRulesDefined(String optRules, String callerNumber) {
		boolean result = false;
		if (!TextUtils.isEmpty(optRules)) {
			String keyword = callerNumber.toLowerCase(Locale.getDefault());
			String[] rules = optRules.split(",");
			for (int i = 0; i < rules.length; i++) {
				rules[i] = rules[i].trim();
				if (rules[i].length() > 1) {
					if (rules[i].substring(rules[i].length() - 1).equals("*")) {
						if (keyword.indexOf(rules[i].substring(0, rules[i].length() - 1)) > -1) {
							result = true;
							break;
						}
					} else {
						if (keyword.equals(rules[i])) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * fileName is appended to the images folder path as given, so it may include subfolders.
	 */
	public static boolean checkImageFileExist(String fileName) {
		File file = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/images/" + fileName);
		return file.exists();
	}

	/**
	 * Cuts rulePrefix.length() characters off the front of each trimmed entry and returns true
	 * when the remainder occurs in inputData. The entry is not checked to actually begin with the
	 * prefix. Example: prefix "city:" turns "city:x" into "x". An entry shorter than the prefix
	 * throws StringIndexOutOfBoundsException. An entry equal to the prefix leaves an empty
	 * remainder, which every inputData contains.
	 */
	public static boolean checkOptRules(String optionalRules, String inputData, String rulePrefix) {
		String[] rules = optionalRules.split(",");
		int len = 0;
		String matchString;

		if ((rulePrefix != null) && (!rulePrefix.equals(""))) {
			len = rulePrefix.length();
		}
		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			matchString = rules[i].substring(len, rules[i].length());
			Log.d(TAG, "checkOptRules matchString: " + matchString + " | inputData: " + inputData);
			if (inputData.indexOf(matchString) > -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A name equal to "null", ignoring case, returns true without touching the file system; other
	 * names are looked up in the videos folder.
	 */
	public static boolean checkVideoFileExist(String fileName) {
		if (fileName.equalsIgnoreCase("null")) {
			return true;
		}

		File file = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/videos/" + fileName);
		return file.exists();
	}

	/**
	 * Copies the app database file byte for byte into droid/databases under the files directory.
	 * Nothing happens when that folder is not writable or the database file does not exist, and
	 * any IO failure is recorded to Crashlytics.
	 */
	public static void copyAppDatabase(Context con) {
		final String inFileName = con.getString(R.string.db_name_app);
		File dbFile = con.getApplicationContext().getDatabasePath(inFileName);
		AppUtil.createAppFilesDirectory("droid/databases");
		String path = AppUtil.getExternalStorageDirectory() + "/droid/databases/";
		File fileCopy = new File(path, inFileName);
		try {
			if ((new File(path)).canWrite()) {
				if (dbFile.exists()) {
					FileChannel src = new FileInputStream(dbFile).getChannel();
					FileChannel dst = new FileOutputStream(fileCopy).getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Copies every regular file in this package's shared_prefs folder, built from
	 * Environment.getDataDirectory(), into droid/prefs under the files directory; subfolders are
	 * skipped. If the folder cannot be listed, listFiles returns null and the resulting exception
	 * is caught and recorded along with any IO errors.
	 */
	public static void copySharedPreferences(Context con) {
		try {
			File prefsFile;
			String packageName = con.getApplicationContext().getPackageName();
			File sd = Environment.getDataDirectory();
			prefsFile = new File(sd + "/data/" + packageName + "/shared_prefs/");
			AppUtil.createAppFilesDirectory("droid/prefs/");
			String path = AppUtil.getExternalStorageDirectory() + "/droid/prefs/";
			if ((new File(path)).canWrite()) {
				for (File f : prefsFile.listFiles()) {
					if (!f.isDirectory()) {
						File fileCopy = new File(path, f.getName());
						FileChannel src = new FileInputStream(f).getChannel();
						FileChannel dst = new FileOutputStream(fileCopy).getChannel();
						dst.transferFrom(src, 0, src.size());
						src.close();
						dst.close();
					}
				}
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Creates a directory for app files inside the app's storage directory.
	 *
	 * @param dirPath path to create the folder (it can be a subdirectory)
	 * @return directory File object
	 */
	public static File createAppFilesDirectory(String dirPath) {
		// Returns the File even when mkdirs fails, because a failure is only logged. Callers
		// should check exists() or canWrite() before writing, as copyAppDatabase does.
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		File dir = new File(AppUtil.getExternalStorageDirectory() + "/" + dirPath);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				crashlytics.log("E/TAG: AppUtil.createAppFilesDirectory Fail: " + AppUtil.getExternalStorageDirectory() + "/" + dirPath);
			}
		}
		return dir;
	}

	/**
	 * Compares day of year and year in the default time zone, ignoring the time of day; a null
	 * date makes setTime throw.
	 */
	public static boolean dateIsToday(Date bDate) {
		Calendar today = Calendar.getInstance();
		Calendar dateToCheck = Calendar.getInstance();
		dateToCheck.setTime(bDate);
		Log.d(TAG, "dateIsToday. Today year: " + today.get(Calendar.DAY_OF_YEAR) + " and today day: " + today.get(Calendar.YEAR));
		Log.d(TAG, "dateIsToday. dateToCheck year: " + dateToCheck.get(Calendar.DAY_OF_YEAR) + " and dateToCheck day: " + dateToCheck.get(Calendar.YEAR));
		return today.get(Calendar.DAY_OF_YEAR) == dateToCheck.get(Calendar.DAY_OF_YEAR)
				&& today.get(Calendar.YEAR) == dateToCheck.get(Calendar.YEAR);
	}

	/**
	 * Deletes the app cache directory itself along with its contents; every exception is
	 * swallowed, so a partial deletion goes unreported.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first, because File.delete removes only empty directories. It returns false at
	 * the first child that fails, leaving that child and any later ones in place. A null input, or
	 * a path that is neither a file nor a directory such as a missing one, returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (String aChildren : children) {
					boolean success = deleteDir(new File(dir, aChildren));
					if (!success) {
						return false;
					}
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Returns false both for a missing file and for a failed delete, so the two cases cannot be
	 * told apart.
	 */
	public static boolean deleteFile(File file) {
		if (file.exists()) {
			return file.delete();
		} else {
			return false;
		}
	}

	/**
	 * Collects the values of every entry containing rulePrefix into a comma-joined string. Each
	 * value is cut at rulePrefix.length() + 1, skipping the prefix plus one separator character,
	 * so the prefix is expected at the entry's start. Example: "caller:0532*, caller:0212" with
	 * prefix "caller" gives "0532*,0212". Entries are trimmed but not lowercased. A null
	 * rulePrefix throws at indexOf once a non-empty entry is reached.
	 */
	public static String extractOptRuleKeywords(String optionalRules, String rulePrefix) {
		String[] rules = optionalRules.split(",");
		String resultKeywords = "";
		String matchString = "";
		int prefixLength = 0;

		if ((rulePrefix != null) && (!rulePrefix.equals(""))) {
			prefixLength = rulePrefix.length();
		}
		Log.d(TAG, "extractOptRuleKeywords prefixLength: " + prefixLength);
		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			if (rules[i] != null && !rules[i].equals("")) {
				int foundPos = rules[i].indexOf(rulePrefix);
				Log.d(TAG, "extractOptRuleKeywords foundPos: " + foundPos);
				if (foundPos > -1 && rules[i].length() > rulePrefix.length()) {
					matchString = rules[i].substring(prefixLength + 1);
					Log.d(TAG, "extractOptRuleKeywords matchString: " + matchString + " | prefix: " + rulePrefix + " | rules[i]: " + rules[i]);
					resultKeywords = resultKeywords + "," + matchString;
				}
			}
		}
		Log.d(TAG, "extractOptRuleKeywords resultKeywords: " + resultKeywords);
		// Every value was added with a leading comma, and dropping the first character removes it.
		// A length of 1 means only one empty value, as from the entry "caller:", was found, so ""
		// is returned.
		if (resultKeywords.length() > 1) {
			resultKeywords = resultKeywords.substring(1);
		} else {
			resultKeywords = "";
		}
		return resultKeywords;
	}

	/**
	 * Returns the lowercased extension of a path or URL, or null when it contains no dot. The
	 * query string is removed first, then the text after the last dot is cut at the first percent
	 * sign or slash. Example: "a/b/Clip.MP4?x=1" gives "mp4". "a/b.c/d" gives "c", because the
	 * last dot lies in a folder name.
	 */
	public static String fileExt(String url) {
		if (url.contains("?")) {
			url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf(".") + 1);
			if (ext.contains("%")) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.contains("/")) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			return ext.toLowerCase();

		}
	}

	/**
	 * Integer division rounds down: a 1,500-byte file reports 1, and anything under 1,024 bytes
	 * reports 0, the same value a missing file gives.
	 */
	public static long getAdFileSizeInKB(String fileName) {
		long fileSize = 0;
		File videoFile = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/videos/" + fileName);
		if (videoFile.exists()) {
			fileSize = videoFile.length();
		}
		return fileSize / 1024;
	}

	/**
	 * Subtracts the birth year from the current year and takes one off when the birthday has not
	 * yet come this year. month must be zero-based like Calendar.MONTH. Example: in current month
	 * 5, day 10, a birth month of 5 and day 20 lowers the age by one, while birth month 4 does
	 * not.
	 */
	public static int getAge(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		int y, m, d, age;

		y = cal.get(Calendar.YEAR);
		m = cal.get(Calendar.MONTH);
		d = cal.get(Calendar.DAY_OF_MONTH);
		age = y - year;

		if (m < month || (m == month && d < day)) {
			age--;
		}
		return age;
	}

	/**
	 * Returns 0 when the package info for this app cannot be read.
	 */
	public static int getAppVersionCode() {
		int appversion = 0;
		PackageInfo pInfo;
		try {
			pInfo = General.app().getPackageManager().getPackageInfo(General.app().getPackageName(), 0);
			appversion = pInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appversion;
	}

	/**
	 * Returns "" when the package info for this app cannot be read.
	 */
	public static String getAppVersionName() {
		String appversion = "";

		PackageInfo pInfo;
		try {
			pInfo = General.app().getPackageManager().getPackageInfo(General.app().getPackageName(), 0);
			appversion = pInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appversion;
	}

	/**
	 * Returns null when no blank ringtone Uri has been saved yet; setBlankRingtoneFromPrefs and
	 * setPhoneDefaultRingtoneFromPrefs treat that as nothing to do.
	 */
	public static String getBlankRingtoneUriFromPrefs(Context con) {
		SharedPreferences prefs = con.getSharedPreferences("RingparaBlankRingtone", Context.MODE_PRIVATE);
		String blankRingtoneUri = prefs.getString("blankRingtoneUri", null);
		FirebaseCrashlytics.getInstance().log("E/TAG:   Blank ringtone uri from prefs : " + blankRingtoneUri);
		return blankRingtoneUri;
	}

	/**
	 * Looks the number up through PhoneLookup and returns the first matching contact's display
	 * name, or the number itself when nothing matches. The query runs before the try block, so an
	 * exception from it, such as one caused by a missing contacts permission, reaches the caller.
	 * Errors while reading the row are recorded and fall back to the number. The cursor is closed
	 * in finally, and the result goes through Uri.decode.
	 */
	public static String getContactDisplayNameByNumber(String phoneNumber) {
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		Uri uriData = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		String name = phoneNumber;
		Cursor contactLookup = General.app().getContentResolver().query(uriData,
				new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,
						ContactsContract.PhoneLookup.CUSTOM_RINGTONE}, null, null, null);
		try {
			if (contactLookup != null && contactLookup.getCount() > 0) {
				contactLookup.moveToNext();
				// PhoneLookup uses the same display_name and custom_ringtone column names as
				// Contacts, so the Contacts constants resolve against this cursor.
				name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String customRingtone = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
				crashlytics.log("E/TAG:   custom ringtone for this contact: " + customRingtone);
			}
		} catch (Exception e) {
			crashlytics.log("E/TAG:   ContentResolver query could not run for ContactsContract");
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		} finally {
			if (contactLookup != null) {
				contactLookup.close();
			}
		}

		return Uri.decode(name);

	}

	/**
	 * Encodes the current weekday and hour as one string. Calendar's Sunday-based days 1 to 7 are
	 * shifted to 0 to 6, and the hour is zero-padded to two digits. Example: Monday at 9 gives
	 * "109", and Sunday at 23 gives "023".
	 */
	public static String getCurrentValueForCampaignWeekTimePeriod() {
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_WEEK) - 1;
		int hour = now.get(Calendar.HOUR_OF_DAY);
		String strHour = String.format("%02d", hour);
		return String.valueOf(day) + strHour;
	}

	public static int getDeviceHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		return height;
	}

	/**
	 * Returns the id stored in the DeviceUniqueId prefs, computing it only on first use. That is
	 * the telephony device id when READ_PHONE_STATE is granted, and Settings.Secure.ANDROID_ID
	 * otherwise. Once stored, the value is returned as is, even if the permission changes later.
	 * If the lookup yields null, putString with null removes the key, so null comes back now and
	 * the lookup runs again on the next call.
	 */
	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context ctx) {
		int permission = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_PHONE_STATE);
		SharedPreferences prefs = General.app().getSharedPreferences("DeviceUniqueId", Context.MODE_PRIVATE);
		String deviceUniqueId = prefs.getString("DeviceUniqueId", "");
		Log.d(TAG, "getDeviceId");
		if (deviceUniqueId.isEmpty()) {
			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			Log.d(TAG, "deviceUniqueId is empty");
			if (mTelephonyMgr != null && permission == PackageManager.PERMISSION_GRANTED) {
				deviceUniqueId = mTelephonyMgr.getDeviceId();
				SharedPreferences.Editor ed = prefs.edit();
				ed.putString("DeviceUniqueId", deviceUniqueId);
				ed.commit();
				Log.d(TAG, "Imei number is :" + deviceUniqueId);
			} else {
				deviceUniqueId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
				SharedPreferences.Editor ed = prefs.edit();
				ed.putString("DeviceUniqueId", deviceUniqueId);
				ed.commit();
				Log.d(TAG, "Android id is :" + deviceUniqueId);
			}

		}
		return deviceUniqueId;
	}

	/**
	 * Joins the non-empty values among device id, SIM serial, subscriber id and ANDROID_ID, in
	 * that order, with hyphens. Each read sits in its own try, so one failure, such as a missing
	 * permission or a null TelephonyManager, does not drop the others. Example: with only
	 * subscriber id "s" and Android id "a" available, the result is "s-a"; with none it is "".
	 */
	public static String getDeviceIdExtended(Context ctx) {
		String deviceId = "";
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			deviceId = mTelephonyMgr.getDeviceId();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		String simSerialNumber = "";
		try {
			simSerialNumber = mTelephonyMgr.getSimSerialNumber();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		String subscriberId = "";
		try {
			subscriberId = mTelephonyMgr.getSubscriberId();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}

		String androidId = "";
		try {
			androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}

		String uniqId = "";
		if (!TextUtils.isEmpty(deviceId)) {
			uniqId = uniqId.concat(deviceId);
		}
		if (!TextUtils.isEmpty(simSerialNumber)) {
			if (!TextUtils.isEmpty(uniqId)) {
				uniqId = uniqId.concat("-");
			}
			uniqId = uniqId.concat(simSerialNumber);
		}
		if (!TextUtils.isEmpty(subscriberId)) {
			if (!TextUtils.isEmpty(uniqId)) {
				uniqId = uniqId.concat("-");
			}
			uniqId = uniqId.concat(subscriberId);
		}
		if (!TextUtils.isEmpty(androidId)) {
			if (!TextUtils.isEmpty(uniqId)) {
				uniqId = uniqId.concat("-");
			}
			uniqId = uniqId.concat(androidId);
		}
		FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.getDeviceIdExtended | uniqId: " + uniqId);
		return uniqId;
	}

	/**
	 * The three getDeviceInfo variants write the same Crashlytics key, FullDeviceInfo, so the most
	 * recent call's format is what a crash report shows. This one puts the id from
	 * General.app().getDeviceId_2() in front.
	 */
	public static String getDeviceInfo(Context context) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		String deviceInfo = "UUID:" + General.app().getDeviceId_2() + " | Build.BRAND:" + Build.BRAND
				+ " | Build.MANUFACTURER:" + Build.MANUFACTURER + " | Build.MODEL:" + Build.MODEL
				+ " | Build.VERSION.RELEASE:" + Build.VERSION.RELEASE + " | Build.VERSION.SDK:" + Build.VERSION.SDK;
		crashlytics.setCustomKey("FullDeviceInfo", deviceInfo);
		return deviceInfo;
	}

	/**
	 * Same pipe-separated build details as the context version, without the device id.
	 */
	public static String getDeviceInfo() {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		String deviceInfo = "Build.BRAND:" + Build.BRAND + " | Build.MANUFACTURER:" + Build.MANUFACTURER
				+ " | Build.MODEL:" + Build.MODEL + " | Build.VERSION.RELEASE:" + Build.VERSION.RELEASE
				+ " | Build.VERSION.SDK:" + Build.VERSION.SDK;
		crashlytics.setCustomKey("FullDeviceInfo", deviceInfo);
		return deviceInfo;
	}

	/**
	 * Uses labelled, newline-separated lines instead of the pipe-separated form.
	 */
	public static String getDeviceInfoEn() {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		String deviceInfo = "Manufacturer: " + Build.MANUFACTURER + "\nBrand: " + Build.BRAND + "\nModel: "
				+ Build.MODEL + "\nAndroid version: " + Build.VERSION.RELEASE + "\nAndroid version code: "
				+ Build.VERSION.SDK;
		crashlytics.setCustomKey("FullDeviceInfo", deviceInfo);
		return deviceInfo;
	}

	public static int getDeviceWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		return width;
	}

	/**
	 * Returns path to the app's files directory, cached in Hawk.
	 *
	 * @return storage path String
	 */
	public static String getExternalStorageDirectory() {

		// Despite the name, the path comes from getFilesDir(), the app's internal files folder. It
		// is cached in Hawk under ExternalStorageDirectory after the first successful lookup.
		// logOut's Hawk.deleteAll clears that cache, so the next call looks the path up again. If
		// the lookup throws, whatever Hawk returned is passed back, which can be null.
		String path = "";
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		path = Hawk.get("ExternalStorageDirectory");
		if (path == null || path.equals("")) {

			try {
				path = General.app().getContext().getFilesDir().getPath();
				Hawk.put("ExternalStorageDirectory", path);
			} catch (Exception e) {
				crashlytics.log("E/TAG: Global.app().getContext().getFilesDir() causes problem!");
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}

		}
		Log.d(TAG, "getExternalStorageDirectory: " + path);
		return path;
	}

	/**
	 * Returns {latitude, longitude} of the GPS provider's last known fix, or null when there is
	 * none or any step throws. The best provider for an empty Criteria is looked up only for
	 * logging. If it is null, getProvider throws, and that also leads to null.
	 */
	public static Double[] getLocation() {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		Double[] coordinates = new Double[2];
		coordinates[0] = 0.0;
		coordinates[1] = 0.0;
		Criteria criteria = new Criteria();
		try {
			LocationManager locationManager = (LocationManager) General.app().getSystemService(Context.LOCATION_SERVICE);
			String bestProvider = locationManager.getBestProvider(criteria, false);
			crashlytics.log("E/TAG:   loc: bestProvider: " + bestProvider);
			LocationProvider provider = locationManager.getProvider(bestProvider);
			crashlytics.log("E/TAG:   loc: bestProvider accuracy: " + provider.getAccuracy());
			crashlytics.log("E/TAG:   loc: bestProvider power req: " + provider.getPowerRequirement());
			Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (lastKnownLocation == null) {
				return null;
			}
			coordinates[0] = lastKnownLocation.getLatitude();
			coordinates[1] = lastKnownLocation.getLongitude();
			crashlytics.log("E/TAG:   AppUtil.getLocation: " + coordinates[0] + " : " + coordinates[1] + " | altitude:"
					+ lastKnownLocation.getAltitude() + " | bearing: " + lastKnownLocation.getBearing() + " | speed: "
					+ lastKnownLocation.getSpeed() + " | time: " + lastKnownLocation.getTime());
			crashlytics.setCustomKey("UserLatestLocation", coordinates[0] + "," + coordinates[1]);
			return coordinates;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the registered network operator's name and records it as a Crashlytics key; the name
	 * can be empty when no network is registered.
	 */
	public static String getOperatorInfo(Context context) {
		String operatorName;
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		operatorName = telephonyManager.getNetworkOperatorName();
		crashlytics.setCustomKey("GsmOperator", operatorName);
		return operatorName;
	}

	/**
	 * Saves the current default ringtone Uri into the prefs that changeBackToPhoneDefaultRingtone
	 * and putUserRingtoneInUse restore from. Unlike getUserRingtone, it stores the value even when
	 * it is the blank ringtone. A null Uri removes the saved key, because putString with null acts
	 * as a remove. Nothing is returned despite the name.
	 */
	public static void getPhoneDefaultRingtoneUri(Context con) {
		Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(con.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
		FirebaseCrashlytics.getInstance().log("E/TAG:   Default ringtone uri : " + defaultRingtoneUri);
		String defaultRingtone = null;
		if (defaultRingtoneUri != null) {
			defaultRingtone = defaultRingtoneUri.toString();
		}
		SharedPreferences.Editor ed;
		SharedPreferences prefs = con.getSharedPreferences("phoneDefaultRingtoneContentUri", Context.MODE_PRIVATE);
		ed = prefs.edit();
		ed.putString("defaultRingtone", defaultRingtone);
		ed.commit();
	}

	/**
	 * Reads a value written by saveUserInfoAsPref from the UserInfo prefs; a missing key gives ""
	 * and a null key gives null.
	 */
	public static String getUserInfoFromPref(String key) {
		String str = null;
		if (key != null && key != "") {
			SharedPreferences preferences = General.app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
			str = preferences.getString(key, "");
		}
		return str;
	}

	/**
	 * Returns the current default ringtone Uri as a string and saves it for later restoring,
	 * unless it equals the saved blank Uri ignoring case. That exception keeps an already active
	 * blank ringtone from overwriting the user's real one. The saved value must therefore be
	 * captured before the blank ringtone is made default. A null current Uri is saved too, which
	 * removes the stored key.
	 */
	public static String getUserRingtone(Context con) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		String defaultRingtone = null;
		Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(con.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);

		crashlytics.log("E/TAG:   ozel: getUserRingtone : " + ringtoneUri);

		if (ringtoneUri != null) {
			defaultRingtone = ringtoneUri.toString();
		}
		crashlytics.log("E/TAG:   ozel: getUserRingtone: defaultRingtone : " + ringtoneUri);

		SharedPreferences prefsRingtone = con.getSharedPreferences("RingparaBlankRingtone", Context.MODE_PRIVATE);
		String blankRingtoneuri = prefsRingtone.getString("blankRingtoneUri", null);
		crashlytics.log("E/TAG:   ozel: getUserRingtone: blankRingtoneuri in pref : " + blankRingtoneuri);
		if (defaultRingtone == null || defaultRingtone.equalsIgnoreCase(blankRingtoneuri) == false) {

			SharedPreferences prefs = con.getSharedPreferences("phoneDefaultRingtoneContentUri", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("defaultRingtone", defaultRingtone);
			ed.commit();
			crashlytics.log("E/TAG:   ozel: blank and user are different so store it");

		} else {
			crashlytics.log("E/TAG:   ozel: getUserRingtone: WARNING !!! Ringpara Blank Ringtone and User Ringtone is SAME !!! So not saved to pref");
		}

		return defaultRingtone;
	}

	/**
	 * Checks only READ_PHONE_STATE, the permission the telephony lookups in this class depend on.
	 */
	public static boolean gotReadPhoneStatePermissions(Context context) {


		int externalStorage = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
		if (externalStorage != PackageManager.PERMISSION_GRANTED) {
			Log.d(TAG, "gotPermissions. Permissions not given.");
			return false;
		}
		Log.d(TAG, "gotPermissions. Permissions given.");
		return true;
	}

	@SuppressLint("MissingPermission")
	public static String grabDevicePhoneNumber(Context c) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		String deviceNumber = "";
		TelephonyManager tMgr = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);

		if (AppUtil.gotReadPhoneStatePermissions(c)) {
			deviceNumber = tMgr.getLine1Number();
		}
		crashlytics.log("E/TAG:   AppUtil.grabDevicePhoneNumber: " + deviceNumber);
		crashlytics.setCustomKey("UserPhoneCapturedFromDevice", deviceNumber);
		return deviceNumber;
	}

	/**
	 * Hides the keyboard for the focused view, if any. The window's soft input mode is then set to
	 * always hidden, even when no view had focus, so the keyboard stays closed when focus moves.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) General.app().getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Splits the day into eight three-hour slots and returns true when the current hour falls in a
	 * slot enabled in the TimingSettings prefs. Slot keys "0" to "7" cover hours 0-2, 3-5 and so
	 * on up to 21-23, and a missing key counts as enabled. Example: at hour 14 only key "5"
	 * matters, so the result is false exactly when "5" is stored as false. A value from
	 * Util.getCurrentTime() that is not an integer throws, and hours outside 0 to 23 give false.
	 */
	public static boolean isCampaignTime() {
		int untilZero = 0;
		int oneToThree = 3;
		int threeToSix = 6;
		int sixToNine = 9;
		int nineToTwelve = 12;
		int twelveToFifteen = 15;
		int fifteenToEighteen = 18;
		int eighteenToTwentyOne = 21;

		int campaignTime = Integer.parseInt(Util.getCurrentTime());	// HOURLY
		boolean isCampaignTime = false;
		SharedPreferences prefs = General.app().getSharedPreferences("TimingSettings", Context.MODE_PRIVATE);

		if ((prefs.getBoolean("0", true) && (campaignTime == untilZero || campaignTime == untilZero + 1 || campaignTime == untilZero + 2))) {
			isCampaignTime = true;
		}

		if ((prefs.getBoolean("1", true) && (campaignTime == oneToThree || campaignTime == oneToThree + 1 || campaignTime == oneToThree + 2))) {
			isCampaignTime = true;
		}

		if ((prefs.getBoolean("2", true) && (campaignTime == threeToSix || campaignTime == threeToSix + 1 || campaignTime == threeToSix + 2))) {
			isCampaignTime = true;
		}

		if ((prefs.getBoolean("3", true) && (campaignTime == sixToNine || campaignTime == sixToNine + 1 || campaignTime == sixToNine + 2))) {
			isCampaignTime = true;
		}

		if ((prefs.getBoolean("4", true) && (campaignTime == nineToTwelve || campaignTime == nineToTwelve + 1 || campaignTime == nineToTwelve + 2))) {
			isCampaignTime = true;
		}

		if ((prefs.getBoolean("5", true) && (campaignTime == twelveToFifteen || campaignTime == twelveToFifteen + 1 || campaignTime == twelveToFifteen + 2))) {
			isCampaignTime = true;
		}

		if (((prefs.getBoolean("6", true)) && (campaignTime == fifteenToEighteen || campaignTime == fifteenToEighteen + 1 || campaignTime == fifteenToEighteen + 2))) {
			isCampaignTime = true;
		}

		if (((prefs.getBoolean("7", true)) && (campaignTime == eighteenToTwentyOne || campaignTime == eighteenToTwentyOne + 1 || campaignTime == eighteenToTwentyOne + 2))) {
			isCampaignTime = true;
		}

		return isCampaignTime;
	}

	/* TIMING OLD */
	public static boolean isCampaignTimeOld(Context con) {
		// Returns true when any value in the campaignTimeSettings prefs starts with the current
		// hour. Each value is cut at the first hyphen, then at the first dot, and parsed, so
		// "14.00-15.00" gives 14. Every stored value must be a String holding such a number;
		// otherwise the cast or the parse throws and ends the check.
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		boolean isCampaignTime = false;
		String timeBag;
		SharedPreferences prefs = con.getSharedPreferences("campaignTimeSettings", Context.MODE_PRIVATE);
		Map<String, ?> campaignSettingsHashMap = prefs.getAll();
		crashlytics.log("E/TAG:   time settings hash map size : " + campaignSettingsHashMap.size() + " obj : "
				+ campaignSettingsHashMap);

		for (Object obj : campaignSettingsHashMap.values()) {
			timeBag = (String) obj;
			crashlytics.log("E/TAG:   Saved time in hashmap : " + timeBag);
			String str = AppUtil.splitString(timeBag, "-");
			String campaignTimeStr = AppUtil.splitString(str, "\\.");
			int campaignTime = Integer.parseInt(campaignTimeStr);
			int currentTime = Integer.parseInt(Util.getCurrentTime());
			crashlytics.log("E/TAG:   Integer time : current time : " + currentTime + " campaign time : "
					+ campaignTime);

			if (campaignTime == currentTime) {
				isCampaignTime = true;
				break;
			}
		}
		crashlytics.log("E/TAG:   Is campaign time ? " + isCampaignTime);
		return isCampaignTime;
	}

	/**
	 * True only when an active network exists and is both available and connected. An exception,
	 * for example from a missing network-state permission, is recorded and leaves false.
	 */
	public static boolean isOnline(Context context) {
		boolean isOnline = false;
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
			isOnline = activeNetworkInfo != null && activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnected() && activeNetworkInfo.isConnectedOrConnecting();
			crashlytics.setCustomKey("isOnline", isOnline);
			crashlytics.log("E/TAG:   AppUtil.isOnline: " + isOnline + " | " + Util.getCurrentDateTime(0));
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		return isOnline;
	}

	/**
	 * Returns the application's enabled flag, so an installed but disabled package also gives
	 * false.
	 */
	public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		try {
			return packageManager.getApplicationInfo(packagename, 0).enabled;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * serviceName must be the fully qualified class name, since it is compared with each running
	 * service component's class name.
	 */
	public static boolean isServiceRunning(Context con, String serviceName) {
		ActivityManager manager = (ActivityManager) con.getSystemService(Activity.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks only at the active network's type, not at whether it is connected; isWifiOnline adds
	 * the availability and connection checks.
	 */
	public static boolean isWifi(Context context) {
		boolean isWifi = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
			isWifi = activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		return isWifi;
	}

	public static boolean isWifiOnline(Context context) {
		boolean isWifiOnline = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
			isWifiOnline = activeNetworkInfo != null && activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		return isWifiOnline;
	}

	/**
	 * Appends a timestamped line to log_<thread>.txt in monetizationsdk/log under the files
	 * directory. The folder is not created here, so when it is missing the write fails and is
	 * recorded instead. The same text also goes to Log.wtf.
	 */
	public static void logFile(String thread, String text) {
		String filename = "log_" + thread + ".txt";
		File file = new File(getExternalStorageDirectory() + "/monetizationsdk/log/", filename);
		text = Util.getCurrentDateTimeWithMilliseconds(0) + ": " + text + "\n";
		Log.wtf(TAG, text);
		try {
			OutputStream output = new FileOutputStream(file, true);
			output.write(text.getBytes());
			output.close();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Logs the user out in an AsyncTask. It syncs and cleans data, then wipes files, preferences,
	 * Hawk and the database, keeping only the saved login, the splash flag and the daily point
	 * counters. Resetting AppServiceStarter's last update to 0 happens first, on the calling
	 * thread.
	 */
	public static void logOut(final Activity activity) {
		AppServiceStarter.setLastUpdate(0);

		// Keeps both a strong and a weak reference to the activity: onPreExecute and
		// doInBackground use the strong one, and onPostExecute checks the weak one.
		class LogOutTask extends AsyncTask<Void, Void, Void> {
			private ProgressDialog dialog;
			private String userEmail, userPassword,watchPoints,notwatchPoints,netWatchPoints;
			private boolean isSplashShowedBefore = false; // keeps splash state
			private final WeakReference<Activity> activityWeakRef;
			private Activity activity;
			public LogOutTask(Activity activity) {
				this.activity = activity;
				activityWeakRef = new WeakReference<Activity>(activity);
			}

			/**
			 * Order matters here: kept values are read before the wipe and written back after it,
			 * since the prefs clearing and Hawk.deleteAll would otherwise remove them. The two
			 * synchronizer threads are started and joined one after the other. The cleanup
			 * synchronizer therefore finishes before the sync runs, and both finish before
			 * anything is deleted.
			 */
			@SuppressLint("ApplySharedPref")
			@Override
			protected Void doInBackground(Void... params) {

				// for Cleaning Data before logout
				Thread CleanData = new AppDataSynchronizer(General.app().getContext(),
						"AppUtil LogOutdoInBackground Ads Ring Delete", 8);
				Thread sync = new AppDataSynchronizer(General.app().getContext(),
						"AppUtil LogOutdoInBackground");
				CleanData.start();
				try {
					CleanData.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sync.start();
				try {
					sync.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// keep login and splash preferences
				userEmail = Hawk.get("EMAIL", null);
				userPassword = Hawk.get("PASSWORD", null);
				// The splash flag is kept only with a full login; without one it stays false and
				// is not restored.
				if (!(userEmail == null || userPassword == null)) {
					isSplashShowedBefore = Hawk.get("SPLASH_SHOWED_BEFORE", false);
				}

				// keep daily points
				SharedPreferences pref = General.app().getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
				// Point counters default to "0" when missing, so after logout they exist even if
				// they did not before.
				watchPoints=  pref.getString("existedDailyExpPointsCountwatchCampaign", "0");
				notwatchPoints = pref.getString("existedDailyExpPointsCountnotWatchedCampaign", "0");
				netWatchPoints = pref.getString("existedDailyExpPointsCountnotWatchedWRVA", "0");

				Log.d(TAG," keepDailyExpPoints Watched :   "+watchPoints +" NotWatched  "+notwatchPoints+"NotWatchedWRVA   :"+netWatchPoints);

				try {
					// Stopping the service and deleting the notification channel share one try, so
					// a failure in stopService also skips the channel deletion.
					Intent intent = new Intent(activity, AppServiceStarter.class);
					// Stop sync service
					activity.stopService(intent);
					// delete notification channel
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationManager notificationManager = (NotificationManager) activity
								.getSystemService(Context.NOTIFICATION_SERVICE);
						if (notificationManager != null) {
							notificationManager.deleteNotificationChannel("monetizationsdk");
						}
					}
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					e.printStackTrace();
				}

				// delete app file directories
				for (String dirName : AppText.FILE_DIRS) {
					try {
						FileUtility.deleteDirectory(new File(AppUtil.getExternalStorageDirectory() + "/" + dirName));
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
						e.printStackTrace();
					}
				}

				// Cleaning Sharedpref
				SharedPreferences pref1;
				// Clears every prefs file named in Constant.PREF_ARR with synchronous commits,
				// which is acceptable here because this runs on the background thread.
				for (String prefName : Constant.PREF_ARR) {
					pref1 = General.app().getSharedPreferences(prefName, Context.MODE_PRIVATE);
					pref1.edit().clear().commit();
				}

				SharedPreferences sPrefs = PreferenceManager
						.getDefaultSharedPreferences(General.app().getContext());
				sPrefs.edit().clear().commit();
				Hawk.deleteAll();

				// FOR soft db update
				SharedPreferences prefs = General.app().getSharedPreferences("db_version",
						Context.MODE_PRIVATE);
				// db_version and invitation_code are written as "0" after the clear, so they exist
				// with that value afterwards instead of being missing.
				SharedPreferences.Editor ed = prefs.edit();
				ed.putString("db_version", "0");
				ed.commit();

				// FOR INVITATION CODE
				SharedPreferences prefss = General.app().getSharedPreferences("invitation_code",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edd = prefss.edit();
				edd.putString("invitation_code", "0");
				edd.commit();

				String dbVersionLog = prefs.getString("db_version", "0");
				Log.d(TAG, "deletePrefs:  " + " db_versionLog   :" + dbVersionLog);

				// delete app data and the database files
				try {
					// If deleting app data fails, the token is still removed through the
					// activity-bound db manager.
					General.app().getDbManager().deleteAppData();
				} catch (Exception e) {
					General.app().getDbManager(activity).deleteToken();
					FirebaseCrashlytics.getInstance().recordException(e);
					e.printStackTrace();
				}
				// deleteDb is only logged; the logout continues whether or not the file was
				// removed.
				boolean deleteDb = activity.getApplicationContext().deleteDatabase(activity.getResources().getString(R.string.db_name_app));
				activity.getApplicationContext()
						.deleteDatabase(activity.getResources().getString(R.string.db_name_app) + "-journal");
				// A second pass removes the same files through an explicit data path; File
				// collapses the doubled slashes, and deleteDir returns false without effect when
				// the files are already gone.
				String dbPath = "//data//" + activity.getApplicationContext().getPackageName() + "//databases//"
						+ activity.getResources().getString(R.string.db_name_app);

				String[] dbFiles = { dbPath, dbPath + "-journal" };

				for (String path : dbFiles) {
					try {
						AppUtil.deleteDir(new File(path));
					} catch (Exception e) {
					}
				}
				FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.logOut deleteDb: " + deleteDb);
				AppUtil.deleteCache(activity);

				// restore login status
				if (!(userEmail == null || userPassword == null)) {

					Hawk.put("EMAIL", userEmail);
					Hawk.put("PASSWORD", userPassword);
					Hawk.put("SPLASH_SHOWED_BEFORE", isSplashShowedBefore);

				}

				// restore daily points
				SharedPreferences.Editor pointsEditor = General.app().getSharedPreferences("existedPoints", Context.MODE_PRIVATE).edit();
				pointsEditor.putString("existedDailyExpPointsCountwatchCampaign", watchPoints);
				pointsEditor.putString("existedDailyExpPointsCountnotWatchedCampaign", notwatchPoints);
				pointsEditor.putString("existedDailyExpPointsCountnotWatchedWRVA", netWatchPoints);
				pointsEditor.commit();

				Log.d(TAG," reloadDailyExpPoints Watched :   "+watchPoints +" NotWatched  "+notwatchPoints+"NotWatchedWRVA   :"+netWatchPoints);

				return null;
			}

			/**
			 * Returns early when the activity is gone or finishing. Otherwise it dismisses the
			 * dialog and then sleeps 500 ms, and that sleep runs on the main thread.
			 */
			@Override
			protected void onPostExecute(Void results) {
				super.onPostExecute(results);
				if (activityWeakRef.get() == null) {
					return;
				}
				if (activityWeakRef.get().isFinishing()) {
					return;
				}
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
					Thread.sleep(500L);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					e.printStackTrace();
				}

			}

			/**
			 * Runs on the main thread before the background work: shows an indeterminate progress
			 * dialog and a toast, and marks the user as logged out in the Crashlytics keys.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = ProgressDialog.show(activity, "", activity.getString(R.string.session_logout), true);
				Toast.makeText(activity, activity.getString(R.string.see_you_later), Toast.LENGTH_LONG).show();

				FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.logOut");
				FirebaseCrashlytics.getInstance().setCustomKey("UserLogin", false);
			}
		}
		new LogOutTask(activity).execute();
	}

	/**
	 * Returns the SHA-1 digest as 40 lowercase hex characters. Adding 0x100 before formatting and
	 * dropping the first character keeps two digits per byte: byte 0x0a becomes 266, formatted as
	 * "10a", kept as "0a". getBytes() uses the platform default charset, so non-ASCII input hashes
	 * according to that setting.
	 */
	public static String makeSHA1Hash(String input) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA1");
		md.reset();
		byte[] buffer = input.getBytes();
		md.update(buffer);
		byte[] digest = md.digest();
		String hexStr = "";
		for (byte aDigest : digest) {
			hexStr += Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1);
		}
		return hexStr;
	}

	/**
	 * Same parsing as adcountFromOptionalRules, applied to the first maxfail entry: 0 when absent
	 * or not numeric.
	 */
	public static int maxFailFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		int adcount = 0;
		for (int i = 0; i < rules.length; i++) {

			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("maxfail"))) {
				String adcountRules = rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
				try {
					adcount = Integer.parseInt(adcountRules);
				} catch (NumberFormatException e) {
					Log.e(TAG, "maxFailFromOptionalRules. NumberFormatException: " + e);
				}
				return adcount;
			}
		}
		return 0;
	}

	/**
	 * Hex-encodes the MD5 of the UTF-8 bytes as 32 lowercase characters, padding bytes below 16
	 * with a leading zero, so byte 7 becomes "07". Both checked exceptions are recorded and
	 * rethrown as RuntimeException, so callers need not declare them.
	 */
	public static String md5(final String s) {
		final String MD5 = "MD5";
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			digest.update(s.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
			for (byte aMessageDigest : messageDigest) {
				int b = aMessageDigest & 0xFF;
				if (b < 16) {
					hexString.append('0');
				}
				hexString.append(Integer.toHexString(b));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException err) {
			RuntimeException ex = new RuntimeException("AppUtil.md5 | MD5 Not Supported", err);
			FirebaseCrashlytics.getInstance().recordException(ex);
			throw ex;
		} catch (UnsupportedEncodingException err) {
			RuntimeException ex = new RuntimeException("AppUtil.md5 | UTF8 Not Supported", err);
			FirebaseCrashlytics.getInstance().recordException(ex);
			throw ex;
		}
	}

	/**
	 * Splits on underscores into language, country and variant, so "en_US" gives Locale("en",
	 * "US"). Four or more parts give null. An empty string splits into one empty part and gives a
	 * Locale with an empty language.
	 */
	public static Locale parseLocale(String locale) {
		String[] split = locale.split("_");
		switch (split.length) {
			case 3: {
				return new Locale(split[0], split[1], split[2]);
			}
			case 2: {
				return new Locale(split[0], split[1]);
			}
			case 1: {
				return new Locale(split[0]);
			}
			default: {
				return null;
			}
		}
	}

	/**
	 * Value after the first colon of the first passback entry, lowercased and without whitespace,
	 * or "" when absent.
	 */
	public static String passbackFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		for (int i = 0; i < rules.length; i++) {

			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("passback"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Posts the log text to the debug URL from string resources on a new thread, together with the
	 * device id, the user token and the current time in milliseconds. The method returns at once,
	 * and nothing reports back whether the post succeeded.
	 */
	public static void postLogToServer(final Context con, final String logContent) {
		Log.d(TAG, "postInfoToServer");
		Thread postThread = new Thread() {
			public void run() {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("device_id", General.app().getDeviceId_2()));
				nameValuePairs.add(new BasicNameValuePair("user_id", General.app().getToken()));
				nameValuePairs.add(new BasicNameValuePair("local_date", String.valueOf(System.currentTimeMillis())));
				nameValuePairs.add(new BasicNameValuePair("log_data", logContent));

				Log.d(TAG, "Calling post method for logging in debug url.");

				new POSTHttpConnector(con.getString(R.string.url_debug), nameValuePairs, 3).invokeWebService();

				return;
			}
		};
		postThread.start();
	}

	/**
	 * Builds a SQL condition that keeps campaigns whose opt_rules lack some prefix:word pair.
	 * Example: rules "0532*,0212" with prefix "caller" give " and (opt_rules not like
	 * '%caller:0532*%' or opt_rules not like '%caller:0212%') ". Words are not trimmed, so a space
	 * after a comma ends up inside the pattern, and % or _ in a word still act as LIKE wildcards.
	 * A null prefix becomes "null" through String.valueOf, and empty rules give "".
	 */
	public static String prepSQLForCallerRules(String optionalRules, String rulePrefix) {
		String resultSQLForCallerRules = "";
		if ((optionalRules != null) && (!optionalRules.equals(""))) {

			String[] words = optionalRules.split(",");
			for (int i = 0; i < words.length; i++) {
				if (i > 0) {
					resultSQLForCallerRules += " or ";
				}
				Log.d(TAG, "prepSQL i:" + i + " | prefix: " + rulePrefix + " | words[i]:" + words[i]);
				// quotes are doubled so the values stay inside the SQL literal
				resultSQLForCallerRules += "opt_rules not like '%" + String.valueOf(rulePrefix).replace("'", "''") + ":"
						+ words[i].replace("'", "''") + "%'";
			}
			Log.d(TAG, "prepSQL resultSQL: " + resultSQLForCallerRules);
			if (resultSQLForCallerRules.length() > 0) {
				resultSQLForCallerRules = " and (" + resultSQLForCallerRules + ") ";
			}
		}
		return resultSQLForCallerRules;
	}

	// orders campaigns matching the given caller rules first
	public static String prepSQLOrderForCallerRules(String optionalRules, String rulePrefix) {
		// Returns an ORDER BY term that ranks rows containing any prefix:word pair as 1 and all
		// others as 2. It ends in a comma, so the caller must append at least one more sort term.
		// Example: rules "0212" with prefix "caller" give "(case when opt_rules like
		// '%caller:0212%' then 1 else 2 end),". Null or empty rules give "", leaving the ordering
		// unchanged.
		String resultSQLForCallerRules = "";
		if ((optionalRules != null) && (!optionalRules.equals(""))) {

			String[] words = optionalRules.split(",");
			for (int i = 0; i < words.length; i++) {
				if (i > 0) {
					resultSQLForCallerRules += " or ";
				}
				Log.d(TAG, "prepSQL i:" + i + " | prefix: " + rulePrefix + " | words[i]:" + words[i]);
				// quotes are doubled so the values stay inside the SQL literal
				resultSQLForCallerRules += "opt_rules like " + "'%" + String.valueOf(rulePrefix).replace("'", "''") + ":"
						+ words[i].replace("'", "''") + "%'";
			}
			Log.d(TAG, "prepSQL resultSQL: " + resultSQLForCallerRules);
			if (resultSQLForCallerRules.length() > 0) {
				resultSQLForCallerRules = "(case when " + resultSQLForCallerRules + " then 1 else 2 end),";
			}
		}
		return resultSQLForCallerRules;
	}

	/**
	 * Starts a logcat process that writes to a timestamped file in monetizationsdk/log; the folder
	 * is not created here. exec returns as soon as the process starts, so the success toast only
	 * means it was launched. Without -d, logcat keeps running and appending until it is stopped.
	 */
	public static void putLogFile(Context context, String filePrefix) {
		String timeStamp = Util.getCurrentDateTimeWithFormat(0, "yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
		String filename = "log_" + filePrefix + "_" + timeStamp + ".txt";
		String path = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/log/";
		File sdCard = new File(path);
		File logFile = new File(sdCard, filename);
		try {
			Runtime.getRuntime().exec("logcat -v time -f " + logFile.getAbsolutePath());
			Toast("Logs has been saved to this location: " + logFile.getAbsolutePath());
		} catch (IOException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
			Toast("An Error Occurred! Please try again later...");
		}
	}

	/**
	 * Makes the saved blank ringtone Uri the system default ringtone, and only logs when none is
	 * saved. Errors from the setting call, such as a missing permission to write system settings,
	 * are recorded and swallowed.
	 */
	public static void putRingparaBlankRingtoneInUse(Context con) {
		SharedPreferences prefs = con.getSharedPreferences("RingparaBlankRingtone", Context.MODE_PRIVATE);
		String blankRingtoneUri = prefs.getString("blankRingtoneUri", null);
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		Log.d("ozel4", "putRingparaBlankRingtoneInUse: Blank ringtone uri from prefs : " + blankRingtoneUri);
		if (blankRingtoneUri != null) {
			Uri userRingtoneUri = Uri.parse(blankRingtoneUri);
			try {
				RingtoneManager.setActualDefaultRingtoneUri(con, RingtoneManager.TYPE_RINGTONE, userRingtoneUri);
				Log.d("ozel4", "putRingparaBlankRingtoneInUse: set monetizationsdk blank ringtone : " + userRingtoneUri);
			} catch (Exception e) {
				crashlytics.log("E/TAG:   Error while setting monetizationsdk blank ringtone: " + e);
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		} else {
			Log.d("ozel4", "putRingparaBlankRingtoneInUse: RingparaBlankRingtone blankRingtoneUri null !!!");
		}
	}

	/**
	 * Restores the ringtone saved by getUserRingtone or getPhoneDefaultRingtoneUri. It has the
	 * same effect as changeBackToPhoneDefaultRingtone but catches only Exception and records it to
	 * Crashlytics.
	 */
	public static void putUserRingtoneInUse(Context con) {
		SharedPreferences prefs = con.getSharedPreferences("phoneDefaultRingtoneContentUri", Context.MODE_PRIVATE);
		String userRingtone = prefs.getString("defaultRingtone", null);
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.log("E/TAG:   putUserRingtoneInUse from pref : " + userRingtone);
		if (userRingtone != null) {
			Uri userRingtoneUri = Uri.parse(userRingtone);
			if (userRingtoneUri != null) {
				try {
					RingtoneManager.setActualDefaultRingtoneUri(con, RingtoneManager.TYPE_RINGTONE, userRingtoneUri);
				} catch (Exception e) {
					crashlytics.log("E/TAG:   Error while assigning userringtone: " + e);
					FirebaseCrashlytics.getInstance().recordException(e);
					e.printStackTrace();
				}
			}
		} else {
			crashlytics.log("E/TAG:   putUserRingtoneInUse: User ringtone in pref is null !!!");
		}
	}

	/**
	 * Scales SecureRandom's double in [0, 1) to the range, so the result runs from min up to max,
	 * with max excluded apart from rounding. Example: min 10 and max 20 give 10 to 19. If max is
	 * below min, the result lies between max and min instead.
	 */
	public static long randomLongNumber(long min, long max) {
		Random rn = new SecureRandom();
		long n = max - min;
		long i = (long) (rn.nextDouble() * n);
		return min + i;
	}

	/**
	 * Inclusive at both ends: nextInt(max - min + 1) gives 0 to max - min, so 1 and 6 give 1 to 6.
	 * A max below min makes the bound non-positive, and nextInt then throws
	 * IllegalArgumentException.
	 */
	public static int randomNumber(int min, int max) {
		Random rn = new Random();
		return rn.nextInt(max - min + 1) + min;
	}

	/**
	 * Value after the first colon of the first redirect entry, lowercased and without whitespace,
	 * or "" when absent.
	 */
	public static String redirectFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("redirect"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Deletes <name>.jpg in monetizationsdk/bgs and returns true only when the delete succeeded.
	 * Every step reports through the same Crashlytics key, ENDDATECHECK, and each setCustomKey
	 * call replaces the previous value, so a crash report shows only the last step reached.
	 */
	public static boolean removeBgFile(String bgName) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.setCustomKey("ENDDATECHECK", "removeBgFile: " + bgName);

		boolean deleted = false;
		File file = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/bgs/" + bgName + ".jpg");
		crashlytics.setCustomKey("ENDDATECHECK", "removeBgFile. Bg file path: " + file.getPath());
		if (file.exists()) {
			try {
				// Deleting through the canonical file resolves relative parts and links first;
				// getCanonicalFile can throw IOException, which leaves deleted false.
				deleted = file.getCanonicalFile().delete();
			} catch (IOException e) {
				Log.e("ENDDATECHECK", "IOException is caught: " + e.getMessage() + ", while deleting the bg file: " + file.getPath());
			}
			if (deleted) {
				crashlytics.setCustomKey("ENDDATECHECK", "Deleting the bg file: " + file.getAbsolutePath());
			} else {
				crashlytics.setCustomKey("ENDDATECHECK", "Could not delete the bg file: " + file.getAbsolutePath());
			}
		} else {
			crashlytics.setCustomKey("ENDDATECHECK", "removeBgFile. Bg does not exist at: " + file.getPath());
		}
		return deleted;
	}

	/**
	 * Returns false both for a missing file and for a failed delete; the outcome of an attempted
	 * delete is logged to Crashlytics.
	 */
	public static boolean removeFile(File file) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		boolean deleted = false;
		if (file.exists()) {
			try {
				deleted = file.getCanonicalFile().delete();
			} catch (IOException e) {
				Log.e(TAG, "IOException is caught: " + e.getMessage() + ", while deleting the file: " + file.getPath());
			}
			if (deleted) {
				crashlytics.log("E/TAG:   Deleting file: " + file.getAbsolutePath());
			} else {
				crashlytics.log("E/TAG:   Could not delete file: " + file.getAbsolutePath());
			}
		}
		return deleted;
	}

	/**
	 * Deletes the named file in monetizationsdk/images, with the same return rules as removeFile.
	 */
	public static boolean removeImage(String fileName) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		boolean deleted = false;
		File file = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/images/" + fileName);
		if (file.exists()) {
			try {
				deleted = file.getCanonicalFile().delete();
			} catch (IOException e) {
				Log.e(TAG, "IOException is caught: " + e.getMessage() + ", while deleting the image file: " + file.getPath());
			}
			if (deleted) {
				crashlytics.log("E/TAG:   removeImage, file deleted: " + file.getAbsolutePath());
			} else {
				crashlytics.log("E/TAG:   removeImage, file could not be deleted: " + file.getAbsolutePath());
			}
		}
		return deleted;
	}

	/**
	 * Same as removeBgFile for <name>.jpg in monetizationsdk/popups, reporting through the same
	 * ENDDATECHECK key, so the two methods overwrite each other's last message.
	 */
	public static boolean removePopupFile(String popupName) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.setCustomKey("ENDDATECHECK", "removePopupFile: " + popupName);

		boolean deleted = false;
		File file = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/popups/" + popupName + ".jpg");
		crashlytics.setCustomKey("ENDDATECHECK", "removePopupFile. Popup file path: " + file.getPath());
		if (file.exists()) {
			try {
				deleted = file.getCanonicalFile().delete();
			} catch (IOException e) {
				Log.e("ENDDATECHECK", "IOException is caught: " + e.getMessage() + ", while deleting the popup file: " + file.getPath());
			}
			if (deleted) {
				crashlytics.setCustomKey("ENDDATECHECK", "Deleting the popup file: " + file.getAbsolutePath());
			} else {
				crashlytics.setCustomKey("ENDDATECHECK", "Could not delete the popup file: " + file.getAbsolutePath());
			}
		} else {
			crashlytics.setCustomKey("ENDDATECHECK", "removePopupFile. Popup file does not exist at: " + file.getPath());
		}
		return deleted;
	}

	/**
	 * Deletes the named file in monetizationsdk/videos; returns false when it is missing or the
	 * delete fails.
	 */
	public static boolean removeVideo(String fileName) {
		boolean deleted = false;
		File file = new File(AppUtil.getExternalStorageDirectory() + "/monetizationsdk/videos/" + fileName);
		if (file.exists()) {
			try {
				deleted = file.getCanonicalFile().delete();
			} catch (IOException e) {
				Log.e(TAG, "IOException is caught: " + e.getMessage() + ", while deleting the media file: " + file.getPath());
			}
			if (deleted) {
				FirebaseCrashlytics.getInstance().log("E/TAG:   Deleting file: " + file.getAbsolutePath());
			} else {
				FirebaseCrashlytics.getInstance().log("E/TAG:   Could not delete file: " + file.getAbsolutePath());
			}
		}
		return deleted;
	}

	/**
	 * Exports eight named prefs files as readable text to <name>.txt in monetizationsdk/prefs, one
	 * "key: value" line per entry, overwriting earlier exports. Each file has its own try, so a
	 * failure on one does not stop the rest. Set values are written through their toString form.
	 */
	public static void saveSharedPreferences(Context con) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

		String[] filesName = {"CityNamePref", "RingparaBlankRingtone", "appFirstRun", "campaignTimeSettings",
				"contactPrefs", "deductPoints", "existedPoints", "phoneDefaultRingtoneContentUri"};

		SharedPreferences sharedPreferences = null;
		String key = null;
		Object value = null;
		PrintWriter writer = null;
		FileWriter fwriter = null;
		AppUtil.createAppFilesDirectory("monetizationsdk/prefs/");
		String path = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/prefs/";
		File file = new File(path);
		for (int i = 0; i < filesName.length; i++) {
			String fileName = filesName[i];
			crashlytics.log("E/TAG:   Pref Files Export: " + fileName);
			sharedPreferences = con.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			File fileCopy = new File(file, fileName + ".txt");
			try {
				fwriter = new FileWriter(fileCopy);
				writer = new PrintWriter(fwriter);
				for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					writer.println(key + ": " + value.toString());
				}
				writer.close();
				fwriter.close();
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the user's profile fields into the UserInfo prefs that getUserInfoFromPref and whoAmI
	 * read. dob joins the year, month and day strings with hyphens, in that order. A debug row is
	 * inserted through the db manager before the commit, so if that insert throws, none of the
	 * fields are saved.
	 */
	public static void saveUserInfoAsPref(UserInfo userInfo) {
		SharedPreferences prefs = General.app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("user_id", String.valueOf(userInfo.getUserId()));
		editor.putString("token", userInfo.getToken());
		editor.putString("firstName", userInfo.getFirstName());
		editor.putString("lastName", userInfo.getLastName());
		editor.putString("educationID", userInfo.getEducation());
		editor.putString("dob", userInfo.getYear() + "-" + userInfo.getMonth() + "-" + userInfo.getDay());
		editor.putString("year", userInfo.getYear());
		editor.putString("month", userInfo.getMonth());
		editor.putString("day", userInfo.getDay());
		editor.putString("genderID", userInfo.getGender());
		editor.putString("email", userInfo.getEmail());
		editor.putString("mobile", userInfo.getMobile());
		editor.putString("selectedCityID", userInfo.getCity());
		editor.putString("selectedCity", userInfo.getCityName());

		editor.putString("occupation", userInfo.getOccupation());
		editor.putString("fb_access_token", userInfo.getFbAccessToken());

		General.app().getDbManager().insertCampaignRingLogTest("debug", "debug", "3625", "0",
				"0", System.currentTimeMillis(), String.valueOf(50007000),
				"saveUserInfoAsPref   user_id : " + String.valueOf(userInfo.getUserId()));

		FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.saveUserInfoAsPref");
		editor.commit();
	}

	/**
	 * True only when the first entry starting with keyword has the value "true" after lowercasing,
	 * so "Flag:TRUE" counts. Any other value, or a missing entry, gives false. keyword must itself
	 * be lowercase to match.
	 */
	public static boolean searchInOptRulesForBoolean(String str, String keyword) {
		String newStrFrom = str.toLowerCase().replaceAll("\\s+", "");
		String[] result = newStrFrom.split(",");
		for (int i = 0; i < result.length; i++) {
			result[i] = result[i].trim();
			if ((result[i].startsWith(keyword))) {
				return result[i].substring(result[i].indexOf(":") + 1, result[i].length()).equals("true");
			}
		}
		return false;
	}

	/**
	 * Returns -1 both when no entry starts with prefix and when its value is not an integer, so a
	 * stored -1 cannot be told apart from those cases.
	 */
	public static int searchInOptRulesForInt(String str, String prefix) {
		String newStrFrom = str.toLowerCase().replaceAll("\\s+", "");
		String[] result = newStrFrom.split(",");
		for (int i = 0; i < result.length; i++) {

			result[i] = result[i].trim();
			if ((result[i].startsWith(prefix))) {
				String resultStr = result[i].substring(result[i].indexOf(":") + 1, result[i].length());
				int resultInt = -1;
				try {
					resultInt = Integer.parseInt(resultStr);
				} catch (NumberFormatException e) {
					Log.e(TAG, "searchInOptRulesAndGet. NumberFormatException: " + e);
				}
				return resultInt;
			}
		}
		return -1;
	}

	/**
	 * Lowercasing and whitespace removal apply to the value as well, and the first matching entry
	 * wins; "" means the entry is absent or empty.
	 */
	public static String searchInOptRulesForString(String str, String prefix) {
		String newStrFrom = str.toLowerCase().replaceAll("\\s+", "");
		String[] result = newStrFrom.split(",");
		for (int i = 0; i < result.length; i++) {
			result[i] = result[i].trim();
			if ((result[i].startsWith(prefix))) {
				return result[i].substring(result[i].indexOf(":") + 1, result[i].length());
			}
		}
		return "";
	}

	/**
	 * Keeps whitespace inside values and can keep case; entries are only trimmed at their ends.
	 * With toLowerCaseStr false, prefix must match the case as written.
	 */
	public static String searchInOptRulesForString(String str, String prefix, boolean toLowerCaseStr) {
		String newStrFrom = "";
		if (toLowerCaseStr) {
			newStrFrom = str.toLowerCase();
		} else {
			newStrFrom = str;
		}
		String[] result = newStrFrom.split(",");
		for (int i = 0; i < result.length; i++) {
			result[i] = result[i].trim();
			if ((result[i].startsWith(prefix))) {
				return result[i].substring(result[i].indexOf(":") + 1, result[i].length());
			}
		}
		return "";
	}

	/**
	 * Replaces each whitespace run with the placeholder before searching, so the trimming inside
	 * the search cannot drop spaces at a value's ends; placeholders become single spaces
	 * afterwards. Example: "title: my  clip" gives " my clip". Whitespace right after a comma
	 * becomes part of the next entry, so a prefix written there is no longer at the entry's start
	 * and is not found.
	 */
	public static String searchInOptRulesForStringWithSpace(String str, String prefix, boolean toLowerCaseStr) {
		String newStrFrom = "";
		String space = "--space--"; // placeholder that keeps spaces through the search
		newStrFrom = str.replaceAll("\\s+", space);
		String result = AppUtil.searchInOptRulesForString(newStrFrom, prefix, toLowerCaseStr);
		result = result.replaceAll(space, " ");
		return result;
	}

	/**
	 * Encoder secret key
	 *
	 * @return secret key
	 */
	public static String securityKey() {
		// Produces a 16-character hex string: an 8-digit random hex value followed by the last 8
		// hex digits of that value's MD5. Values under 2^28 would print with fewer than 8 digits,
		// so they are lifted by 2^28 plus a random offset below 2^28. That keeps the sum under 3 x
		// 2^28 and within 8 digits. Larger values are already 8 digits long.
		long randomValue = randomLongNumber(100000000000000L, 999999999999999L);
		// The remainder by the current time in milliseconds keeps the value below that time before
		// it is reduced again below 4294967295.
		long timeBounded = randomValue % System.currentTimeMillis();
		long value32 = timeBounded % 4294967295L; // 2^32 = 4294967296
		String hexVal;
		if (value32 < 268435456) { // 2^28 = 268435456
			hexVal = Long.toHexString(value32 + 268435456 + new SecureRandom().nextInt(268435455)); // make sure that length of the hex is 8
		} else {
			hexVal = Long.toHexString(value32);
		}

		String hash = md5(hexVal);
		String hashSuffix = hash.substring(hash.length() - 8);

		FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.securityKey(): generated");

		return hexVal + hashSuffix;
	}

	/**
	 * Registers blank.mp3 in MediaStore the same way as the prefs-saving registration method
	 * above, but makes it the default ringtone at once and does not save its Uri in prefs. A null
	 * Uri from the insert is also passed to setActualDefaultRingtoneUri. Exceptions from that call
	 * reach the caller, unlike in the prefs-based setters.
	 */
	public static String setBlankRingtone(Context con) {
		String path = AppUtil.getExternalStorageDirectory() + "/monetizationsdk/ringtones/";
		File newSoundFile = new File(path, "blank.mp3");
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "Ringpara Blank");
		values.put(MediaStore.MediaColumns.SIZE, 480798);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "Ringpara Campaign");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.log("E/TAG:   Abosolute path : " + newSoundFile.getAbsolutePath());

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
		con.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + newSoundFile.getAbsolutePath() + "\"", null);
		crashlytics.log("E/TAG:   Blank ringtone Uri absolute path : " + uri);

		Uri newUri = con.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(con, RingtoneManager.TYPE_RINGTONE, newUri);
		crashlytics.log("E/TAG:   New Uri generated of blank ringtone : " + newUri);
		crashlytics.log("E/TAG:   set default ringtone for new Uri generated of blank ringtone : " + newUri);

		if (newUri != null) {
			return newUri.toString();
		}
		return "";
	}

	/**
	 * Makes the saved blank Uri the default ringtone. It does nothing when none is saved, and any
	 * Throwable from the setting call is printed and swallowed.
	 */
	public static void setBlankRingtoneFromPrefs(Context con) {
		String blankRingtoneUri = AppUtil.getBlankRingtoneUriFromPrefs(con);
		if (blankRingtoneUri != null) {
			Uri uri = Uri.parse(blankRingtoneUri);
			try {
				RingtoneManager.setActualDefaultRingtoneUri(con, RingtoneManager.TYPE_RINGTONE, uri);
				FirebaseCrashlytics.getInstance().log("E/TAG:   set default ringtone : " + uri);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overwrites the saved blank ringtone Uri that checkBlankRingtoneInUse, getUserRingtone and
	 * the prefs-based setters compare against or apply; commit writes it synchronously.
	 */
	public static void setBlankRingtoneUriInPrefs(String blankRingtoneUri, Context con) {
		SharedPreferences prefs = con.getSharedPreferences("RingparaBlankRingtone", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("blankRingtoneUri", blankRingtoneUri);
		ed.commit();
	}

	/**
	 * Applies the saved blank ringtone Uri, the same value setBlankRingtoneFromPrefs applies,
	 * without logging; it does not read the saved user ringtone.
	 */
	public static void setPhoneDefaultRingtoneFromPrefs(Context con) {
		String blankRingtoneUri = AppUtil.getBlankRingtoneUriFromPrefs(con);
		if (blankRingtoneUri != null) {
			Uri uri = Uri.parse(blankRingtoneUri);
			try {
				RingtoneManager.setActualDefaultRingtoneUri(con, RingtoneManager.TYPE_RINGTONE, uri);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the keyboard for the given view, then toggles forced input even when view is null.
	 * toggleSoftInput switches the keyboard's current state, so its effect depends on whether the
	 * keyboard is already showing.
	 */
	public static void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) General.app().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Reverses the ringer changes of silenceRingerOn. It abandons the audio focus held with
	 * General.app() as listener and sets the ringer back through silenceRingerOffForced. It also
	 * restores the media volume saved under currentMediaVolume in the ring-set prefs, where -1
	 * means none was saved.
	 */
	public static void silenceRingerOff() {
		System.out.println("RNG silenceRingerOff");
		FirebaseCrashlytics.getInstance().log("E/TAG:   AppUtil.silenceRingerOff");
		General.app().getAudioManager().abandonAudioFocus(General.app());
		SharedPreferences prefs = General.app().getSharedPreferences("RingparaRingSet", Context.MODE_PRIVATE);
		// The saved volume is applied now and again 500 ms later on the main Looper; the delayed
		// runnable needs it final.
		final int mediaVolume = prefs.getInt("currentMediaVolume", -1);
		if (mediaVolume != -1) {
			System.out.println("RNG silenceRingerOff " + mediaVolume);
			General.app().getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					General.app().getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume,
							AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			}, 500);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			System.out.println("RNG silenceRingerOff android O " + mediaVolume);
			General.app().getAudioManager().adjustStreamVolume(AudioManager.STREAM_RING, 100, 0);
		}
		silenceRingerOffForced();

		FirebaseCrashlytics.getInstance().setCustomKey("SilenceRinger", "Off");
	}

	/**
	 * Switches the ringer to normal mode and unmutes the ring stream without touching volumes or
	 * audio focus.
	 */
	public static void silenceRingerOffForced() {
		General.app().getAudioManager().setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		General.app().getAudioManager().setStreamMute(AudioManager.STREAM_RING, false);
	}

	/**
	 * Silences incoming call ringing: sets the ringer to silent, mutes the ring stream and takes
	 * transient exclusive audio focus on the music stream with General.app() as the listener. On
	 * API 26+ muting goes through adjustStreamVolume with ADJUST_MUTE; below that setStreamMute is
	 * used. The volumes read at the top are written to the Crashlytics log.
	 */
	public static void silenceRingerOn() {
		int currentMediaVolume = General.app().getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
		int currentMaxMediaVolume = General.app().getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentRingerVolume = General.app().getAudioManager().getStreamVolume(AudioManager.STREAM_RING);
		FirebaseCrashlytics.getInstance().log("E/TAG:   silenceRingerOn. currentRingerVolume: " + currentRingerVolume
				+ ". currentMediaVolume: " + currentMediaVolume + ". currentMaxMediaVolume: " + currentMaxMediaVolume);

		SharedPreferences prefs = General.app().getSharedPreferences("RingparaRingSet", Context.MODE_PRIVATE);
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

		// 0 from the prefs means no ringer volume was saved, which selects the 80% default below.
		int oldRingerVolume = prefs.getInt("currentRingerVolume", 0);
		int maxVolume = General.app().getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Example: a maximum music volume of 15 gives round(12.0) = 12.
		int defaultVolume = (int) Math.round(maxVolume * 0.8);
		int volume = 0;
		if (oldRingerVolume != 0) {
			volume = oldRingerVolume;
		} else {
			volume = defaultVolume;
		}

		int currentRingerVolume2 = General.app().getAudioManager().getStreamVolume(AudioManager.STREAM_RING);
		crashlytics.log("E/TAG:   silenceRingerOn. maxVolume: " + maxVolume + ". targetVolume: " + volume + ". oldRingerVolume:" + oldRingerVolume);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			System.out.println("RNG silenceRingerOn android O");
			General.app().getAudioManager().setRingerMode(AudioManager.RINGER_MODE_SILENT);
			General.app().getAudioManager().adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);

			requestAudioFocusCompat(General.app().getAudioManager(), General.app(), AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
		} else {
			Log.d("Audio", "RNG silenceRingerOn lower android 8");
			General.app().getAudioManager().setRingerMode(AudioManager.RINGER_MODE_SILENT);
			General.app().getAudioManager().setStreamMute(AudioManager.STREAM_RING, true);

			// If the ring volume still reads nonzero after muting, silent mode and the mute are
			// applied again 100 ms later on the main Looper.
			int lastRingerVolume = General.app().getAudioManager().getStreamVolume(AudioManager.STREAM_RING);
			System.out.println("RNG Last ringer volume " + lastRingerVolume);
			if (lastRingerVolume != 0) {

				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					public void run() {
						General.app().getAudioManager().setRingerMode(AudioManager.RINGER_MODE_SILENT);
						General.app().getAudioManager().setStreamMute(AudioManager.STREAM_RING, true);
					}
				}, 100);
			}

			requestAudioFocusCompat(General.app().getAudioManager(), General.app(), AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
		}
		FirebaseCrashlytics.getInstance().setCustomKey("SilenceRinger", "On");
	}

	/**
	 * Returns the trimmed part before the first match of splitParam. splitParam is a regex, so a
	 * dot must be passed escaped, as isCampaignTimeOld does with "\\.". Input without a match
	 * comes back whole, trimmed; for example, " 14.00-15.00" split on "-" gives "14.00". Input
	 * made only of separators, such as "-", splits into no parts, and time[0] then throws.
	 */
	public static String splitString(String timeBag, String splitParam) {
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		String result = null;
		String time[] = new String[2];
		if (timeBag != null || !timeBag.equals("")) {
			time = timeBag.split(splitParam);
			crashlytics.log("E/TAG:   splitted time : " + time[0]);
		}
		result = time[0];
		return result.trim();
	}

	/**
	 * Parses the pattern "yyyy-MM-dd HH:mm:ss" in the default time zone and returns null when the
	 * text does not match it.
	 */
	public static Date stringToDate(String dateAsString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date startDate = null;
		try {
			startDate = sdf.parse(dateAsString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	/**
	 * Value after the first colon of the first uploader_name entry, lowercased and without
	 * whitespace, or "" when absent.
	 */
	public static String uploaderNameFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		Log.d(TAG, "opt_rules_array uploader_name" + rules);
		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("uploader_name"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Value of the first video_id entry, lowercased and without whitespace, or ""; video_id and
	 * video_name differ after "video_", so neither prefix matches the other's entries.
	 */
	public static String videoIdFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		Log.d(TAG, "opt_rules_array video_id" + rules);
		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("video_id"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Value of the first video_name entry, lowercased and without whitespace, or "" when absent.
	 */
	public static String videoNameFromOptionalRules(String str) {
		String[] rules = str.toLowerCase().replaceAll("\\s+", "").split(",");
		Log.d(TAG, "opt_rules_array video_name" + rules);
		for (int i = 0; i < rules.length; i++) {
			rules[i] = rules[i].trim();
			if ((rules[i].startsWith("video_name"))) {
				return rules[i].substring(rules[i].indexOf(":") + 1, rules[i].length());
			}
		}
		return "";
	}

	/**
	 * Builds first_last-email from the UserInfo prefs. Missing fields read as "", so with only a
	 * first name x saved the result is "x_-".
	 */
	public static String whoAmI() {
		String me = "";
		me = AppUtil.getUserInfoFromPref("firstName") + "_" + AppUtil.getUserInfoFromPref("lastName") + "-"
				+ AppUtil.getUserInfoFromPref("email");
		return me;
	}

}
