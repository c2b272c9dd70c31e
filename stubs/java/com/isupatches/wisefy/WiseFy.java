// Stand-in for WiseFy (com.isupatches:wisefy, not served): the Wi-Fi network the device is connected to,
// read from Android's WifiManager. Only the member the app calls.
package com.isupatches.wisefy;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiseFy {
    private final WifiManager wifiManager;

    public WiseFy(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getCurrentNetwork() {
        return wifiManager.getConnectionInfo();
    }
}
