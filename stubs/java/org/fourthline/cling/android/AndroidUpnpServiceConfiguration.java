/*
 * Stands in for Cling 1.x's org.fourthline.cling.android.AndroidUpnpServiceConfiguration (Cling is not on Maven
 * Central; the rest of it is jUPnP relocated into org.fourthline.cling, README "Cling"), in the form the code
 * calls: new AndroidUpnpServiceConfiguration(WifiManager). The addresses come from jUPnP's
 * AndroidNetworkAddressFactory (the Wi-Fi interface); the SSDP address is a setting, the system properties
 * smartcenter.dlna.ssdp.host and smartcenter.dlna.ssdp.port (default 239.255.255.250:1900): what jUPnP sends to
 * 239.255.255.250:1900 goes there. Pointed at a loopback address, the stack binds to 127.0.0.1 only and its
 * M-SEARCH goes to that address (runs and tests).
 */
package org.fourthline.cling.android;

import android.net.wifi.WifiManager;

import org.fourthline.cling.DefaultUpnpServiceConfiguration;
import org.fourthline.cling.model.Constants;
import org.fourthline.cling.transport.impl.DatagramIOConfigurationImpl;
import org.fourthline.cling.transport.impl.DatagramIOImpl;
import org.fourthline.cling.transport.spi.DatagramIO;
import org.fourthline.cling.transport.spi.MulticastReceiver;
import org.fourthline.cling.transport.spi.NetworkAddressFactory;

import java.net.DatagramPacket;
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

    static int ssdpPort() {
        return Integer.getInteger("smartcenter.dlna.ssdp.port", Constants.UPNP_MULTICAST_PORT);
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
                return ssdpPort();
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

    @Override
    public DatagramIO createDatagramIO(NetworkAddressFactory networkAddressFactory) {
        return new DatagramIOImpl(new DatagramIOConfigurationImpl()) {
            @Override
            public synchronized void send(DatagramPacket datagram) {
                if (datagram.getAddress().getHostAddress().equals(Constants.IPV4_UPNP_MULTICAST_GROUP)
                        && datagram.getPort() == Constants.UPNP_MULTICAST_PORT) {
                    datagram.setAddress(ssdpHost());
                    datagram.setPort(ssdpPort());
                }
                super.send(datagram);
            }
        };
    }
}
