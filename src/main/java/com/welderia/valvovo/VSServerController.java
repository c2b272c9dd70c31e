/*
 * Controls a DLNA media server from an Android activity. start binds the Cling Android UPnP
 * service; once it connects, a VSRegistryListener forwards discovered devices to the event
 * listener and a search is sent. The caller then picks a device with configureSelectedServer,
 * which finds its ContentDirectory service, subscribes to its events and logs its actions. browse
 * then sends Browse requests to that service and reports results through
 * VSServerControllerListener. setMedia builds DIDL-Lite metadata for a media item, and destroy
 * clears remote devices and unbinds, with upnpService, serviceConnection and applicationContext
 * inherited from VSControlPoint and shared by these calls.
 */
package com.welderia.valvovo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.welderia.entity.VSMediaItem;
import com.welderia.http.Util;

import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

/**
 * This is the class that provides a DLNA Controller Implementation.
 */

public class VSServerController extends VSControlPoint{

	/**
	 * Handles to the GENA subscriptions started by subscribeToService, one for each service kind.
	 */
	private SubscriptionCallback contentSubscription;
	private SubscriptionCallback avTransportSubscription;
	/**
	 * Created anew on every service connection, using whatever event listener is set at that
	 * moment.
	 */
	private VSRegistryListener registryListener;
	/**
	 * Device last passed to configureSelectedServer; browse reads it, so browse needs a prior
	 * configuration.
	 */
	private VSDevice selectedDevice;

	/**
	 * Actions of the ContentDirectory service, filled by configureSelectedServer for logging.
	 */
	private Action availableActions[];
	private Service contentDirectoryService = null;
	/**
	 * Declared final with null, so it keeps that value for the life of the object and every null
	 * check against it below sees it as absent.
	 */
	private final Service avTransportService = null;
	private ActionCallback browseCallback = null;
	/**
	 * Results of the latest Browse, written by its received callback and read by updateStatus when
	 * the status is OK.
	 */
	private List<Container> containers;
	private List<Item> items;
	private TransportState rendererState;
	private VSServerControllerListener eventListener = null;
	private VSServerStatusListener statusListener = null;

	/**
	 * Public holder for volume, track position and mute values; nothing in this class writes to
	 * it.
	 */
	public VSMediaInfo mediaInfo = new VSMediaInfo();

	public VSServerController(Activity activity) {
		super(activity);

		// The connection callback is installed here but only runs after start binds the service.
		serviceConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder service) {
				if (Util.isDebugBuild()){
					Log.d ("VSRendererController", "onServiceConnected");
				}
				upnpService = (AndroidUpnpService) service;

				// Listen for devices added to or removed from the registry
				registryListener= new VSRegistryListener(eventListener);
				upnpService.getRegistry().addListener(registryListener);

				// Getting ready for future device advertisements
				upnpService.getControlPoint().search();
				rendererState = TransportState.NO_MEDIA_PRESENT;


			}

