/*
 * An AndroidUpnpServiceImpl whose Cling configuration names ContentDirectory as its only exclusive
 * service type, and which shuts the UPnP stack down on a new thread when destroyed.
 */
package com.welderia.valvovo;

import android.net.wifi.WifiManager;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;

public class VSServerControllerUpnpService extends AndroidUpnpServiceImpl {


	protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
		return new AndroidUpnpServiceConfiguration(wifiManager) {
			@Override
			public ServiceType[] getExclusiveServiceTypes() {
				return new ServiceType[]{new UDAServiceType("ContentDirectory")};
			}
		};
	}

	public void onDestroy() {
		// onDestroy returns before the shutdown finishes.
		new Thread(new Runnable() {
			public void run() {
				upnpService.shutdown();
			}
		}).start();
	}

}
