/*
 * Drives a UPnP media renderer through a bound Cling AndroidUpnpService. Once the service
 * connects, the class registers a registry listener and starts a device search.
 * configureSelectedRenderer then looks up the device's RenderingControl and AVTransport services,
 * subscribes to their GENA events, and prebuilds reusable callbacks for volume reads, play, pause,
 * stop and position queries. Media, seek, mute and volume requests build a fresh callback on each
 * call. Incoming events update transportState and mediaInfo and are forwarded to the event and
 * status listeners, so control calls only take effect after the service is bound and a renderer
 * has been configured.
 */
package com.welderia.valvovo;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.welderia.entity.VSMediaItem;
import com.welderia.http.Util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

/*
 * This class is responsible for controlling Renderer Devices which are supported UPNP Specification.
 * This class extends {@link VSControlPoint}.
 */
public class VSRendererController extends VSControlPoint
{

	/**
	 * Shared cache of renderer readings. Action and event callbacks write to it when replies
	 * arrive, and getVolume and getPosition return what it holds.
	 */
	public VSMediaInfo mediaInfo = new VSMediaInfo();

	/**
	 * Created on each service connection and added to the Cling registry so that it is told about
	 * devices appearing and leaving.
	 */
	private VSRegistryListener registryListener;
	/**
	 * The renderer last passed to configureSelectedRenderer, compared by reference there so that
	 * reselecting the same object does nothing.
	 */
	private VSDevice selectedDevice;
	/**
	 * Actions advertised by the selected AVTransport service. The configuration loop reads them to
	 * decide which callbacks to build, and setSeekPosition reads their count.
	 */
	private Action[] actions;

	/**
	 * Last known playback state: NO_MEDIA_PRESENT on connection, then updated by AVTransport
	 * events or setRendererState. The stop failure handler reads it to decide whether to report.
	 */
	private TransportState transportState;

	// SERVICES
	private Service renderingControlService = null;
	/**
	 * Both service fields stay null until configureSelectedRenderer finds the matching service on
	 * the device. Each control method tests the relevant field to decide whether to send anything.
	 */
	private Service avTransportService = null;

	// ACTIONS
	private ActionCallback playCallback = null;
	/**
	 * The play, pause, stop, position and get-volume callbacks are built once per configuration
	 * and re-executed on each request. The seek, set-volume, mute and set-URI callbacks are
	 * rebuilt on every call because their arguments change.
	 */
	private ActionCallback pauseCallback = null;
	private ActionCallback stopCallback = null;
	private ActionCallback seekCallback = null;
	private ActionCallback positionInfoCallback = null;
	private ActionCallback setVolumeCallback = null;
	private ActionCallback getVolumeCallback = null;
	private ActionCallback muteCallback = null;
	private ActionCallback setUriCallback = null;

	// EVENTS
	private SubscriptionCallback avTransportSubscription;
	/**
	 * Kept so that the subscription objects outlive subscribeToService, where they are created and
	 * handed to the control point.
	 */
	private SubscriptionCallback controlSubscription;

	// LISTENER
	private VSRendererControllerListener eventListener = null;
	private static final Logger logger = Logger.getLogger(VSRendererController.class.getName());
	/**
	 * Receives short text states such as "waiting", "playing", "paused", "stopped" and
	 * "buffering".
	 */
	private VSRendererStatusListener statusListener = null;
	/*
	 * Class Constructor
	 * @param applicationContext Application Context.
	 */
	public VSRendererController(Context applicationContext)
	{
		// The superclass provides applicationContext, upnpService and serviceConnection, all of
		// which this class assigns or uses.
		super(applicationContext);
		serviceConnection = new ServiceConnection()
		{
			public void onServiceConnected(ComponentName className, IBinder service)
			{
				if(Util.isDebugBuild())Log.d("VSRendererController", "onServiceConnected");
				// The binder delivered for the Cling Android service is itself the
				// AndroidUpnpService, so the cast gives direct access to its registry and control
				// point.
				upnpService = (AndroidUpnpService) service;

				// Receives the eventListener value held at this moment, so a listener should be
				// set through setEventListener before the service connects.
				registryListener = new VSRegistryListener(eventListener);
				// Getting ready for future device advertisements
				upnpService.getRegistry().addListener(registryListener);

				// Search asynchronously for all devices
				upnpService.getControlPoint().search();
				// Resets the state so that a fresh connection starts as if no media is loaded.
				transportState = TransportState.NO_MEDIA_PRESENT;
			}

			public void onServiceDisconnected(ComponentName className)
			{
				if(Util.isDebugBuild())Log.d("VSRendererController", "onServiceDisconnected");
				// Dropping the reference makes the null guards in subscribeToService and setMedia
				// skip sending while the service is gone.
				upnpService = null;
			}
		};

	}

