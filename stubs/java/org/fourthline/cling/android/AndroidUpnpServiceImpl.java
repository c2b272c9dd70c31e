/*
 * Stands in for Cling 1.x's org.fourthline.cling.android.AndroidUpnpServiceImpl (Cling is not on Maven Central;
 * the rest of it is jUPnP relocated into org.fourthline.cling, README "Cling"). The bound Android service that
 * runs the UPnP stack; kept in the Cling 1.x form the code overrides: createConfiguration(WifiManager).
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.protocol.ProtocolFactory;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.Router;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        UpnpServiceImpl service = new UpnpServiceImpl(createConfiguration((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))) {
            @Override
            protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
                return new AndroidRouter(getConfiguration(), protocolFactory, AndroidUpnpServiceImpl.this);
            }

            @Override
            public synchronized void shutdown() {
                ((AndroidRouter) getRouter()).unregisterBroadcastReceiver();
                super.shutdown();
            }
        };
        upnpService = service;
        // Cling 1.x made no search of its own at start-up (the code searches once its registry listener is on): jUPnP's is off
        service.activate(new UpnpServiceImpl.Config() {
            @Override
            public boolean initialSearchEnabled() {
                return false;
            }

            @Override
            public Class<? extends java.lang.annotation.Annotation> annotationType() {
                return UpnpServiceImpl.Config.class;
            }
        });
    }

    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new AndroidUpnpServiceConfiguration(wifiManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public UpnpService get() {
            return upnpService;
        }

        @Override
        public org.fourthline.cling.UpnpServiceConfiguration getConfiguration() {
            return upnpService.getConfiguration();
        }

        @Override
        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        @Override
        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
