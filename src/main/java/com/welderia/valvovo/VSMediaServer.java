package com.welderia.valvovo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.welderia.entity.VSMedia;
import com.welderia.entity.VSMediaItem;
import com.welderia.http.Util;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.types.DLNACaps;
import org.fourthline.cling.model.types.DLNADoc;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.connectionmanager.ConnectionManagerService;

/**
 *  This is a class intended to create and handle a DLNA Media Server which shares
 *  medias from a internal database to a DLNA client.
 *
 */
public class VSMediaServer extends VSDevice {

	private final Activity activity;
	private final VSMediaDataSource dataSource;

	private List<VSMediaItem> mediaList;
	private List<VSMediaItem> allMedias;
	private ServiceConnection serviceConnection = null;
	private AndroidUpnpService upnpService;

	public VSMediaServer(Activity activity){


		this.activity = activity;
		this.dataSource = new VSMediaDataSource(activity.getApplicationContext());
		dataSource.open();

		serviceConnection = new ServiceConnection(){

			public void onServiceConnected(ComponentName className, IBinder service) {
				upnpService = (AndroidUpnpService) service;
				//Start server after the upnp service is set...
				startServer();
				System.out.println("onservice connected");
			}

			public void onServiceDisconnected(ComponentName className) {
				upnpService = null;
			}
		};
	}


	/**
	 * Adds a media to the internal data storage if it was not already added.
	 * @param media the media to add
	 * @param newMedia not used
	 * @return boolean false if the given media was added previously, otherwise the result of storing it
	 */
	public boolean addMedia(VSMediaItem media, boolean newMedia){
		allMedias = getAllMedias();
		for (VSMedia vsm: allMedias){
			if (media.getURI().equalsIgnoreCase((((VSMediaItem)vsm).getURI()))){
				return false;
			}
		}
		return dataSource.addMedia(media.getMediaId(),media.getTitle(), 
				media.getURI(),media.getDuration(), media.getMediatype(), media.getLocation(), media.getMimeType());
	}


	/**
	 * Gets all audio medias from the internal data storage 
	 * @return list of audio medias
	 */
	public List<VSMediaItem> getAllAudios(){
		dataSource.refreshDataSource();
		mediaList = dataSource.getAllAudios();
		return mediaList;
	}


	/**
	 * Gets all images from the internal data storage 
	 * @return list of images
	 */
	public List<VSMediaItem> getAllImages(){
		dataSource.refreshDataSource();
		mediaList = dataSource.getAllImages();
		return mediaList;
	}


	/**
	 * Gets all medias from the internal data storage 
	 * @return list of medias
	 */
	public ArrayList<VSMediaItem> getAllMedias(){
		return dataSource.getAllMedias();
	}


	/**
	 * Gets all videos from the internal data storage 
	 * @return list of videos
	 */
	public List<VSMediaItem> getAllVideos(){
		dataSource.refreshDataSource();
		mediaList = dataSource.getAllVideos();
		return mediaList;
	}


	/**
	 * Starts a media server 
	 */
	public void start(){
		activity.getApplicationContext().bindService(new Intent (activity, VSRendererControllerUpnpService.class),serviceConnection, Context.BIND_AUTO_CREATE);

	}


	protected void startServer(){

		LocalDevice localDevice = null;

		UDN udn = UDN.uniqueSystemIdentifier("Android-Media Server");

		UDADeviceType udaType = new UDADeviceType("MediaServer", 1);
		DLNACaps dlnaCaps = new DLNACaps(new String[] {
				"av-upload"
		}); 
		DLNADoc[] dlnaDocs = {
				new DLNADoc("M-DMS", "1.50") 
		};


		DeviceDetails deviceDetails=new DeviceDetails("WelderiaMediaShare-Android", new ManufacturerDetails(Build.MANUFACTURER), 
				new ModelDetails("WelderiaMediaShare","WelderiaMediaShare-MediaServer for Android","v0.1"), dlnaDocs,dlnaCaps );


		LocalService connectionService = new AnnotationLocalServiceBinder().read(ConnectionManagerService.class);
		connectionService.setManager(
				new DefaultServiceManager<ConnectionManagerService>(connectionService, ConnectionManagerService.class));

		LocalService contentService = new AnnotationLocalServiceBinder().read(VSMediaContentDirectory.class);
		DefaultServiceManager contentManager = new DefaultServiceManager(contentService, VSMediaContentDirectory.class);
		VSMediaContentDirectory content=(VSMediaContentDirectory) contentManager.getImplementation();

		content.setContext(activity.getApplicationContext());
		contentService.setManager(contentManager);

		LocalService[] service = {
				contentService, 
				connectionService
		};

		try {
			localDevice = new LocalDevice(
					new DeviceIdentity(udn),
					udaType,
					deviceDetails,
					service);
		}
		catch (ValidationException e) {
			e.printStackTrace();

			if (Util.isDebugBuild()){
				Log.i ("DEBUG", "Problem in creating media server");
			}
		}
		
		upnpService.getRegistry().addDevice(localDevice);
	
		System.out.println ("Media Server Started");

	}


	/**
	 * Stops the media server and closes the internal data storage
	 */
	public void stop() {
		dataSource.close();
		activity.getApplicationContext().unbindService(this.serviceConnection);
	}

}
