/*
 * Keeps the device's Firebase messaging token in step with the backend, loads Remote Config from
 * the Firebase app registered as "secondary", and subscribes the device to messaging topics.
 * checkUserToken fetches the instance token and passes it to saveFirebaseToken, which compares it
 * with the token and flag held by the database manager and only then calls sendTokenToServer. That
 * method posts the user secret, device id and token on a new thread, then stores the token with a
 * "true" or "false" flag, so a failed sync is sent again on the next check. The messaging and
 * remoteConfig fields are static and shared by every instance, while context is per instance and
 * must be set before a token is sent.
 */
package com.vv.monetizationsdk.helper;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.wsconnector.POSTHttpConnector;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Firebase {
    private static final String TAG = Firebase.class.getName();
    private static FirebaseMessaging messaging;
    private static FirebaseRemoteConfig remoteConfig;
    /**
     * Read only inside sendTokenToServer's thread, to get the sync URL and request flag from
     * string resources.
     */
    private Context context;

    public Firebase() {
        this.context = null;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    public Firebase(Context mContext) {
        this.context = null;
        setContext(mContext);
    }

    /**
     * The token arrives asynchronously on the listener; a failed lookup is only logged and nothing
     * is saved.
     */
    public void checkUserToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.d(TAG, "getInstanceId failed", task.getException());
                    } else {
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.d(TAG, token);
                        saveFirebaseToken(token);
                    }
                });
    }

    /**
     * Both branches call the int overload with 0, so the fetch uses a zero cache expiration
     * whatever isDebug is.
     */
    public void firebaseRemoteConfig(boolean isDebug) {
        if (isDebug) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            firebaseRemoteConfig(0);
        } else {
            firebaseRemoteConfig(0);
        }

    }

    /**
     * Replaces the shared remoteConfig with the instance of the app named "secondary";
     * FirebaseApp.getInstance throws if no app was initialised under that name. Defaults come from
     * the XML resource, so keys still have values when the fetch fails.
     */
    public void firebaseRemoteConfig(int expirationDurationSeconds) {
        Log.d(TAG, "firebaseRemoteConfig");

        remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance("secondary"));
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build();

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        if (configSettings != null) {
            Log.d(TAG, "firebaseRemoteConfig: configSettings is not null " + configSettings);
            remoteConfig.setConfigSettingsAsync(configSettings);
        }

        Log.d(TAG, "firebaseRemoteConfig: configSettings is not null " + configSettings);
        // Passed to fetch as the cache expiration in seconds; with 0, cached values count as stale
        // and a network fetch is requested.
        long cacheExpiration = expirationDurationSeconds;

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d(TAG, "onComplete");
                        // On success setRemoteConfigVariables runs only after activate completes,
                        // so it reads the fetched values; on failure it runs at once against the
                        // values already active, or the defaults.
                        if (task.isSuccessful()) {
                            if (General.toastDebug) {
                                AppUtil.Toast("Firebase fetch succeeded...");
                                Log.d(TAG, "onComplete: SUCCESS");
                            }
                            Log.d(TAG, "onComplete: Fetch Succeeded");
                            Log.d(TAG, "onComplete: SUCCESS2");
                            remoteConfig.activate()
                                    .addOnCompleteListener(activateTask -> General.app().setRemoteConfigVariables());
                        } else {
                            if (General.toastDebug) {
                                AppUtil.Toast("Firebase fetch failed...");
                                Log.d(TAG, "onComplete: FAILED");
                            }
                            Log.d(TAG, "onComplete: Fetch Failed");
                            General.app().setRemoteConfigVariables();
                        }
                    }
                });

    }

    /**
     * Subscription is asynchronous and its outcome is only logged; a failed subscription is not
     * retried here.
     */
    public void registerTopic(String topic) {
        messaging = FirebaseMessaging.getInstance();
        messaging.subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "Subs";
                        if (!task.isSuccessful()) {
                            msg = "Non subs";
                        }
                        Log.d(TAG, msg);
                    }
                });

    }

    /**
     * A send is skipped only when the stored flag is "true" and the stored token equals the new
     * one. For example, flag "true" with stored "abc" and new "abc" sends nothing, while new
     * "abd", flag "false" or a null flag sends. If reading the database throws, it returns without
     * sending.
     */
    public void saveFirebaseToken(String token) {
        String deviceToken = "";
        String tokenFlag = "";
        try {
            deviceToken = General.app().getDbManager().getFirebaseToken();
            tokenFlag = General.app().getDbManager().getFirebaseTokenFlag();
        } catch (Exception e) {
            return;
        }

        // database tokenFlag alanı ya da firebaseTokenFlag nullsa
        if (tokenFlag == null) {
            sendTokenToServer(token);
        } else {
            // flag değeri true değilse token tekrar gönderilir
            if (!tokenFlag.equals("true")) {
                sendTokenToServer(token);
            } else {
                if (deviceToken.equals("")) {
                    sendTokenToServer(token);
                } else {
                    if (!deviceToken.equals(token)) {
                        sendTokenToServer(token);
                    }
                }
            }
        }
    }

    private void sendTokenToServer(String token) {
        Log.d(TAG, "saveToken: " + token);
        Log.d(TAG, "user token checked");
        // Without the user's secret nothing is sent or stored, so the stored flag is unchanged and
        // the next check tries again.
        if (General.app().getToken().equals("")) {
            Log.d(TAG, "user token return null");
            return;
        }
        // The request runs on its own thread because Android forbids network calls on the main
        // thread.
        Thread requestThread = new Thread() {
            @Override
            public void run() {
                String webServiceResult;
                List<NameValuePair> obj = new ArrayList<>();
                obj.add(new BasicNameValuePair("secret", General.app().getToken()));
                obj.add(new BasicNameValuePair("device_id", General.app().getDeviceId_2()));
                obj.add(new BasicNameValuePair("token", token));
                try {
                    // The request flag is parsed from a string resource; a non-numeric value
                    // throws and is handled like a failed request.
                    webServiceResult = new POSTHttpConnector(context.getString(R.string.url_sync_firebase),
                            obj,
                            Integer.parseInt(context.getString(R.string.flag_sync_firebase))).invokeWebService();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    // An empty result makes the JSONObject constructor below throw, which leaves
                    // tokenFlag false.
                    webServiceResult = "";
                }
                JSONObject json;
                boolean tokenFlag = false;
                try {
                    json = new JSONObject(webServiceResult);
                    // The token counts as synced when "error" is "false", or when the error's
                    // errorDescription is "same_token".
                    if (json.getString("error").equals("false")) {
                        tokenFlag = true;
                    } else {
                        // error geldi.
                        if (json.getJSONObject("response").getString("errorDescription").equals("same_token")) {
                            // same token
                            Log.d(TAG, "run: server and DB have the same token");
                            tokenFlag = true;
                        } else {
                            // serverda sorun var.
                            tokenFlag = false;
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "run: Token could not add to server" + e.toString());
                    e.printStackTrace();
                }
                // Runs whatever the outcome; a saved "false" makes the next saveFirebaseToken call
                // send the token again.
                General.app().getDbManager().saveFirebaseToken(token, String.valueOf(tokenFlag));
            }
        };
        requestThread.start();
    }

}
