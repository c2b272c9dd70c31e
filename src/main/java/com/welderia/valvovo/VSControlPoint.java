/*
 * Binds the application context to the renderer controller UPnP service, then pauses or resumes
 * that service's Cling registry and unbinds on teardown. The registry calls and destroy act on the
 * bound service reference, so start comes first.
 */
package com.welderia.valvovo;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.fourthline.cling.android.AndroidUpnpService;

public class VSControlPoint extends VALVOVOBase {

	/**
	 * Both bindService and unbindService go through this context, so the unbind matches the
	 * earlier bind.
	 */
	protected Context applicationContext;

	public VSControlPoint(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	protected ServiceConnection serviceConnection = null;

	
	protected AndroidUpnpService upnpService;

	public void destroy() {
		
		// A null service reference means there is nothing bound, so unbinding is skipped.
		if(upnpService != null)
			applicationContext.unbindService(serviceConnection);

	}
	
	public void pauseRegistry() {
		upnpService.getRegistry().pause();
	}

	public void resumeRegistry() {
		// Resuming only a paused registry makes repeated calls harmless.
		if ((upnpService.getRegistry().isPaused()))
			upnpService.getRegistry().resume();
	}

	public void setListener(VSControlPointListener listener) {
	}

	public void start() {
		/**
		 * Bind the renderer controller UPnP service.
		 */
		if (applicationContext.bindService(new Intent(applicationContext,
				VSRendererControllerUpnpService.class), serviceConnection,
				Context.BIND_AUTO_CREATE)) {
			
			System.out.println("DLNA Connection Established!");
		} else {
			System.out.println("DLNA Connection Establishing Failed!");
		}

	}

	


}
