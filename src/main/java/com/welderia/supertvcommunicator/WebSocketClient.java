package com.welderia.supertvcommunicator;

import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

// WebSocket client of the TV connection, on OkHttp's WebSocket
public class WebSocketClient {

	public interface Listener {
		void onConnect();

		void onMessage(String message);

		void onMessage(byte[] data);

		void onDisconnect(Socket socket, int code, String reason);

		void onError(Exception error);

		// the connection could not be made, or was lost
		void onConnectivityError(Exception error);

		// the network is back after a connectivity error
		void onConnectivityEstablished();
	}

	private static final OkHttpClient client = new OkHttpClient();
	// after a connectivity error the TV is tried again at this interval
	private static final long RETRY_SECONDS = 2;
	private static final ScheduledExecutorService retries = Executors.newSingleThreadScheduledExecutor();
	// the newest client: an older one stops trying
	private static volatile WebSocketClient current;

	private final URI uri;
	private final Listener listener;
	private final List<BasicNameValuePair> extraHeaders;
	private WebSocket webSocket;
	private boolean opened;
	private boolean retrying;
	// the TV this client talks to; once the app has picked another one, it stops trying
	private final TV tv = VSSuperTVCommunicator.getInstance().getTV();

	public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
		this.uri = uri;
		this.listener = listener;
		this.extraHeaders = extraHeaders;
		current = this;
	}

	public void connect() {
		Request.Builder request = new Request.Builder().url(uri.toString().replaceFirst("^ws", "http"));
		if (extraHeaders != null) {
			for (BasicNameValuePair header : extraHeaders) {
				request.addHeader(header.getName(), header.getValue());
			}
		}
		webSocket = client.newWebSocket(request.build(), new WebSocketListener() {
			@Override
			public void onOpen(WebSocket webSocket, Response response) {
				if (retrying) { // the TV answers again: the handlers start the connection afresh
					webSocket.close(1000, null);
					if (live()) listener.onConnectivityEstablished();
					return;
				}
				opened = true;
				listener.onConnect();
			}

			@Override
			public void onMessage(WebSocket webSocket, String text) {
				listener.onMessage(text);
			}

			@Override
			public void onMessage(WebSocket webSocket, ByteString bytes) {
				listener.onMessage(bytes.toByteArray());
			}

			@Override
			public void onClosing(WebSocket webSocket, int code, String reason) {
				webSocket.close(code, null);
			}

			@Override
			public void onClosed(WebSocket webSocket, int code, String reason) {
				if (!retrying) listener.onDisconnect(null, code, reason);
			}

			@Override
			public void onFailure(WebSocket webSocket, Throwable t, Response response) {
				Exception error = t instanceof Exception ? (Exception) t : new Exception(t);
				if (opened && !(t instanceof IOException)) {
					listener.onError(error);
					return;
				}
				// not connected, or the connection lost (the TV gone or in standby): tried again while this is the live client
				if (!live()) return;
				if (!retrying) listener.onConnectivityError(error);
				retrying = true;
				retries.schedule(() -> { if (live()) connect(); }, RETRY_SECONDS, TimeUnit.SECONDS);
			}
		});
	}

	private boolean live() {
		return current == this && VSSuperTVCommunicator.getInstance().getTV() == tv;
	}

	public void send(String message) {
		if (webSocket != null) {
			webSocket.send(message);
		}
	}
}
