package com.vv.monetizationsdk.util;

/**
 * Texts of the SDK.
 */
public class AppText {
    // the SDK's directories under the app's files directory (deleted at logout)
    public static final String[] FILE_DIRS = {"monetizationsdk/videos", "monetizationsdk/popups", "monetizationsdk/bgs",
            "monetizationsdk/logos", "monetizationsdk/images", "monetizationsdk/ringtones", "monetizationsdk/log",
            "monetizationsdk/prefs"};
}
