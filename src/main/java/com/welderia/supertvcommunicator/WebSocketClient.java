package com.welderia.supertvcommunicator;

import org.apache.http.message.BasicNameValuePair;

import java.net.Socket;
import java.net.URI;
import java.util.List;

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

		// the connection could not be made
		void onConnectivityError(Exception error);

		// the network is back after a connectivity error
		void onConnectivityEstablished();
	}

	private static final OkHttpClient client = new OkHttpClient();

	private final URI uri;
	private final Listener listener;
	private final List<BasicNameValuePair> extraHeaders;
	private WebSocket webSocket;
	private boolean opened;

	public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
		this.uri = uri;
		this.listener = listener;
		this.extraHeaders = extraHeaders;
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
				listener.onDisconnect(null, code, reason);
			}

			@Override
			public void onFailure(WebSocket webSocket, Throwable t, Response response) {
				Exception error = t instanceof Exception ? (Exception) t : new Exception(t);
				if (!opened) {
					listener.onConnectivityError(error);
				} else {
					listener.onError(error);
				}
			}
		});
	}

	public void send(String message) {
		if (webSocket != null) {
			webSocket.send(message);
		}
	}
}
