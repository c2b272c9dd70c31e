/*
 * Bridges Cling registry events to a VSControlPointListener. Each local or remote device addition
 * or removal is wrapped in a new VSDevice and passed to deviceAdded or deviceRemoved. Discovery
 * start, failure and update events are ignored, and shutdown events only print a message. The
 * listener is fixed at construction; when it is null, the device callbacks do nothing beyond
 * console output.
 */
package com.welderia.valvovo;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * This is the class that manage the events which are added to a registry.
 *
 */
public class VSRegistryListener extends DefaultRegistryListener {

	/**
	 * Target for device events; when null, every add and remove callback skips forwarding.
	 */
	private final VSControlPointListener controlPointListener;

	public VSRegistryListener(VSControlPointListener controlPointListener){
		
		this.controlPointListener = controlPointListener;
		
	}
	
	@Override
    public void afterShutdown() {
		System.out.println ("Registry Kapandi!!");
		
	}

    @Override
    public void beforeShutdown(org.fourthline.cling.registry.Registry registry) 
    {		
		System.out.println ("Registry Kapaniyor...");
    }
	
	@Override
	public void localDeviceAdded(Registry registry, LocalDevice device) {
		System.out.println ("Local Device Added-before if");
		if (controlPointListener != null) {
			// A fresh wrapper is made for each event, so the object passed on removal differs from
			// the one passed on addition; a listener that tracks devices must match them by
			// content rather than by reference.
			VSDevice vsDevice = new VSDevice(device);
			controlPointListener.deviceAdded(vsDevice);
			System.out.println ("Local Device Added");
		}
	}


	/**
	 * Overrides the registry callback even without the annotation, since the signature matches the
	 * base class method.
	 */
	public void localDeviceRemoved(Registry registry, LocalDevice device) {
		if (controlPointListener != null) {
			VSDevice vsDevice = new VSDevice(device);
			controlPointListener.deviceRemoved(vsDevice);
			System.out.println ("Local Device Removed");
		}
	}


	@Override
	public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
		System.out.println ("Remote Device Added-before if");
		if (controlPointListener != null) {
			VSDevice vsDevice = new VSDevice(device);
			controlPointListener.deviceAdded(vsDevice);
			System.out.println ("Remote Device Added");
		}
	}

	@Override
	public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
		if (controlPointListener != null) {
			VSDevice vsDevice = new VSDevice(device);
			controlPointListener.deviceRemoved(vsDevice);
			System.out.println ("Remote Device Removed");
		}
	}

	/**
	 * Discovery start, failure and update are empty overrides, so these events reach no listener.
	 */
	@Override
	public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception exception) {
		
	}

	@Override
	public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
		
	}

	@Override
	public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
		
	}
	
}
