package com.vv.monetizationsdk.util;

/**
 * Constants of the SDK.
 */
public class Constant {
    // the SDK's SharedPreferences files (cleared at logout)
    public static final String[] PREF_ARR = {"UserInfo", "CityNamePref", "RingparaBlankRingtone", "appFirstRun",
            "campaignTimeSettings", "contactPrefs", "deductPoints", "existedPoints", "phoneDefaultRingtoneContentUri",
            "BuyTime", "AppType", "SharedPopupNotification", "db_version"};
}
