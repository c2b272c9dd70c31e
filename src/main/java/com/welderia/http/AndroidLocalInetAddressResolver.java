package com.welderia.http;

import android.net.wifi.WifiManager;

import java.net.InetAddress;

/**
 * Resolves the phone's own address on the Wi-Fi, where the renderer reaches its media server.
 */
public class AndroidLocalInetAddressResolver {

    private final WifiManager wifiManager;

    public AndroidLocalInetAddressResolver(WifiManager wifiManager) {
	this.wifiManager = wifiManager;
    }

    public InetAddress getLocalInetAddress() {
	return Util.getWifiInetAddress(wifiManager);
    }
}
