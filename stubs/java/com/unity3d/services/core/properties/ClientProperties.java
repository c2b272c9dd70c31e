/*
 * Stand-in for Unity Ads' ClientProperties (com.unity3d.ads:unity-ads; not served): the application context that
 * UnityAds.initialize keeps. Unity Ads is never initialised in this app, so it holds none, like the real one.
 */
package com.unity3d.services.core.properties;

import android.content.Context;

public class ClientProperties {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