			public void onServiceDisconnected(ComponentName className) {
				if (Util.isDebugBuild()){
					Log.d ("VSRendererController", "onServiceDisconnected");
				}
				// Dropping the reference makes destroy skip its cleanup after a disconnect.
				upnpService = null;
			}
		};
	}


	/**
	 * Subscribes to a specific service which a device has
	 * @param service
	 */
	private void subscribeToService (Service service){
		SubscriptionCallback renderControl;
		// Picks the callback by reference identity with the stored service fields; a service
		// matching neither gets no subscription.
		if (service == contentDirectoryService){

			contentSubscription = renderControl= new SubscriptionCallback(contentDirectoryService) {

				protected void established(GENASubscription subscription) {
					System.out.println("EventEstablished:");
					System.out.println(subscription.toString());
					System.out.println(subscription.getSubscriptionId());
					System.out.println(subscription.getActualDurationSeconds());
					System.out.println(subscription.getRequestedDurationSeconds());
					System.out.println(subscription.getCurrentValues());

				}


				protected void eventReceived(GENASubscription subscription) {	
					System.out.println("EventReceived:");

					System.out.println(subscription.toString());
					System.out.println(subscription.getSubscriptionId());
					System.out.println(subscription.getActualDurationSeconds());
					System.out.println(subscription.getRequestedDurationSeconds());
					System.out.println(subscription.getCurrentValues());

					// Flattens the evented state variable values into one string for the debug
					// log.
					final String current = subscription.getCurrentValues().values().toString();
					if (Util.isDebugBuild()){Log.e ("NOTERROR", "serverService status "+current);}

				}

				protected void eventsMissed(GENASubscription subscription,int numberOfMissedEvents) {
					System.out.println("controlService events missed: " + numberOfMissedEvents);

				}

				protected void failed(GENASubscription subscription,UpnpResponse responseStatus,Exception exception,String defaultMsg) {
					System.out.println("controlService Failed.");
				}

				@Override
				protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse response) {
					System.out.println("Ended.");
				}

			};


			if (upnpService == null){
				System.out.println("UPNP SERVICE NULL");
			}else if(upnpService.getControlPoint() == null){
				System.out.println("UPNP SERVICE GETCONTROLPOINT NULL");
			}

			// Executing the callback sends the subscribe request; the methods above then run
			// asynchronously as the subscription is established, delivers events, or ends.
			upnpService.getControlPoint().execute(renderControl);


		} 
		else if (service == avTransportService) {

			avTransportSubscription = renderControl= new SubscriptionCallback(avTransportService) {

				protected void established(GENASubscription subscription) {
					System.out.println("EventEstablished:");
					System.out.println(subscription);

				}

				protected void eventReceived(GENASubscription subscription) {	
					System.out.println("EventReceived:");

					System.out.println(subscription.toString());
					System.out.println(subscription.getSubscriptionId());
					System.out.println(subscription.getActualDurationSeconds());
					System.out.println(subscription.getRequestedDurationSeconds());
					System.out.println(subscription.getCurrentValues().values().toString());

					final String current = subscription.getCurrentValues().values().toString();
					if (Util.isDebugBuild()){Log.e ("NOTERROR", "event received:"+current);}
				}

				protected void eventsMissed(GENASubscription subscription,int numberOfMissedEvents) {
					System.out.println("avService events missed: " + numberOfMissedEvents);

				}

				protected void failed(GENASubscription subscription,UpnpResponse responseStatus,Exception exception,String defaultMsg) {
					System.out.println("avService Failed.");
				}

				@Override
				protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse response) {
					System.out.println("Ended.");
				}

			};
			upnpService.getControlPoint().execute(renderControl);
		}
	}


	/**
	 * Sends a Browse for the direct children of parentID to the selected server's ContentDirectory
	 * service; does nothing unless configureSelectedServer found that service and the selected
	 * device still offers it.
	 */
	public void browse(final String parentID){
		// Cleared first, so a browse that is not sent leaves no earlier callback behind.
		browseCallback = null;
		if (contentDirectoryService != null){ 
			if (selectedDevice.getDevice().findService(contentDirectoryService.getServiceId())!=null) {
				if (Util.isDebugBuild()){Log.e ("NOTERROR", "BROWSE STARTED PARENT ID::"+parentID);}
				browseCallback = new Browse (contentDirectoryService, parentID, BrowseFlag.DIRECT_CHILDREN) {

					@Override
					public void updateStatus(org.fourthline.cling.support.contentdirectory.callback.Browse.Status status) {
						Log.e ("NOTERROR","Browse UPDATESTATUS::"+status.toString());
						// The lists are read from fields, so this depends on received having run
						// for this request before the OK status arrives; the listener gets them
						// before the success notice with parentID.
						if (status.toString().equalsIgnoreCase("OK")){
							Log.e ("NOTERROR","Browse UPDATESTATUS:: IF IS OK");
							eventListener.elementsAdded(containers, items);
							eventListener.browseActionSuccess(parentID);

						} else if (status.toString().equalsIgnoreCase("NO_CONTENT")){
							Log.e ("NOTERROR","Browse UPDATESTATUS:: NO CONTENT");
							eventListener.browseActionNoContent();

						}
					}

					@Override
					public void received(ActionInvocation invocation, DIDLContent content) {
						Log.e (">received<", "size::"+content.getContainers().size());
						// Kept in fields rather than passed on directly, so a later browse
						// overwrites them.
						containers = content.getContainers();		
						items = content.getItems();

					}

					@Override
					public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
						Log.e ("NOTERROR","Browse FAILURE upnpresponse"+response+"::arg0::"+invocation+"::arg2::"+defaultMsg);
						// Failures are forwarded only when an event listener is set.
						if (eventListener != null){
							eventListener.actionFailed(invocation, response, defaultMsg);
						}

					}
				};
				upnpService.getControlPoint().execute(browseCallback);
			}
		}
	}

	/**
	 * Makes the given device the current server and prepares its ContentDirectory service; passing
	 * the same object again returns at once, so the subscription is not repeated.
	 */
	public void configureSelectedServer(VSDevice selected){

		if (selectedDevice == selected){
			return;
		}

		//Control point keeps the currently selected device!
		this.selectedDevice = selected;
		
		UDAServiceType serviceType;
		
		// Only version 1 of the ContentDirectory type is looked up.
		serviceType = new UDAServiceType("ContentDirectory", 1);

		// Assign content directory
		if (selected.getDevice().findService(serviceType) != null){
			contentDirectoryService= selected.getDevice().findService(serviceType);
			Log.e ("configureSelectedServer", "serverControlService :"+contentDirectoryService);
			subscribeToService(contentDirectoryService);
			Log.e ("NOTERROR", "serverControl Service Has Been Configured For The Selected Device.");
		}else{
			// Cleared for a device without the service, so browse sends nothing until a server
			// that has one is configured.
			contentDirectoryService = null;
			
			System.out.println("serverControl Service Configuration Has Been Failed.");
		}

		if (selected != null && contentDirectoryService != null){

			// Logs the service's actions and flags Browse by a case-insensitive name match;
			// nothing else is done with the array.
			if (selected.getDevice().findService(contentDirectoryService.getServiceId())!=null) {
				Log.e ("NOTERROR", "findservice");
				//Gets all available actions from service provider 
				availableActions = contentDirectoryService.getActions();
				//Uses a simple for loop to view all supported actions
				for(int i=0;i<availableActions.length;i++){
					Log.e ("NOTERROR", "VALVOVO availableActions[i].getName() configureSelectedServer"+availableActions[i].getName());
					if(availableActions[i].getName().equalsIgnoreCase("Browse")){
						Log.e ("NOTERROR", "Action is BROWSE! serverControlService AVAILABLE ACTION");
					}
				}
			}
		}
	}


	/**
	 * Removes all remote devices from the registry and unbinds the service connection; does
	 * nothing while the service is not connected.
	 */
	public void destroy() {
		if (upnpService != null) {
			System.out.println("destrot ediliyior");
			upnpService.getRegistry().removeAllRemoteDevices();
			applicationContext.getApplicationContext().unbindService(serviceConnection);
		}
	}

	public Service getAVTransportService(){
		return this.avTransportService;
	}

	/**
	 * Returns the value of the item's first resource; a null item gives null.
	 */
	public String getItemURI(Item item){ 
		String itemResourceValue = null;
		if(item != null){
			itemResourceValue = item.getFirstResource().getValue(); 
		}

		if (Util.isDebugBuild()){Log.e ("NOTEERROR", "getItemURI RETURNS::"+itemResourceValue);}
		return itemResourceValue;
	}

	/**
	 * Set to NO_MEDIA_PRESENT on each service connection; otherwise it changes only through
	 * setRendererState.
	 */
	public TransportState getRendererState(){
		return this.rendererState;
	}

	/**
	 * Must be set before the service connects to reach the registry listener; browse callbacks
	 * read the field when they fire, so they see later changes.
	 */
	public void setEventListener(VSServerControllerListener listener){
		eventListener = listener;
	}

	/**
	 * Returns false only for a null media item, after printing the renderer state; every other
	 * item gives true, whether or not metadata is built.
	 */
	public boolean setMedia(VSMediaItem media) {
		String defaultMetadata = "NO_METADATA";
		if (Util.isDebugBuild()){Log.d ("VSRendererController", "SETMEDIA");}
		String metadata = "";
		String mediaURI="";

		if (media == null) {

			System.out.println("Current State: " + rendererState);
			return false;

		}

		// Reports waiting to the status listener before the URI is processed.
		if (statusListener != null){
			statusListener.statusChanged("waiting");
		}
		mediaURI = media.getURI();
		// Strips carriage returns, line feeds and tabs, then escapes ampersands for XML; for
		// example a?x=1&y=2 followed by a newline becomes a?x=1&amp;y=2.
		mediaURI=mediaURI.replaceAll("(\\r|\\n|\\t)", "");
		mediaURI = mediaURI.replace("&", "&amp;");
		if (avTransportService != null) {

			System.out.println("duration setmedia : " + media.getDuration());

			DIDLParser parser = new DIDLParser();
			DIDLContent didl = new DIDLContent();

			DIDLObject.Class upnpClass = null;

			Res res = new Res();
			res.setValue(mediaURI);
			// Resource duration is set to 0 here; the hand-built video and audio metadata below
			// use the item's own duration instead.
			res.setDuration("0");

			// An exact match on image, video or audio picks the UPnP class and protocol info; any
			// other type leaves the class null and the resource without protocol info.
			if (("image").equals(media.getMediatype())) {

				String imageProtocolInfo;
				// PNG gets the PNG profile; every other image MIME type is described as JPEG.
				if(media.getMimeType().equalsIgnoreCase("image/png")){
					// .png images?
					imageProtocolInfo = "http-get:*:image/png:DLNA.ORG_PN=PNG_LRG;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000";
				}else{
					imageProtocolInfo = "http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_LRG;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=00f00000000000000000000000000000";
				}				

				upnpClass = new DIDLObject.Class("object.item.imageItem.photo");
				res.setProtocolInfo(new ProtocolInfo(imageProtocolInfo));

			} else if (("video").equals(media.getMediatype())) {
				upnpClass = new DIDLObject.Class("object.item.videoItem");
				String videoProtocolInfo = "http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_BL_CIF15_AAC_520;DLNA.ORG_OP=01;DLNA.ORG_CI=0";
				res.setProtocolInfo(new ProtocolInfo(videoProtocolInfo));
			} else if (("audio").equals(media.getMediatype())){
				if (Util.isDebugBuild()){Log.d ("SET MEDIA", "AUDIOS SETTED");}
				upnpClass = new DIDLObject.Class("object.item.audioItem.musicTrack");
				String audioProtocolInfo = "http-get:*:audio/mpeg:DLNA.ORG_PN=MP3;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01500000000000000000000000000000";
				res.setProtocolInfo(new ProtocolInfo(audioProtocolInfo));
			} 

			// Item id is the media id as a string; parent id, creator and the last argument are
			// fixed values.
			Item item = new Item(Long.toString(media.getId()) , "8888", media.getTitle(), "creator",upnpClass,Integer.toString(19)  );
			item.addResource(res);
			didl.addItem(item);

			// If generation throws, the exception is printed and metadata stays the empty string
			// rather than the default.
			try {
				metadata = parser.generate(didl);
			} catch (Exception IOE) {
				IOE.printStackTrace();
			}

			// For types starting with video or audio, the generated DIDL is replaced by a
			// hand-built string with item id 0, parent 8888, the item title, its duration and the
			// escaped URI.
			if (media.getMediatype().startsWith("video")) {
				
				metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" + "<item id=\"" + 0 + "\" parentID=\"" + 8888 + "\"" + " restricted=\"false\">" + "<dc:description>A random media</dc:description>" + "<dc:title>" + media.getTitle() + "</dc:title>" + "<upnp:class>object.item.videoItem</upnp:class>" + "<res protocolInfo=\"http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_BL_CIF15_AAC_520;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000\" duration=\"" + media.getDuration() + "\">" + mediaURI + "</res>" + "</item></DIDL-Lite>";
			
			} else if (media.getMediatype().startsWith("audio")) {
				
				metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" + "<item id=\"" + 0 + "\" parentID=\"" + 8888 + "\"" + " restricted=\"false\">" + "<dc:description>A random media</dc:description>" + "<dc:title>" + media.getTitle() + "</dc:title>" + "<upnp:class>object.item.videoItem</upnp:class>" + "<res protocolInfo=\"http-get:*:audio/mpeg:DLNA.ORG_PN=MP3;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000\" duration=\"" + media.getDuration() + "\">" + mediaURI + "</res>" + "</item></DIDL-Lite>";
			}
			
			// Only a null from the parser reaches this, giving the NO_METADATA placeholder.
			if (metadata == null) {
				metadata = defaultMetadata;
			}
			if (Util.isDebugBuild()){Log.i ("meta", metadata);}

			if (Util.isDebugBuild()){Log.i ("metaURI", mediaURI);}

			
		} else {
			if (Util.isDebugBuild()){Log.d ("SETMEDIA", "avtransport service null");}
		}

		return true;
	}

	public void setRendererState(TransportState state){
		this.rendererState = state;
	}


	public void setStatusListener(VSServerStatusListener listener){
		statusListener = listener;
	}
	/**
	 * bindService's result only says whether the bind was accepted; the connection itself arrives
	 * later in onServiceConnected.
	 */
	public void start() {
		if (applicationContext.getApplicationContext().
				bindService(new Intent(applicationContext, VSServerControllerUpnpService.class),
						serviceConnection, Context.BIND_AUTO_CREATE)){
			System.out.println("DLNA DISVOVERY Connection Established!");
		}else{
			System.out.println("DLNA Connection Establishing Failed!");
		}
	}

	/**
	 * Value holder whose volume starts at -1, track position at null and desired mute at false.
	 */
	public class VSMediaInfo{
		public int volume = -1;
		public PositionInfo trackPosition = null;
		public boolean desiredMute = false;
	}

}
