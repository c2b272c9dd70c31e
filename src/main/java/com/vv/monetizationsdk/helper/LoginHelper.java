/*
 * Interprets a login response string. The constructor extracts "status" and "type" with
 * Util.extractJSONValue, loginSuccess tests status against "success" ignoring case, and that
 * result decides which getter applies: getLoginFailureResponse returns the failure type, and
 * getLoginSuccessUserInfo builds a UserInfo from the "data" object.
 */
package com.vv.monetizationsdk.helper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.db.UserInfo;
import com.vv.monetizationsdk.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    /**
     * The raw text is kept so getLoginSuccessUserInfo can parse the whole body again with
     * JSONObject.
     */
    private String response;
    private String status;
    private String type;

    public LoginHelper(String response) {
        this.response = response;
        status = Util.extractJSONValue(response, "status");
        type = Util.extractJSONValue(response, "type");
    }

    /**
     * Returns type only when status is "error" in any letter case; any other status, "success"
     * included, is recorded to Crashlytics and mapped to "serversideError".
     */
    public String getLoginFailureResponse() {
        if (status.equalsIgnoreCase("error")) {
            return type;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Login: Tespit edilemeyen hata: 1:php problemli, 2:db problemli, 3:anlık yoğunluk çökmesi"));
            return "serversideError";
        }
    }

    public boolean loginSuccess() {
        return status.equalsIgnoreCase("success");
    }

    public UserInfo getLoginSuccessUserInfo() {
        FirebaseCrashlytics.getInstance().log("E/TAG:   getLoginSuccessUserInfo");

        UserInfo userInfo = new UserInfo();
        // Every parse that can throw runs before the first setter, so a JSONException returns a
        // UserInfo with no fields set rather than one half filled.
        try {
            // getString coerces a nested object to its JSON text, so data is parsed the same way
            // whether the server sends an object or an encoded string.
            String data = new JSONObject(response).getString("data");
            JSONObject jsonObjectUserInfo = new JSONObject(data);

            // token uses getString, so a missing token throws and empties the result; the
            // optString fields give "" when absent and user_id gives 0.
            String token = jsonObjectUserInfo.getString("token");
            String firstName = jsonObjectUserInfo.optString("firstname");
            String lastName = jsonObjectUserInfo.optString("lastname");
            String email = jsonObjectUserInfo.optString("email");
            String education = jsonObjectUserInfo.optString("education");
            String gender = jsonObjectUserInfo.optString("gender");
            String mobile = jsonObjectUserInfo.optString("mobile");
            String phone = jsonObjectUserInfo.optString("phone");
            String city= jsonObjectUserInfo.optString("city");
            String cityName = jsonObjectUserInfo.optString("city_name");

            String level = jsonObjectUserInfo.optString("user_level");
            String expPoints = jsonObjectUserInfo.optString("user_exp_pts");
            String currentLevelExpPoints = jsonObjectUserInfo.optString("user_prev_level_exp_pts");
            String nextLevelExpPoints = jsonObjectUserInfo.optString("user_next_level_exp_pts");
            String next2LevelExpPoints = jsonObjectUserInfo.optString("user_next2_level_exp_pts");
            String referenceCode = jsonObjectUserInfo.optString("reference_code");

            int userId = jsonObjectUserInfo.optInt("user_id");
            String points = jsonObjectUserInfo.optString("points");
            String dob = jsonObjectUserInfo.optString("dob"); // Date of Birth
            // dob is parsed only when its text starts with "{"; a plain value such as "unknown"
            // yields an empty object, so year, month and day all become "".
            JSONObject jsonObjectDate = dob.trim().startsWith("{") ? new JSONObject(dob) : new JSONObject();
            String year = jsonObjectDate.optString("year");
            String month= jsonObjectDate.optString("month");
            String day = jsonObjectDate.optString("day");

            userInfo.setUserId(userId);
            userInfo.setFirstName(firstName);
            userInfo.setLastName(lastName);
            userInfo.setEducation(education);
            userInfo.setYear(year);
            userInfo.setMonth(month);
            userInfo.setDay(day);
            userInfo.setGender(gender);
            userInfo.setEmail(email);
            userInfo.setMobile(mobile);
            userInfo.setPhone(phone);
            userInfo.setCity(city);
            userInfo.setCityName(cityName);
            userInfo.setToken(token);

            userInfo.setPoints(points);
            userInfo.setLevel(level);
            userInfo.setExpPoints(expPoints);
            userInfo.setPrevLevelExpPoints(currentLevelExpPoints);
            userInfo.setNextLevelExpPoints(nextLevelExpPoints);
            userInfo.setNext2LevelExpPoints(next2LevelExpPoints);
            userInfo.setExpPoints(expPoints);
            userInfo.setReferenceCode(referenceCode);

            userInfo.setOccupation(jsonObjectUserInfo.optString("occupation_id"));
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return userInfo;
    }
}
