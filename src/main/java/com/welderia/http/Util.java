/*
 * Static helpers for emulator detection, big-endian int decoding, a cached free port, and finding
 * the interface address that matches the Wi-Fi IP. getWifiInetAddress does that last step by
 * decoding each address with byteArrayToInt.
 */
package com.welderia.http;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Enumeration;

public class Util {
    public final static boolean ANDROID_EMULATOR;
    private static int cachedFreePort = -1;
    static {
	boolean androidEmulator = false;
	// Any failure to load android.os.Build or read PRODUCT leaves the flag false.
	try {
	    Class c =Thread.currentThread().getContextClassLoader().loadClass("android.os.Build");
	    Field f = c.getField("PRODUCT");
	    String product = (String)f.get(null);
	    if("google_sdk".equals(product) || "sdk".equals(product) ) androidEmulator=true;
	} catch (Exception ignored) {
	}
	ANDROID_EMULATOR = androidEmulator;
    }

    public  static int byteArrayToInt(byte[] b, int offset) {
        // Returns -1 when fewer than four bytes remain after offset.
        if ((b == null) || (b.length - offset < 4))
            return -1;

        // Reads the bytes big-endian, so 192,168,1,5 gives 0xC0A80105, a negative int.
        int val = (b[offset] & 0xFF) << 24;
        val += (b[(offset+1)]  & 0xFF) << 16;
        val += (b[offset+2]  & 0xFF) << 8;
        val += b[offset+3] & 0xFF;
        return val;
    }

    public static void initLogging() {
    }
    
    public static boolean isDebugBuild(){
	// Always false, so log calls guarded by it are skipped.
	return false;
    }
    
    public static int getFreePortNumber(){
	if(cachedFreePort!=-1) return cachedFreePort;
     ServerSocket s = null;
      try {
        // Port 0 lets the system choose a port, and the number is cached in a static field. On
        // failure -1 is returned, so the next call retries.
        s = new ServerSocket(0);
        cachedFreePort=s.getLocalPort();
      } catch (IOException e) {
        e.printStackTrace();
      } finally  {            
        try {
          if (s != null)
            s.close();  
        } catch (IOException e) {
          e.printStackTrace();
        }  
      }    
   return cachedFreePort;
    }
    
    /**
     * Returns the interface address matching the current wifi IP address
     * @return
     */
    public static InetAddress getWifiInetAddress(WifiManager w) {
	Enumeration <NetworkInterface> interfaces = null;
	try {
	    interfaces = NetworkInterface.getNetworkInterfaces();
	} catch (SocketException e) {
	    return null;
	}
	
	// get interface information for the wifi
	int intaddr = w.getConnectionInfo().getIpAddress();
	
	while(interfaces.hasMoreElements()) {
	    NetworkInterface current = interfaces.nextElement();
	    Enumeration <InetAddress> addrs = current.getInetAddresses();
	    while(addrs.hasMoreElements()) {
		InetAddress curAddr = addrs.nextElement();
		int i = byteArrayToInt(curAddr.getAddress(), 0);
		// match either byte order
		if ((i == intaddr) ||
		    (i == Integer.reverseBytes(intaddr))) {
		    return curAddr;
		}
	    }
	}
	return null;
    }
    
}
