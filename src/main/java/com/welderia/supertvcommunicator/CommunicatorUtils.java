/*
 * Looks up local network addresses through NetworkInterface and reads hotspot state through
 * reflection, plus a logging helper gated on a debug-build check. The address methods are
 * independent static lookups. One finds the broadcast address of the interface owning a given
 * address, one finds a broadcast address on an interface named like wlan0 or eth0, and one picks a
 * non-loopback address on interfaces named like wlan0, eth0 or ap0. Each returns null when nothing
 * matches or the lookup fails.
 */
package com.welderia.supertvcommunicator;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;

class CommunicatorUtils {

    /**
     * Walks every address of the interface that owns the given address, and a later non-null
     * broadcast overwrites an earlier one, so the last one found is returned. If no interface owns
     * the address, getByInetAddress yields null; the exception that follows is caught and null is
     * returned.
     */
    public static InetAddress getBroadcastAddress(InetAddress paramInetAddress) {
        try {
            Iterator localIterator = NetworkInterface.getByInetAddress(paramInetAddress).getInterfaceAddresses().iterator();
            InetAddress localInetAddress = null;
            while (localIterator.hasNext()) {
                InterfaceAddress localInterfaceAddress = (InterfaceAddress) localIterator.next();
                if (localInterfaceAddress.getBroadcast() != null) {
                    localInetAddress = localInterfaceAddress.getBroadcast();
                }
            }
            return localInetAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static InetAddress getLocalBroadcastAddress() {
        InetAddress localInetAddress = null;
        try {
            // The loop condition stops at the first interface that produced a broadcast address.
            // Names match by substring, so a longer name containing "wlan0" or "eth0" also counts.
            for (Enumeration localEnumeration = NetworkInterface.getNetworkInterfaces();
                 (localInetAddress == null) && (localEnumeration.hasMoreElements()); ) {
                NetworkInterface localNetworkInterface = (NetworkInterface) localEnumeration.nextElement();
                String str = localNetworkInterface.getName();
                if ((str.contains("wlan0")) || (str.contains("eth0"))) {
                    Iterator localIterator = localNetworkInterface.getInterfaceAddresses().iterator();
                    while (localIterator.hasNext()) {
                        InterfaceAddress localInterfaceAddress = (InterfaceAddress) localIterator.next();
                        // The value is assigned before the null check, so an address with no
                        // broadcast, such as an IPv6 one, leaves null and the scan goes on.
                        localInetAddress = localInterfaceAddress.getBroadcast();
                        if (localInetAddress != null) {
                            break;
                        }
                    }
                }
            }
        } catch (SocketException localSocketException) {
            localSocketException.printStackTrace();
        }
        return localInetAddress;
    }

    public static InetAddress getLocalInetAddress() {
        InetAddress localInetAddress = null;
        try {
            Enumeration localEnumeration1 = NetworkInterface.getNetworkInterfaces();
            while (localEnumeration1.hasMoreElements()) {
                NetworkInterface localNetworkInterface = (NetworkInterface) localEnumeration1.nextElement();
                Enumeration localEnumeration2 = localNetworkInterface.getInetAddresses();
                while (localEnumeration2.hasMoreElements()) {
                    InetAddress candidateAddress = (InetAddress) localEnumeration2.nextElement();
                    // There is no break here: each matching address overwrites the previous one.
                    // The result is therefore the last non-loopback address seen on the last
                    // matching interface, and it may be IPv4 or IPv6.
                    if ((!candidateAddress.isLoopbackAddress()) && ((localNetworkInterface.getDisplayName().contains("wlan0")) || (localNetworkInterface.getDisplayName().contains("eth0")) || (localNetworkInterface.getDisplayName().contains("ap0")))) {
                        localInetAddress = candidateAddress;
                    }
                }
            }
        } catch (SocketException localSocketException) {
            localSocketException.printStackTrace();
        }
        return localInetAddress;
    }

    /**
     * Looks for a method named isWifiApEnabled among WifiManager's declared methods and invokes it
     * with no arguments. Reflection failures are printed and the search continues. The result is
     * false when no such method exists or no call succeeds.
     */
    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        Method[] arrayOfMethod;

        try {
            arrayOfMethod = wifiManager.getClass().getDeclaredMethods();
        } catch (Exception localException) {
            return false;
        }
        int i = arrayOfMethod.length;
        for (int j = 0; j < i; j++) {
            Method localMethod = arrayOfMethod[j];
            if (localMethod.getName().equals("isWifiApEnabled"))
                try {
                    boolean isEnabled = ((Boolean) localMethod.invoke(wifiManager, new Object[0])).booleanValue();
                    return isEnabled;
                } catch (IllegalArgumentException localIllegalArgumentException) {
                    localIllegalArgumentException.printStackTrace();
                } catch (IllegalAccessException localIllegalAccessException) {
                    localIllegalAccessException.printStackTrace();
                } catch (InvocationTargetException localInvocationTargetException) {
                    localInvocationTargetException.printStackTrace();
                }
        }
        return false;
    }

    /**
     * Messages reach logcat only when isDebugBuild reports true.
     */
    public static void logDebug(String TAG, String message) {
        if (AppExtenssionsKt.isDebugBuild()) {
            Log.d(TAG, message);
        }
    }
}
