/*
 * Runs a form-encoded POST off the main thread, then applies the server's reply to local user
 * state on the main thread. doInBackground passes url, params and wsUrlFlag to POSTHttpConnector
 * and keeps the returned body in webServiceResponse. onPostExecute then branches on wsUrlFlag:
 * flag 1 handles a sign-up style reply (token, user id, level points, Adjust events), flag 2
 * parses a login reply through LoginHelper and reports to the listener, and flag 3 saves an
 * updated UserInfo. The caller's screen is held weakly, so the result is dropped if that screen
 * was collected or is finishing.
 */
package com.vv.monetizationsdk.wsconnector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.unity3d.services.core.properties.ClientProperties;
import com.vv.monetizationsdk.R;
import com.vv.monetizationsdk.db.DatabaseManager;
import com.vv.monetizationsdk.db.UserInfo;
import com.vv.monetizationsdk.helper.LoginHelper;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;
import com.vv.monetizationsdk.services.CampaignChecker;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TActivity is cast to both Activity and Context in onPostExecute, so the object passed in must be
 * an Activity or that cast throws.
 */
public class POSTAsyncTaskLoader<TActivity> extends AsyncTask<Void, Void, Void> {

    /**
     * Held weakly so a pending request does not keep a destroyed screen alive; onPostExecute
     * returns early once this is cleared.
     */
    private final WeakReference<TActivity> activityRef;
    /**
     * Filled by doInBackground with the connector's trimmed, non-null result; an empty string
     * marks a failed request.
     */
    private String webServiceResponse;
    private String url;
    /**
     * Set only by the first constructor; flag 1 reads it for the sign-up data to save, and flag 3
     * checks it for null before saving.
     */
    private UserInfo userInfo;
    /**
     * Chooses how POSTHttpConnector shapes the body and which branch onPostExecute takes; only 1,
     * 2 and 3 have handling here.
     */
    private int wsUrlFlag;
    private ProgressDialog progressDialog;
    private static final String logTag = POSTAsyncTaskLoader.class.getName();
    private List<NameValuePair> params;
    /**
     * Level last stored in the existedPoints preferences, read by flag 1 to detect a level change.
     */
    private int existedLevelCount;
    /**
     * Set only by the third constructor; told about an empty response and about login success or
     * failure.
     */
    private OnCompleteListener listener;

