/*
 * Resolves the TV's websocket address on a background thread and starts a response handler for it
 * on another single-thread executor. When isDial2Compatible() is true, the address is built from
 * the connected TV's IP on port 7681, and an MB100v2ResponseHandler is started and kept so that
 * handleMessage can forward messages through it. Otherwise the address comes from an HTTP GET to
 * the TV's apps URL, and an MB100ResponseHandler is started but not kept. If no address is
 * obtained, every connection listener gets onConnectionProblemOccured(0) on the main thread.
 */
package com.welderia.supertvcommunicator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class WebSocketConnector extends WebSocketBase
{
    /**
     * Bound to the main looper, so failure callbacks reach listeners on the UI thread.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String tag = WebSocketConnector.class.getSimpleName();
    /**
     * Assigned only on the isDial2Compatible path once a link is found; until then it stays null.
     */
    private MB100v2ResponseHandler responseHandler = null;

    @Override
    void handleMessage(String message)
    {
        // While no v2 handler exists, outgoing messages are silently dropped.
        if (responseHandler != null)
            responseHandler.sendMessage(message);
    }

    @Override
    void connect()
    {
        // Moves the blocking HTTP lookup off the caller's thread; each connect call creates a new
        // executor.
        Executors.newSingleThreadExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                String websocketLink = null;

                if (VSSuperTVCommunicator.getInstance().getTV().isDial2Compatible())
                {
                    websocketLink = "ws://" + VSSuperTVCommunicator.connectedTv.getIpAddress() + ":7681/";
                }
                else
                {
                    // The path is appended directly to the apps URL, and a failed or non-200
                    // request returns null, which leads to the failure branch below.
                    websocketLink = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/getwebsocketlink");
                }

                if (websocketLink != null)
                {
                    if (AppExtenssionsKt.isDebugBuild())
                        Log.d(tag, "Obtained the websocket link. " + websocketLink);

                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    if (VSSuperTVCommunicator.getInstance().getTV().isDial2Compatible())
                    {
                        responseHandler = new MB100v2ResponseHandler(websocketLink);
                        executor.execute(responseHandler);
                    }
                    else
                    {
                        // This handler is not stored, so handleMessage cannot forward messages to
                        // it.
                        executor.execute(new MB100ResponseHandler(websocketLink));
                    }

                }
                else
                {
                    if (AppExtenssionsKt.isDebugBuild())
                        Log.d(tag, "Websocket link could not be obtained");

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Synchronizes on the same singleton that ConnectionEstablisher uses
                            // while walking connectionListeners.
                            synchronized (VSSuperTVCommunicator.getInstance())
                            {
                                for (ConnectionListener listener : VSSuperTVCommunicator.connectionListeners)
                                {
                                    listener.onConnectionProblemOccured(0);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

}
