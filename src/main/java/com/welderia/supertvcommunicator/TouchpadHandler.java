/*
 * Opens one shared TCP connection for touchpad input to the connected TV and tells registered
 * listeners on the UI thread once it is ready. The socket and its auto-flushing writer are static,
 * so all instances share one connection. run does nothing while a socket exists, and closeSocket
 * clears it so a later run can reconnect. For TVs reporting version MB100 or MB97 no socket is
 * opened, yet listeners still get the established callback.
 */
package com.welderia.supertvcommunicator;

import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class TouchpadHandler extends VSSuperTVCommunicator implements Runnable {
    private static Socket socket;
    public static PrintWriter writer;

    public static void closeSocket() {
        Socket socket2 = socket;
        if (socket2 == null) {
            return;
        }

        try {
            socket2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing the field lets the next run open a fresh connection, since run only connects
        // when socket is null.
        socket = null;
    }

    @Override
    public void run() {
        CommunicatorUtils.logDebug("TouchpadHandler", "Running TouchpadHandler");
        if (socket == null) {
            String str = connectedTV.getIpAddress();
            if ("MB100".equals(connectedTV.getVersion()) || "MB97".equals(connectedTV.getVersion())) {
                // Listeners are iterated while holding the shared instance's lock, and each
                // callback is posted to uiThreadHandler rather than called on this worker thread.
                synchronized (getInstance()) {
                    for (final ConnectionListener connectionListener : connectionListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                connectionListener.onTouchpadConnectionEstablished();
                            }
                        });
                    }
                }
            } else {
                socket = new Socket();
                try {
                    // Address reuse must be set before bind so a port saved from an earlier
                    // session can be bound again.
                    socket.setReuseAddress(true);
                    // A stored port of 0, the default, means none was saved, so the socket stays
                    // unbound and connect picks an ephemeral port.
                    int port = PreferenceManager.getDefaultSharedPreferences(context).getInt("touchpadLocalPort", 0);
                    if (port != 0) {
                        InetSocketAddress localAddress = new InetSocketAddress(port);
                        socket.bind(localAddress);
                    }
                    // Connects to port 4661 with a 5000 ms timeout, and a timeout surfaces as an
                    // IOException.
                    socket.connect(new InetSocketAddress(InetAddress.getByName(str), 4661), 5000);
                    writer = new PrintWriter(socket.getOutputStream(), true);
                    int i = socket.getLocalPort();
                    // Saves the actual local port, for example an ephemeral 51234, so the next
                    // connection binds that same port.
                    setTouchpadLocalPort(i);
                    synchronized (getInstance()) {
                        for (final ConnectionListener connectionListener : connectionListeners) {
                            uiThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    connectionListener.onTouchpadConnectionEstablished();
                                }
                            });
                        }
                    }
                } catch (UnknownHostException e) {
                    CommunicatorUtils.logDebug("TouchpadHandler", "UnknownHostException during establishing touchpad connection");
                    e.printStackTrace();
                    // On failure the socket is closed and nulled so a later run can retry, and
                    // listeners are not notified.
                    closeSocket();
                } catch (IOException e) {
                    CommunicatorUtils.logDebug("TouchpadHandler", "IOException during establishing touchpad connection");
                    e.printStackTrace();
                    closeSocket();
                }
            }
        }
    }
}