    /**
     * For replies that must be merged with a known UserInfo, as with flag 1 (sign-up) or flag 3
     * (profile update); no listener is set.
     */
    public POSTAsyncTaskLoader(TActivity activity, String url, List<NameValuePair> params, UserInfo userInfo, String alertMessage, int wsUrlFlag) {
        this.userInfo = userInfo;
        this.url = url;
        this.wsUrlFlag = wsUrlFlag;
        this.params = params;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Sets no UserInfo or listener; with flag 3 the success branch then skips saving because
     * userInfo is null.
     */
    public POSTAsyncTaskLoader(TActivity activity, String url, List<NameValuePair> params, String alertMessage, int wsUrlFlag) {
        Log.d(logTag, "POSTAsyncTaskLoader(TActivity " + activity + "String " + url + " List<NameValuePair>" + params + " , String alertText" + alertMessage + " int wsUrlFlag " + wsUrlFlag);
        this.url = url;
        this.wsUrlFlag = wsUrlFlag;
        this.params = params;
        activityRef = new WeakReference<>(activity);

    }

    /**
     * The only constructor that takes an OnCompleteListener, which the login branch (flag 2) calls
     * with success or a failure message.
     */
    public POSTAsyncTaskLoader(TActivity activity, String url, List<NameValuePair> params, String alertMessage, int wsUrlFlag, OnCompleteListener listener) {
        Log.d(logTag, "POSTAsyncTaskLoader(TActivity " + activity + "String " + url + " List<NameValuePair>" + params + " , String alertText" + alertMessage + " int wsUrlFlag " + wsUrlFlag);
        this.url = url;
        this.wsUrlFlag = wsUrlFlag;
        this.params = params;
        activityRef = new WeakReference<>(activity);
        this.listener = listener;

    }

    /**
     * A cancelled AsyncTask never reaches onPostExecute, so cancellation leaves all stored user
     * state untouched; only a Crashlytics note is kept.
     */
    @Override
    protected void onCancelled() {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.log("E/TAG:   onCancelled.");
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        Log.d(logTag, "onPreExecute.");
        TActivity activity = activityRef.get();
        if (activity == null) {
        }

    }

    @Override
    protected Void doInBackground(Void... arg0) {
        Log.d(logTag, "doInBackground.");
        // Runs on a worker thread; the connector resolves url through General.url and returns a
        // trimmed string that is empty on any failure and never null.
        POSTHttpConnector llHttpConnector = new POSTHttpConnector(url, params, wsUrlFlag);
        webServiceResponse = llHttpConnector.invokeWebService();
        return null;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void onPostExecute(Void unused) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        Log.d(logTag, "onPostExecute.");

        TActivity activity = null;
        activity = activityRef.get();
        // Stop if the screen was collected or is finishing, since every branch below needs it as a
        // Context for the database, strings and preferences.
        if (activity == null)
            return;
        if (((Activity) activity).isFinishing() == true)

        {
            return;
        }

        if (progressDialog != null)

        {

            progressDialog.dismiss();
        }

        Log.d(logTag, "onPostExecute. webServiceResponse: " + webServiceResponse + ". webServiceResponse length: " + webServiceResponse.length());

        // An empty body means the connector failed (network, protocol or no entity). Only the
        // listener is told, and the Crashlytics note is written only when the device is online, so
        // offline failures are not logged.
        if (webServiceResponse.length() < 1) {
            if (listener != null) {
                listener.onFailed("onPostExecute. Null response");
            }
            if (AppUtil.isOnline((Context) activity)) {
                instance.log("E/TAG: onPostExecute. Null response for the url: " + url);
            }
        } else {
            Context context = (Context) activity;
            // The database manager lives on the application object, so the application context
            // must be a General.
            DatabaseManager db = ((General) context.getApplicationContext()).getDbManager();
            // status, type and description are read up front for flags 1 and 3; flag 2 parses the
            // whole body itself through LoginHelper.
            String status = Util.extractJSONValue(webServiceResponse, "status");
            String type = Util.extractJSONValue(webServiceResponse, "type");
            String description = Util.extractJSONValue(webServiceResponse, "description");

            if (wsUrlFlag == 1) {
                // An empty status is treated as a malformed reply and ends processing here, before
                // any state is changed.
                if (status.equals("")) {
                    instance.log("E/TAG: Unexpected response from server for the url: " + url + ". webServiceResponse: " + webServiceResponse);
                    return;
                } else if (status.equalsIgnoreCase("error")) {
                    String msgToShow;

                    // Known error types map to localized strings, and any other type falls back to
                    // the server's description; the duplicate-username text formats in the e-mail
                    // of the constructor's UserInfo.
                    if (type.equalsIgnoreCase("emptyFields")) {
                        msgToShow = context.getString(R.string.alert_empty_fields);
                    } else if (type.equalsIgnoreCase("duplicateUsername")) {
                        msgToShow = context.getString(R.string.alert_duplicate_username, userInfo.getEmail());
                    } else if (type.equalsIgnoreCase("serverDbInsertError")) {
                        msgToShow = context.getString(R.string.alert_server_db_error);
                    } else if (type.equalsIgnoreCase("serverException")) {
                        msgToShow = context.getString(R.string.alert_server_exeption);
                    } else {
                        msgToShow = description;
                    }
                    instance.log("E/TAG: Error response from server: " + webServiceResponse);
                } else if (status.equalsIgnoreCase("success")) {
                    String apiToken = Util.extractJSONValue(webServiceResponse, "token");

                    // Stays 0 if user_id is missing or not a number; the failure is recorded but
                    // sign-up continues with id 0.
                    int userId = 0;

                    try {
                        userId = Integer.valueOf(Util.extractJSONValue(webServiceResponse, "user_id"));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }


                    try {
                        String jsonResponse;
                        // The data field is read as a string and parsed again as an object to
                        // reach the level fields; a JSONException skips only this points update,
                        // not the token storage below.
                        jsonResponse = new JSONObject(webServiceResponse).getString("data");
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String user_level = jsonObject.optString("user_level");
                        String user_exp_pts = jsonObject.optString("user_exp_pts");
                        String user_prev_level_exp_pts = jsonObject.optString("user_prev_level_exp_pts");
                        String user_next_level_exp_pts = jsonObject.optString("user_next_level_exp_pts");
                        String user_next2_level_exp_pts = jsonObject.optString("user_next2_level_exp_pts");

                        int level = Integer.parseInt(user_level);

                        SharedPreferences points = General.app().getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
                        // Levels are stored as strings, so a missing entry defaults to "0".
                        // Example: a stored "3" with a server level of 4 shows the level-up
                        // pop-up; on a first run any level other than 0 shows it too.
                        existedLevelCount = Integer.parseInt(points.getString("existedLevelCount", "0"));
                        if (existedLevelCount != level) {

                            General.app().popUpMessageGenerator("Level UP !", "Tebrikler Level Atladın !", "FROM JSON level pref :" + existedLevelCount + " level json" + level);
                        }

                        // The server values overwrite the stored ones, so the next comparison is
                        // made against this level; commit writes synchronously on the main thread.
                        SharedPreferences.Editor editor = points.edit();
                        editor.putString("existedExpPointsCount", user_exp_pts);
                        editor.putString("existedLevelCount", user_level);
                        editor.putString("prevLevelExpPoints", user_prev_level_exp_pts);
                        editor.putString("nextLevelExpPoints", user_next_level_exp_pts);
                        editor.putString("next2LevelExpPoints", user_next2_level_exp_pts);
                        editor.commit();

                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                    // The session is stored only when isSavedToken() returns less than 1;
                    // otherwise the stored token and user record stay as they are.
                    if (db.isSavedToken() < 1) {
                        db.storeToken(apiToken);
                        // Token and id are written into the constructor's UserInfo before saving,
                        // so the database row and the preference copy both carry them.
                        userInfo.setToken(apiToken);
                        userInfo.setUserId(userId);
                        db.saveUserInfo(userInfo);
                        General.app().setToken(apiToken);
                        AppUtil.saveUserInfoAsPref(userInfo);

                        // Joins the values with pipes: token T, email E and mobile M give "T|E|M".
                        String userInfo1 = apiToken + "|" + userInfo.getEmail() + "|" + userInfo.getMobile();
                        General.app().setUserInfo(userInfo1);
                        SharedPreferences MyPreferences = context.getSharedPreferences("CityNamePref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor;
                        editor = MyPreferences.edit();
                        editor.putString("cityNameInPrefs", userInfo.getCityName());
                        editor.apply();
                        instance.setCustomKey("UserLogin", true);

                        // A non-empty Facebook access token adds a separate Adjust event before
                        // the general sign-up event. Both carry the user id as a callback
                        // parameter, which is "0" if it could not be parsed.
                        if (!TextUtils.isEmpty(userInfo.getFbAccessToken())) {
                            AdjustEvent adjustSignupViaFacebookLogin = new AdjustEvent("5xm53f");
                            adjustSignupViaFacebookLogin.addCallbackParameter("user_id", String.valueOf(userId));
                            Adjust.trackEvent(adjustSignupViaFacebookLogin);
                        }
                        AdjustEvent adjustSignUp = new AdjustEvent("d6pg61");
                        adjustSignUp.addCallbackParameter("user_id", String.valueOf(userId));
                        Adjust.trackEvent(adjustSignUp);

                        if (type.equalsIgnoreCase("comfirmationEmailNotSend")) {
                        }
                    }
                } else {// unexpected status from server
                    instance.log("E/TAG: POSTAsyncTaskLoader Undetermined Response From Server: " + url + " | " + webServiceResponse);

                }
            } else if (wsUrlFlag == 2) {

                // Flag 2 is login: LoginHelper parses the whole body and gives either a UserInfo
                // or a failure code.
                LoginHelper helper = new LoginHelper(webServiceResponse);
                Log.d(logTag, "Login webServiceResponse: " + webServiceResponse);
                // A plain substring check on the raw body sets the Hawk flag that the flag 3
                // branch later reads to run CampaignChecker once.
                if (webServiceResponse.contains("signed_up")) {
                    Hawk.put("LoginWithoutSignUp", true);
                }

                if (helper.loginSuccess()) {
                    // This local shadows the userInfo field, so login stores the server's user
                    // rather than any UserInfo passed to the constructor.
                    UserInfo userInfo = helper.getLoginSuccessUserInfo();
                    SharedPreferences MyPreferences = context.getSharedPreferences("CityNamePref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    editor = MyPreferences.edit();
                    editor.putString("cityNameInPrefs", userInfo.getCityName());
                    editor.apply();
                    // Unlike flag 1, login stores the token and user without the isSavedToken
                    // check.
                    db.storeToken(userInfo.getToken());
                    db.saveUserInfo(userInfo);
                    AppUtil.saveUserInfoAsPref(userInfo);

                    instance.setCustomKey("UserLogin", true);
                    ((General) context.getApplicationContext()).setDbManager(db);


                    // Points and level values from the login reply seed the existedPoints
                    // preferences that flag 1 later compares against.
                    SharedPreferences points = context.getSharedPreferences("existedPoints", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = points.edit();
                    editor1.putString("existedPointsCount", userInfo.getPoints());
                    editor1.putString("existedExpPointsCount", userInfo.getExpPoints());
                    editor1.putString("existedLevelCount", userInfo.getLevel());
                    editor1.putString("prevLevelExpPoints", userInfo.getPrevLevelExpPoints());
                    editor1.putString("nextLevelExpPoints", userInfo.getNextLevelExpPoints());
                    editor1.putString("next2LevelExpPoints", userInfo.getNext2LevelExpPoints());

                    Log.d(logTag, "POSTASYNC: prevlevel nextlevel : " + userInfo.getPoints() + "existedLevelCount : " + userInfo.getLevel() + " existedExp Points :" + userInfo.getExpPoints() + " nextLevel Exp :" + userInfo.getNextLevelExpPoints() + " prevlevel Exp : " + userInfo.getPrevLevelExpPoints() +
                            " next 2 level Exp :" + userInfo.getNext2LevelExpPoints() + "Reference Code : " + userInfo.getReferenceCode());

                    editor1.apply();

                    // The listener is called here and in the failure path below, so login requests
                    // must be built with the constructor that takes one.
                    listener.onSucces();

                } else {
                    // Known failure codes become localized messages; any other code is passed to
                    // the listener as received.
                    String err = helper.getLoginFailureResponse();
                    if (err.equalsIgnoreCase("serversideError")) {
                        err = context.getString(R.string.alert_server_unknown_error);
                    } else if (err.equalsIgnoreCase("userNotFound")) {
                        err = context.getString(R.string.alert_user_notfound);
                    } else if (err.equalsIgnoreCase("passwordMismatch")) {
                        err = context.getString(R.string.alert_password_mismatch_server);
                    }

                    listener.onFailed(err);


                }
            } else if (wsUrlFlag == 3) {
                // Flag 3 acts only on an exact, case-sensitive "success", unlike flag 1. It
                // updates the stored user from the constructor's UserInfo.
                if (status.equals("success")) {

                    if (userInfo != null) {
                        db.updateUserInfo(userInfo);
                        AppUtil.saveUserInfoAsPref(userInfo);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("CityNamePref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor;
                        editor = sharedPreferences.edit();
                        editor.putString("cityNameInPrefs", userInfo.getCityName());
                        editor.apply();
                        // If the login branch saw "signed_up", CampaignChecker runs once here with
                        // the application context. The flag is then cleared so later updates skip
                        // it.
                        if (Hawk.get("LoginWithoutSignUp", false)) {
                            CampaignChecker campaignChecker = new CampaignChecker(ClientProperties.getApplicationContext(), "AccountFormActivity");
                            campaignChecker.run();
                            Hawk.put("LoginWithoutSignUp", false);
                        }

                    }
                } else if (type.equalsIgnoreCase("duplicateUsername") && userInfo != null) {
                    String msgToShow = context.getString(R.string.alert_duplicate_username, userInfo.getEmail());


                }
            }
        }
    }

}