	/**
	 * Builds a GENA subscription callback for one of the two configured services and asks the
	 * control point to execute it. Services are matched by reference against the two fields, so
	 * any other service passed in is ignored.
	 */
	private void subscribeToService(Service service)
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "subscribeToService");

		// Compares by reference, which works because configureSelectedRenderer passes the same
		// object it just stored in the field.
		if (service == renderingControlService) {

			if(Util.isDebugBuild())Log.d("VSRendererController", "subscribeToService1");
			controlSubscription = new SubscriptionCallback(renderingControlService) {

				@Override
				protected void failed(GENASubscription sub, UpnpResponse response, Exception ex, String defaultMsg) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "controlService Failed.");
				}

				@Override
				protected void ended(GENASubscription sub, CancelReason reason,
						UpnpResponse response) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "Ended.");
				}

				@Override
				protected void established(GENASubscription sub) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "EventEstablished:");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.toString());
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getSubscriptionId());
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getActualDurationSeconds()+"");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getRequestedDurationSeconds()+"");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getCurrentValues()+"");
				}

				@Override
				protected void eventReceived(GENASubscription sub) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "EventReceived1:");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.toString());
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getSubscriptionId());
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getActualDurationSeconds()+"");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getRequestedDurationSeconds()+"");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getCurrentValues()+"");

					// Every current state variable is flattened into one string and tested with
					// substring checks, rather than read as individual named values.
					String receivedEvent = sub.getCurrentValues().values().toString();
					if(receivedEvent!=null){
						// A volume change and a mute change both raise volumeChanged, so the
						// listener re-reads the volume for either kind of change.
						if(receivedEvent.contains("Volume channel")&& eventListener!=null){
							eventListener.volumeChanged();
						}
						if(receivedEvent.contains("Mute channel") && eventListener!=null){
							eventListener.volumeChanged();
						}
					}

				}

				@Override
				protected void eventsMissed(GENASubscription sub, int numberOfMissedEvents) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "controlService events missed: "+numberOfMissedEvents);
				}
			};
			// Subscribing needs a bound service with a control point; otherwise the callback is
			// built but never executed, and only a debug log records it.
			if (upnpService == null){
				if(Util.isDebugBuild())Log.d("VSRendererController", "UPNP SERVICE NULL");
			}
			else if(upnpService.getControlPoint() == null)
			{
				if(Util.isDebugBuild())Log.d("VSRendererController", "UPNP SERVICE GETCONTROLPOINT NULL");
			}
			else
				upnpService.getControlPoint().execute(controlSubscription);
		} else if(service == avTransportService) {

			if(Util.isDebugBuild())Log.d("VSRendererController", "subscribeToService2");
			avTransportSubscription = new SubscriptionCallback(avTransportService) {

				@Override
				protected void failed(GENASubscription sub, UpnpResponse response, Exception ex, String defaultMsg) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "avService Failed.");
				}

				@Override
				protected void ended(GENASubscription sub, CancelReason reason,
						UpnpResponse response) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "Ended.");
				}

				@Override
				protected void established(GENASubscription sub) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "EventEstablished:");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.toString());
				}

				@Override
				protected void eventReceived(GENASubscription sub) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "EventReceived:");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.toString());
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getSubscriptionId());
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getActualDurationSeconds()+"");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getRequestedDurationSeconds()+"");
					if(Util.isDebugBuild())Log.d("VSRendererController", sub.getCurrentValues().values().toString());

					String receivedEvent = sub.getCurrentValues().values().toString();
					// Events are acted on only when both listeners are set. Otherwise
					// transportState is not updated from this event either.
					if(eventListener!=null &&statusListener!=null){
						if (receivedEvent!=null) {
							// The checks are independent ifs run in order, so a string naming
							// several states triggers each match, and the last match sets
							// transportState. For example, "PAUSED_PLAYBACK" contains "PAUSED", so
							// it maps to the paused state.
							if(receivedEvent.contains("STOPPED")){
								eventListener.stopActionPerformed();
								statusListener.statusChanged("stopped");
								transportState = TransportState.STOPPED;
							}
							if(receivedEvent.contains("PLAYING")){
								eventListener.playActionPerformed();
								statusListener.statusChanged("playing");
								transportState = TransportState.PLAYING;
							}
							if(receivedEvent.contains("PAUSED")){
								eventListener.pauseActionPerformed();
								statusListener.statusChanged("paused");
								transportState = TransportState.PAUSED_PLAYBACK;
							}
							if(receivedEvent.contains("TRANSITIONING")){
								eventListener.transitioningState();
								statusListener.statusChanged("buffering");
								transportState = TransportState.TRANSITIONING;
							}
						}
						else{
							if(Util.isDebugBuild())
								logger.log(Level.FINE, "VSRendererController.java : receivedEvent returns Null");
						}
					}
				}

				@Override
				protected void eventsMissed(GENASubscription sub, int numberOfMissedEvents) {
					if(Util.isDebugBuild())Log.d("VSRendererController", "avService events missed: "+numberOfMissedEvents);
				}
			};
			// Unlike the RenderingControl branch, this one checks only that the service is bound
			// before executing.
			if (upnpService != null)
				upnpService.getControlPoint().execute(avTransportSubscription);
		}
	}



	/*
	 * Configuring Renderer Devices according to selected device.
	 */
	public void configureSelectedRenderer(VSDevice selectedDevice)
		{
		if(Util.isDebugBuild())Log.d("VSRendererController", "configureSelectedRenderer");

		// An early return on the same device object avoids resubscribing and rebuilding callbacks
		// for a renderer that is already configured.
		if (this.selectedDevice == selectedDevice)
			return;
		this.selectedDevice = selectedDevice;

		// Looks up RenderingControl version 1. Volume and mute control are available only when
		// this service is found.
		if(selectedDevice.getDevice().findService(
				new UDAServiceType("RenderingControl", 1)) != null)
		{
			// Retrieving Rendering Service for Current Device.
			renderingControlService = selectedDevice.getDevice().findService(
					new UDAServiceType("RenderingControl", 1));
			if(Util.isDebugBuild())Log.d("configureRenderer","renderingControlService :"+renderingControlService);
			subscribeToService(renderingControlService);
			// Initializing for Getting Volume of Connected Renderer Device.
			getVolumeCallback = new GetVolume(renderingControlService)
			{
				@Override
				public void failure(ActionInvocation actionInvocation,
						UpnpResponse operation, String defaultMsg)
				{
					// -1 marks the volume as unknown. It is the same value VSMediaInfo starts with
					// and getVolume returns when no RenderingControl service exists.
					mediaInfo.volume = -1;
					if (eventListener != null)
						eventListener.actionFailed(actionInvocation, operation,
								defaultMsg);
				}

				@Override
				public void received(ActionInvocation invocation, int currentVolume)
				{
					// Caches the reading so that the next getVolume call can return it.
					mediaInfo.volume = currentVolume;
					if (eventListener != null)
						eventListener.currentVolumeReceived(mediaInfo.volume);
				}
			};

			System.out
			.println("RenderingControl Service Has Been Configured For The Selected Device.");
		}
		else
		{
			// Clearing the field makes getVolume return -1 and makes muteVolume and setVolume send
			// nothing for a device without RenderingControl.
			renderingControlService = null;
			System.out
			.println("RenderingControl Service Configuration Has Been Failed.");
		}

		// Looks up AVTransport version 1, which play, pause, stop, seek, position and media
		// loading all depend on.
		if(selectedDevice.getDevice().findService(
				new UDAServiceType("AVTransport", 1)) != null)
		{
			// Retrieving AVTransport Service for the Current Device.
			if(Util.isDebugBuild())Log.d("configureRenderer","findservice");
			avTransportService = selectedDevice.getDevice().findService(
					new UDAServiceType("AVTransport", 1));
			subscribeToService(avTransportService);
			// Only actions the service advertises get a callback, matched by name without regard
			// to case. A callback for an action that is not advertised keeps whatever value the
			// field already held.
			actions = avTransportService.getActions();
			for (int i = 0; i < actions.length; i++)
			{
				if (actions[i].getName().equalsIgnoreCase("Play"))
				{
					playCallback = new Play(avTransportService)
					{
						@Override
						public void failure(ActionInvocation actionInvocation,
								UpnpResponse operation, String defaultMsg)
						{
							if(Util.isDebugBuild())Log.d("DEBUG", "Cannot Play VIDEO");

							if(actionInvocation != null && Util.isDebugBuild())
								Log.d("DEBUG",actionInvocation.toString());

							if(operation != null && Util.isDebugBuild())
								Log.d("DEBUG",operation.toString());

							if(defaultMsg != null && Util.isDebugBuild())
								Log.d("DEBUG",defaultMsg);

							if (eventListener != null){
									eventListener.actionFailed(actionInvocation,operation,defaultMsg);
							}
						}

						@Override
						public void success(ActionInvocation invocation) {
						}
					};
				}
				else if(actions[i].getName().equalsIgnoreCase("Pause"))
				{
					pauseCallback = new Pause(avTransportService)
					{
						@Override
						public void failure(ActionInvocation actionInvocation,
								UpnpResponse operation, String defaultMsg)
						{
							if(Util.isDebugBuild())Log.d("DEBUG", "Cannot Pause VIDEO");

							if (eventListener != null)
								eventListener.actionFailed(actionInvocation,
										operation, defaultMsg);
						}

						@Override
						public void success(ActionInvocation invocation) {
						}
					};
				}
				else if(actions[i].getName().equalsIgnoreCase("Stop"))
				{
					stopCallback = new Stop(avTransportService)
					{
						@Override
						public void failure(ActionInvocation actionInvocation,
								UpnpResponse operation, String defaultMsg)
						{
							if(Util.isDebugBuild())Log.d("DEBUG", "Cannot Stop VIDEO");

							if(actionInvocation != null && Util.isDebugBuild())
								Log.d("DEBUG",actionInvocation.toString());

							if(operation != null && Util.isDebugBuild())
								Log.d("DEBUG",operation.toString());

							if(defaultMsg != null && Util.isDebugBuild())
								Log.d("DEBUG",defaultMsg);

							// A failed stop is not reported while the known state is already
							// STOPPED, so stopping an idle renderer does not surface as an error.
							if (transportState != TransportState.STOPPED) {
								if (eventListener != null)
									eventListener.actionFailed(actionInvocation,
											operation, defaultMsg);
							}
						}

						@Override
						public void success(ActionInvocation invocation) {
						}
					};
				}
				else if(actions[i].getName().equalsIgnoreCase("getpositioninfo"))
				{
					positionInfoCallback = new GetPositionInfo(
							avTransportService)
					{
						@Override
						public void failure(ActionInvocation actionInvocation,
								UpnpResponse operation, String defaultMsg)
						{
							if (eventListener != null)
								eventListener.actionFailed(actionInvocation,
										operation, defaultMsg);
						}

						@Override
						public void received(ActionInvocation actionInvocation,
								PositionInfo positionInfo)
						{
							// Stores the full PositionInfo reply for later reads through
							// getPosition.
							mediaInfo.trackPosition = positionInfo;

							if (eventListener != null)
								eventListener.getPositionInfoActionPerformed();
						}
					};
				}
			}
			System.out
			.println("AVTransport Service Has Been Configured For The Selected Device.");
		}
		else
		{
			// With no AVTransport service, play, stop, seek, getPosition and setMedia send
			// nothing.
			avTransportService = null;
			System.out
			.println("AVTransport Service Configuration Has Been Failed.");
		}

	}

	/*
	 * Destroys the Control Point.
	 */
	@Override
	public void destroy()
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "destroy");
		try
		{
			// Teardown runs only when a service reference is held. The service is unbound through
			// the application context, then all remote devices are cleared from the registry.
			if (upnpService != null)
			{
				System.out.println("destrot ediliyior");
				applicationContext.getApplicationContext().unbindService(
						serviceConnection);
				upnpService.getRegistry().removeAllRemoteDevices();
			}
		}
		catch (IllegalArgumentException e)
		{
			// Android's unbindService throws IllegalArgumentException when the connection is not
			// registered. That case is logged and otherwise ignored.
			if(Util.isDebugBuild())Log.d("VSRendererController", e.toString());
		}
	}

	/*
	 * Returns the Current Selected AVTransport Service.
	 */
	public Service getAVTransportService()
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "getAVTransportService");
		// Both branches return the field's value, so this returns null until an AVTransport
		// service has been configured.
		if (avTransportService != null)
			return avTransportService;
		else
			return null;
	}

	/*
	 * Retrieving position of the Current Media.
	 */
	public PositionInfo getPosition()
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "getPosition");
		if (avTransportService != null)
		{
			// The control point runs the callback asynchronously, so the value returned is the
			// position stored by an earlier reply, or null before any reply arrives.
			upnpService.getControlPoint().execute(positionInfoCallback);
			return mediaInfo.trackPosition;
		}
		else
			return null;
	}

	/*
	 * Retrieving transportState of the Current Connected Renderer.
	 */
	public TransportState getRendererState()
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "getrendererstate");
		// Returns the cached state without querying the renderer.
		return transportState;
	}

	/*
	 * Retrieving current volume of the connected Renderer Device.
	 */
	public int getVolume()
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "getVolume");
		// -1 here means no RenderingControl service is configured.
		if (renderingControlService == null) {
			return -1;
		} else {
			// The request runs asynchronously, so the returned number is the result of an earlier
			// reply: -1 after a failure, or before any reply.
			upnpService.getControlPoint().execute(getVolumeCallback);
			return mediaInfo.volume;
		}

	}

	/*
	 * Muting the connected Renderer device.
	 */
	public void muteVolume()
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "muteVolume");
		if (renderingControlService != null)
		{

			// Requests the opposite of desiredMute. With the initial false, the first call asks
			// the renderer to mute.
			muteCallback = new SetMute(renderingControlService,
					!mediaInfo.desiredMute)
			{
				@Override
				public void failure(ActionInvocation actionInvocation,
						UpnpResponse operation, String defaultMsg)
				{
					if (eventListener != null)
						eventListener.actionFailed(actionInvocation, operation,
								defaultMsg);
				}

				@Override
				public void success(ActionInvocation invocation)
				{
					// desiredMute is flipped only on success, so it follows the last mute state
					// the renderer accepted.
					mediaInfo.desiredMute = !mediaInfo.desiredMute;
					System.out.println(mediaInfo.desiredMute);

					System.out.println("Successfully Mute Action");
					if (eventListener != null)
						eventListener.muteActionPerformed();
				}

			};
			upnpService.getControlPoint().execute(muteCallback);
		}

	}

	/*
	 * Pausing currently playing media. Implementation of the UPNPSpec for pausing operation.
	 */
	public boolean pause()
	{

		if(Util.isDebugBuild())Log.d("VSRendererController", "pause"+"0");
		// false is returned only when no Pause action was advertised. Otherwise true is returned
		// even if no AVTransport service is set and nothing was sent.
		if (pauseCallback == null){
			return false;
		}
		if (avTransportService != null)
		{

			if (pauseCallback != null)
			{ 
				upnpService.getControlPoint().execute(pauseCallback);
			}
		}
		return true;
	}

	/*
	 * Playing currently paused media. Implementation of the UPNPSpec for playing operation.
	 */
	public void play()
	{
		// Play is sent whenever an AVTransport service exists, using the callback prebuilt during
		// configuration.
		if(Util.isDebugBuild())Log.d("VSRendererController", "play "+(actions != null));
		if (avTransportService != null)
		{
			upnpService.getControlPoint().execute(playCallback);
		}

	}

	/*
	 * Setting listener for events at the UPNP Control Point.
	 */
	public void setEventListener(VSRendererControllerListener listener)
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "setEVentlis");
		// Affects callbacks and events from now on. The registry listener keeps the listener it
		// was given at connection time.
		this.eventListener = listener;
	}

	/*
	 * Sets the media to be played on the connected Renderer Device using VSMediaItem instance created for the Media.
	 */
	public boolean setMedia(VSMediaItem playableInfo)
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "SETMEDIA "+ playableInfo.getURI()+playableInfo.getDuration()+
				playableInfo.getMediatype()+playableInfo.getMimeType()+playableInfo.getMediaId()+playableInfo.getTitle());
		// A null item leads to false here, after printing the current transport state.
		if (playableInfo == null)
		{
			System.out.println("Current State: " + transportState);
			return false;
		}
		else
		{
			// Delegates to the detailed overload, unpacking the item's fields in the order that
			// method expects.
			return setMedia(playableInfo.getURI(), playableInfo.getDuration(), playableInfo.getMediatype(), playableInfo.getMimeType(), Long.valueOf(playableInfo.getId()), playableInfo.getTitle());
		}
	}


	/*
	 * Sets the transportState of the connected Renderer.
	 */
	public void setRendererState(TransportState currentTransportState)
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "setrs");

		// Overrides the cached state directly, without contacting the renderer.
		transportState = currentTransportState;
	}

	/*
	 * Seeking to a different position in the playing media.
	 */
	public void setSeekPosition(int milliSeconds)
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "setSeekPosition");
		if (avTransportService != null)
		{

			String relativeTime = null;
			if (actions.length > 0
					&& actions[0].getName().equalsIgnoreCase("Seek"))
			{
			}

			// A Seek callback is built only when the service advertises at least one action,
			// whatever that action's name is.
			if (actions.length > 0)
			{

				// Cling's ModelUtil formats the integer as a time string, which is sent as the
				// seek target.
				relativeTime = ModelUtil.toTimeString(milliSeconds);
				System.out.println(relativeTime);
				// Rebuilt on every call because the target time is a constructor argument.
				seekCallback = new Seek(avTransportService, relativeTime)
				{
					@Override
					public void failure(ActionInvocation actionInvocation,
							UpnpResponse operation, String defaultMsg)
					{
						if(Util.isDebugBuild())Log.d("DEBUG", "Cannot set SEEK");
						if (eventListener != null)
							eventListener.actionFailed(actionInvocation, operation,
									defaultMsg);
					}

					@Override
					public void success(ActionInvocation invocation)
					{
						if (eventListener != null)
							eventListener.seekActionPerformed();
					}
				};
				// Success reports seekActionPerformed; failure reports actionFailed.
				upnpService.getControlPoint().execute(seekCallback);

			}
		}
	}

	/*
	 * Stopping currently playing media on the connected Renderer Device.
	 */
	public void stop()
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "stop");
		if (avTransportService != null)
		{
			// Stop is sent whenever an AVTransport service exists. Its failure handler applies the
			// STOPPED filter.
			upnpService.getControlPoint().execute(stopCallback);
		}
	}

	/*
	 * Sets the Media to be Played on the Connected Renderer Device.
	 * @param uri Uniform Resource Identifier for the Media.
	 * @param duration Duration of the Media in String.
	 * @param mediatype Type of the Media such as Audio, Image, Video.
	 * @param mimetype MIME type of the Media.
	 * @param mediaid A Numerical value for the Media to be Identified easily from other Medias.
	 * @param title String for the Title of the Media.
	 * @return always true.
	 *
	 */
	public boolean setMedia(String uri, String duration, String mediatype, String mimetype,
			Long mediaid,String title)
	{
		// Builds DIDL-Lite metadata for one media item and sends a SetAVTransportURI request with
		// the URI and that metadata. The result arrives later through the listener callbacks.
		if(Util.isDebugBuild())Log.d("VSRendererController", "SETMEDIA"+ uri+duration+mediatype+mediaid+title);

		// The status listener hears "waiting" before the URI is even checked, so it is notified
		// even when no AVTransport service is set.
		if(statusListener != null){
			statusListener.statusChanged("waiting");
		}
		// Carriage returns, newlines and tabs are removed from the URI before it is used anywhere.
		uri = uri.replaceAll("(\\r|\\n|\\t)", "");
		// The ampersand-escaped copy is used only inside hand-built XML. For example, a query part
		// "a=1&b=2" becomes "a=1&amp;b=2" there, while the unescaped URI is passed to the action
		// itself.
		String escapedUri = uri.replace("&","&amp;");

		if (avTransportService != null)
		{
			System.out.println("duration setmedia : " + duration);
			DIDLParser parser = new DIDLParser();
			DIDLContent content = new DIDLContent();
			DIDLObject.Class objectclass = null;

			// This resource feeds only the parser-generated metadata, which the hand-built XML
			// below replaces for video and audio.
			Res res = new Res();
			res.setValue(uri);
			res.setDuration("0");
			// The media type is matched exactly here, but by prefix below. "image/png" selects the
			// PNG protocol info, and any other image MIME type gets the JPEG one.
			if ("image".equals(mediatype))
			{
				String mimeType;
				if (mimetype.equalsIgnoreCase("image/png")){
					mimeType = "http-get:*:image/png:DLNA.ORG_PN=PNG_LRG;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000";
				}
				else{
					mimeType = "http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_LRG;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=00f00000000000000000000000000000";
				}
				objectclass = new DIDLObject.Class("object.item.imageItem.photo");
				res.setProtocolInfo(new ProtocolInfo(
						mimeType));

			}
			else if ("video".equals(mediatype))
			{
				objectclass = new DIDLObject.Class("object.item.videoItem");
				res.setProtocolInfo(new ProtocolInfo(
						"http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_BL_CIF15_AAC_520;DLNA.ORG_OP=01;DLNA.ORG_CI=0"));
			} else if ("audio".equals(mediatype))
			{

				if(Util.isDebugBuild())Log.d("SET MEDIA","AUDIOS SETTED");
				objectclass = new DIDLObject.Class("object.item.audioItem.musicTrack");
				res.setProtocolInfo(new ProtocolInfo(
						"http-get:*:audio/mpeg:DLNA.ORG_PN=MP3;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01500000000000000000000000000000"));

			}


			// The item id is the media id converted to text. The object class stays null when the
			// media type is not exactly "image", "video" or "audio".
			Item item = new Item(Long.toString(mediaid), "8888", title,
					"creator", objectclass, Integer.toString(19));
			item.addResource(res);
			content.addItem(item);
			String metaData = "";
			try
			{
				// If generation throws, the stack trace is printed and metaData stays an empty
				// string.
				metaData = parser.generate(content);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Title is placed into hand-built XML, so markup characters are escaped
			String escapedTitle = title == null ? null
					: title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			// Any media type starting with "video" or "audio" has the generated metadata replaced
			// by a fixed DIDL-Lite string. That string carries the escaped title, the duration
			// passed in and the escaped URI. Image metadata keeps the parser output.
			if (mediatype.startsWith("video"))
			{
				metaData = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
						+ "<item id=\"0\" parentID=\"8888\" restricted=\"false\"><dc:description>A random media</dc:description><dc:title>"
						+ escapedTitle
						+ "</dc:title><upnp:class>object.item.videoItem</upnp:class><res protocolInfo=\"http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_BL_CIF15_AAC_520;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000\""
						+   " duration=\""+duration+"\">" + escapedUri + "</res></item></DIDL-Lite>";
			}
			else if (mediatype.startsWith("audio"))
			{
				metaData = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
						+ "<item id=\"0\" parentID=\"8888\" restricted=\"false\"><dc:description>A random media</dc:description><dc:title>"
						+ escapedTitle
						+ "</dc:title><upnp:class>object.item.audioItem.musicTrack</upnp:class><res protocolInfo=\"http-get:*:audio/mpeg:DLNA.ORG_PN=MP3;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000\""
						+   " duration=\""+duration+"\">" + escapedUri + "</res></item></DIDL-Lite>";
			}

			// A null metadata string is swapped for a placeholder, so the action always receives a
			// non-null value.
			if (metaData == null)
			{
				metaData = "NO_METADATA";
			}
			if(Util.isDebugBuild())Log.i("meta", metaData);
			if(Util.isDebugBuild())Log.i("metaURI", uri);
			// Addresses AVTransport instance 0 and sends the cleaned, unescaped URI together with
			// the metadata.
			setUriCallback = new SetAVTransportURI(new UnsignedIntegerFourBytes(
					0), avTransportService, uri, metaData) {
				// The listener hears playbackFailed first. It then hears
				// setAVTransportActionPerformed when there is no UPnP response, or actionFailed
				// when the renderer answered.
				@Override public void failure(ActionInvocation actionInvocation, UpnpResponse operation,
						String s) {
					if(Util.isDebugBuild())Log.d("DEBUG", "Cannot SET VIDEO URI");
					if (eventListener != null) {
						eventListener.playbackFailed();
					}
					if (operation == null) {
						if (eventListener != null) {
							eventListener.setAVTransportActionPerformed();
						}
						else {
							if(Util.isDebugBuild())Log.d("DEBUG", "eventListener is null 1");
						}

					}
					else if (eventListener != null) {
						eventListener.actionFailed(actionInvocation,
								operation, s);
					}
					else {
						if(Util.isDebugBuild())Log.d("DEBUG", "eventListener is null 2");
					}
					if (actionInvocation != null) {
						if(Util.isDebugBuild())Log.d("URI:DEBUG-0", actionInvocation.toString());
						if(Util.isDebugBuild())Log.d("URI: ", setUriCallback.toString());
					}
					if (operation != null) {
						if(Util.isDebugBuild())Log.d("URI: ", setUriCallback.toString());
						if(Util.isDebugBuild())Log.d("URI:DEBUG-1", operation.toString());
					}
					if (s != null) {
						if(Util.isDebugBuild())Log.d("URI: ", setUriCallback.toString());
						if(Util.isDebugBuild())Log.d("URI:DEBUG-2", s);
					}
				}

				// On success the listener is told the URI was set, which lets it go on to start
				// playback.
				@Override public void success(ActionInvocation invocation) {
					if(Util.isDebugBuild())Log.d("DEBUG", "success callback");
					if (eventListener != null) {
						eventListener.setAVTransportActionPerformed();
					}
					else {
						if(Util.isDebugBuild())Log.d("DEBUG", "eventListener is null");
					}
				}
			};
			upnpService.getControlPoint().execute(setUriCallback);
		} else
			if(Util.isDebugBuild())Log.d("SETMEDIA", "avtransport service null");
		// Reaching here returns true whether or not a request was sent, so the return value does
		// not reflect the outcome.
		return true;
	}

	/*
	 * Sets the Listener for Current Current Status of the Renderer Device.
	 * @param listener Listener for the Current Status of Renderer Device.
	 */
	public void setStatusListener(VSRendererStatusListener listener){
		if(Util.isDebugBuild())Log.d("VSRendererController", "setStatuslis");

		// Replaces any earlier status listener. AVTransport events are ignored while this is null.
		this.statusListener = listener;
	}

	/*
	 * Sets the Uniform Resource Identifier for the Media to be played.
	 * @param URI Uniform Resource Identifier for the Media.
	 */
	public void setURI(String URI)
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "set7URI");
		if (avTransportService != null)
		{

			// Sends the URI with a DIDL-Lite wrapper that holds no item. Only failures are passed
			// on to the listener.
			setUriCallback = new SetAVTransportURI(avTransportService, URI,
					"<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/Fzite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" "
							+ "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"></DIDL-Lite>")
			{

				@Override
				public void failure(ActionInvocation actionInvocation,
						UpnpResponse operation, String defaultMsg)
				{
					if(Util.isDebugBuild())Log.d("DEBUG", "Cannot SET VIDEO URI");
					if (eventListener != null)
						eventListener.actionFailed(actionInvocation, operation,
								defaultMsg);
				}
			};
			upnpService.getControlPoint().execute(setUriCallback);
		}
	}

	/*
	 * Sets the Volume of the Renderer Device.
	 * @param volume Volume for the Renderer Device to be set.
	 */
	public void setVolume(int volume)
	{
		if(Util.isDebugBuild())Log.d("VSRendererController", "setVolume");
		if (renderingControlService != null)
		{
			// Rebuilt per call because the target volume is a constructor argument. Failures are
			// reported, and success has no override here.
			setVolumeCallback = new SetVolume(renderingControlService,
					volume)
			{
				@Override
				public void failure(ActionInvocation actionInvocation,
						UpnpResponse operation, String defaultMsg)
				{

					if(Util.isDebugBuild())Log.d("DEBUG", "Cannot set Volume");
					if (eventListener != null)
						eventListener.actionFailed(actionInvocation, operation,
								defaultMsg);
				}
			};
			// The cache is updated before the renderer replies, so getVolume returns the requested
			// value even if the request later fails.
			mediaInfo.volume = volume;
			upnpService.getControlPoint().execute(setVolumeCallback);

		}

	}

	/*
	 * VSMediaInfo class is responsible for managing media files details including volume, position information and playing media details.
	 */
	public class VSMediaInfo
	{
		/**
		 * Last known volume; -1 means unknown or not readable.
		 */
		public int volume;
		/**
		 * Latest GetPositionInfo reply, null until the first reply arrives.
		 */
		public PositionInfo trackPosition;
		/**
		 * Mute state last confirmed by the renderer. muteVolume requests the opposite of this
		 * value.
		 */
		public boolean desiredMute;

		public VSMediaInfo()
		{
			volume = -1;
			trackPosition = null;
			desiredMute = false;

		}
	}

}
