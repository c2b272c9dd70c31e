/*
 * Opens a WebSocket to a TV when run and relays its events to the app. Text frames go to a status
 * helper, which decides whether they are status updates. Connection events are re-posted to the
 * main looper. There each registered ConnectionListener is notified while the communicator
 * singleton's monitor is held. Disconnects and errors report problem code 0, and connectivity
 * failures report code 2. A connectivity recovery is reported as a repeated establishment,
 * separate from the first connect.
 */
package com.welderia.supertvcommunicator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MB100ResponseHandler implements Runnable {

	/**
	 * Stays null until run() builds it, and each run replaces it with a new client.
	 */
	private WebSocketClient client;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
	 * socket callbacks arrive on.
	 */
	protected final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
	private final String tag = MB100ResponseHandler.class.getSimpleName();
	private final String url;
	private final MB100StatusHelper statusHelper;

	/**
	 * The string is later passed to URI.create as the whole WebSocket URI, so it needs a scheme
	 * and host; a malformed value throws IllegalArgumentException in run().
	 */
	public MB100ResponseHandler(String ip) {
		this.url = ip;
		statusHelper = new MB100StatusHelper();
	}

	@Override
	public void run() {
		// Extra handshake headers handed to the client along with the URI and listener.
		List<BasicNameValuePair> extraHeaders = Arrays.asList(
				new BasicNameValuePair("Pragma", "no-cache"),
				new BasicNameValuePair("Cache-Control", "no-cache"));

		client = new WebSocketClient(URI.create(url), new WebSocketClient.Listener() {
			@Override
			public void onConnect() {
				if (AppExtenssionsKt.isDebugBuild()) {
					Log.d(tag, "Websocket Connected!");
				}
				uiThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						// Holds the singleton's monitor while walking the shared static listener
						// list.
						synchronized (VSSuperTVCommunicator.getInstance()) {
							for (ConnectionListener cl : VSSuperTVCommunicator.connectionListeners) {
								cl.onConnectionEstablished();
							}
						}
					}
				});
			}

			@Override
			public void onMessage(String message) {
				if (AppExtenssionsKt.isDebugBuild()) {
					Log.d(tag, String.format("Websocket Got string message! %s", message));
				}
				// True means the helper recognised the text as a TV status message; any other text
				// is only logged and dropped.
				if (statusHelper.processTVStatus(message)) {
					CommunicatorUtils.logDebug(tag,"The message from TV is a status message.");
				}
				else {
					CommunicatorUtils.logDebug(tag,"The message from TV is undefined so it is not handled.");
				}
			}

			@Override
			public void onMessage(byte[] data) {
				if (AppExtenssionsKt.isDebugBuild()) {
					Log.d(tag, String.format("Websocket Got binary message! %s", data));
				}
			}

			@Override
			public void onDisconnect(Socket socket, int code, String reason) {
				if (AppExtenssionsKt.isDebugBuild()) {
					Log.d(tag, String.format("Websocket Disconnected! Code: %d Reason: %s", code, reason));
				}
				synchronized (VSSuperTVCommunicator.getInstance()) {
					uiThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							for (ConnectionListener cl : VSSuperTVCommunicator.connectionListeners) {
								// Code 0 marks a plain disconnect or error, unlike the 2 used for
								// connectivity failures.
								cl.onConnectionProblemOccured(0);
							}
						}
					});

				}
			}

			@Override
			public void onError(Exception error) {
				Log.e(tag, "Websocket Error! " + error.getMessage());
				uiThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (VSSuperTVCommunicator.getInstance()) {
							for (ConnectionListener cl : VSSuperTVCommunicator.connectionListeners) {
								cl.onConnectionProblemOccured(0);
							}
						}
					}
				});
			}

			@Override
			public void onConnectivityError(Exception error) {
				Log.e(tag, "Websocket Connection Error! " + error.getMessage());
				uiThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (VSSuperTVCommunicator.getInstance()) {
							for (ConnectionListener cl : VSSuperTVCommunicator.connectionListeners) {
								// Code 2 separates connectivity failures from the 0 sent by
								// onError and onDisconnect.
								cl.onConnectionProblemOccured(2);
							}
						}
					}
				});
			}

			@Override
			public void onConnectivityEstablished() {
				Log.e(tag, "Websocket Connection Error! onConnectivityEstablished");
				uiThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (VSSuperTVCommunicator.getInstance()) {
							for (ConnectionListener cl : VSSuperTVCommunicator.connectionListeners) {
								// Uses the repeat callback rather than onConnectionEstablished, so
								// listeners can tell a recovery from the first connect.
								cl.onConnectionEstablishedRepeat();
							}
						}
					}
				});
			}
		}, extraHeaders);

		// The listener and headers are attached before connecting, so every event from this client
		// goes through them.
		client.connect();
	}
}
