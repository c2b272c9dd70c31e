/*
 * Stands in for Cling 1.x's org.fourthline.cling.android.AndroidUpnpServiceConfiguration (Cling is not on Maven
 * Central; the rest of it is jUPnP relocated into org.fourthline.cling, README "Cling"), in the form the code
 * calls: new AndroidUpnpServiceConfiguration(WifiManager). The addresses come from jUPnP's
 * AndroidNetworkAddressFactory (the Wi-Fi interface); the SSDP address it searches on is a setting, the system
 * properties smartcenter.dlna.ssdp.host and smartcenter.dlna.ssdp.port (default 239.255.255.250:1900). Pointed
 * at a loopback address, the stack binds to 127.0.0.1 and sends its M-SEARCH there (runs and tests).
 */
package org.fourthline.cling.android;

import android.net.wifi.WifiManager;

import org.fourthline.cling.DefaultUpnpServiceConfiguration;
import org.fourthline.cling.transport.spi.MulticastReceiver;
import org.fourthline.cling.transport.spi.NetworkAddressFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        super(0, 0, false);
    }

    static InetAddress ssdpHost() {
        try {
            return InetAddress.getByName(System.getProperty("smartcenter.dlna.ssdp.host", "239.255.255.250"));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new AndroidNetworkAddressFactory(streamListenPort, multicastResponsePort) {
            @Override
            public InetAddress getMulticastGroup() {
                return ssdpHost();
            }

            @Override
            public int getMulticastPort() {
                return Integer.getInteger("smartcenter.dlna.ssdp.port", 1900);
            }

            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                return ssdpHost().isLoopbackAddress() ? iface.isLoopback() && iface.isUp() : super.isUsableNetworkInterface(iface);
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return ssdpHost().isLoopbackAddress() ? address instanceof Inet4Address && address.isLoopbackAddress()
                        : super.isUsableAddress(iface, address);
            }
        };
    }

    /** A plain (loopback) SSDP address has no multicast group to join: the search answers come back unicast. */
    @Override
    public MulticastReceiver createMulticastReceiver(NetworkAddressFactory networkAddressFactory) {
        return networkAddressFactory.getMulticastGroup().isMulticastAddress() ? super.createMulticastReceiver(networkAddressFactory) : null;
    }
}
