/*
 * Runs a WebSocket session to one TV and splits incoming text into two streams. Messages
 * containing <event> are unwrapped and handed to an MB100StatusHelper, which updates the shared TV
 * model and the status listeners. Every other text message is treated as a reply: it goes to the
 * optional ResponseListener, is stored in the static responseString and is signalled through the
 * static responseCallback, after which a caller fetches it with getResponseString. Connection
 * lifecycle events are forwarded to VSSuperTVCommunicator.connectionListeners on the main thread.
 * run must execute before sendMessage, since run creates the client.
 */
package com.welderia.supertvcommunicator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.message.BasicNameValuePair;

public class MB100v2ResponseHandler implements Runnable {
    private final String url;
    /**
     * Static, so the most recently registered callback is shared by every instance. It must be set
     * before the first reply arrives, because onMessage calls it without a null check.
     */
    private static Runnable responseCallback;

    /**
     * Holds only the latest reply; a newer message overwrites one that has not been fetched yet.
     */
    private static final AtomicReference<String> responseString = new AtomicReference<>("");
    private WebSocketClient webSocketClient;
    private static
    @Nullable
    ResponseListener responseListener;
    private final MB100StatusHelper statusHelper;
    protected final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    public MB100v2ResponseHandler(String _ip) {
        this.url = _ip;
        statusHelper = new MB100StatusHelper();
    }


    /**
     * Fetches and clears the latest reply in one atomic step, so each reply is handed out once; a
     * second call gets an empty string until another reply arrives.
     */
    public static String getResponseString() {
        return responseString.getAndSet("");
    }

    /**
     * Always returns true; the value carries no status.
     */
    public static boolean setListener(Runnable callback) {
        responseCallback = callback;
        return true;
    }

    public static void setResponseListener(@Nullable ResponseListener listener) {
        responseListener = listener;
    }

    void sendMessage(final String txt) {
        // webSocketClient is only assigned inside run, so calling this earlier throws
        // NullPointerException.
        webSocketClient.send(txt);
    }

    @Override
    public void run() {
        List<BasicNameValuePair> extraHeaders = Arrays.asList(
                new BasicNameValuePair("Pragma", "no-cache"),
                new BasicNameValuePair("Cache-Control", "no-cache")
        );
        if(AppExtenssionsKt.isDebugBuild())
            Log.d("SmartCenter","Websocket Starting!");
        // url goes to URI.create unchanged, so a malformed string throws IllegalArgumentException
        // here before any listener is involved.
        webSocketClient = new WebSocketClient(URI.create(url), new WebSocketClient.Listener() {
            @Override
            public void onConnect() {
                if(AppExtenssionsKt.isDebugBuild())
                    Log.d("SmartCenter","SmartCenter :: Websocket Connected!");
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (VSSuperTVCommunicator.getInstance()) {
                            for (ConnectionListener cListener : VSSuperTVCommunicator.connectionListeners)
                                cListener.onConnectionEstablished();
                        }
                    }
                });
            }

            @Override
            public void onConnectivityError(Exception error) {
                // Connectivity errors report problem code 2, while disconnects and general errors
                // report 0.
                Log.e("SmartCenter","SmartCenter :: Websocket Connection Error! " + error.getMessage());
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (VSSuperTVCommunicator.getInstance()) {
                            for (ConnectionListener cListener : VSSuperTVCommunicator.connectionListeners)
                                cListener.onConnectionProblemOccured(2);
                        }
                    }
                });
            }

            @Override
            public void onConnectivityEstablished() {
                Log.e("SmartCenter","Websocket Connection Error! onConnectivityEstablished");
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (VSSuperTVCommunicator.getInstance()) {
                            for (ConnectionListener cListener : VSSuperTVCommunicator.connectionListeners)
                                cListener.onConnectionEstablishedRepeat();
                        }
                    }
                });
            }

            @Override
            public void onMessage(String message) {
                if(AppExtenssionsKt.isDebugBuild())
                    Log.d("TVToApp", message);

                // replace strips every <event> and </event> occurrence, so the helper sees only
                // the inner text. A null message skips this branch and takes the reply path.
                if((message != null)&&(message.contains("<event>"))){
                    String trimedMsg = message.replace("<event>","").replace("</event>","");

                    if(statusHelper.processTVStatus(trimedMsg)){
                        CommunicatorUtils.logDebug("SmartCenter", "The message from TV is a status message.");
                    }else {
                        CommunicatorUtils.logDebug("SmartCenter", "The message from TV is undefined so it is not handled.");
                    }
                }else {
                    if (responseListener != null) responseListener.onTvMessage(message);

                    // The reply is stored before the callback runs, so the callback can read it
                    // back through getResponseString.
                    responseString.set(message);
                    responseCallback.run();
                }
            }

            @Override
            public void onMessage(byte[] data) {
                // Binary frames are only logged in debug builds and are otherwise dropped.
                if(AppExtenssionsKt.isDebugBuild())
                    Log.d("SmartCenter",String.format("Websocket Got binary message! %s", data));
            }

            @Override
            public void onDisconnect(Socket socket, int code, String reason) {
                if(AppExtenssionsKt.isDebugBuild())
                    Log.d("SmartCenter",String.format("SmartCenter :: Websocket Disconnected! Code: %d Reason: %s", code, reason));
                synchronized (VSSuperTVCommunicator.getInstance()) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (ConnectionListener cListener : VSSuperTVCommunicator.connectionListeners)
                                cListener.onConnectionProblemOccured(0);
                        }
                    });

                }

            }

            @Override
            public void onError(Exception error) {
                Log.e("SmartCenter","SmartCenter :: Websocket Error! " + error.getMessage());
                Log.e("SmartCenter","Websocket Error! " + error.getClass().getSimpleName());
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (VSSuperTVCommunicator.getInstance()) {
                            for (ConnectionListener cListener : VSSuperTVCommunicator.connectionListeners)
                                cListener.onConnectionProblemOccured(0);
                        }
                    }
                });

            }
        }, extraHeaders );

        webSocketClient.connect();


    }
}
