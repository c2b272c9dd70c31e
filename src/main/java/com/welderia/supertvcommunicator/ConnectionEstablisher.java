/*
 * Opens a TCP connection to the given host and port on whatever thread runs it, binding first to
 * the local port saved under "localPort" in the default shared preferences when that value is
 * positive. On success it stores a reader and an auto-flushing writer in the fields inherited from
 * VSSuperTVCommunicator and reports the local port through onSocketConnected. It then posts
 * onConnectionEstablished to every listener and calls startResponseHandler. An unknown host or an
 * I/O failure posts onConnectionProblemOccured(0) instead.
 */
package com.welderia.supertvcommunicator;

import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

class ConnectionEstablisher extends VSSuperTVCommunicator implements Runnable
{
    private final String host;
    private final int port;

    public ConnectionEstablisher(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    @Override
    public void run()
    {
        try
        {
            CommunicatorUtils.logDebug("ConnectionEstablisher", "Trying to establish connection");
            // The inherited socket field is replaced on every run, before the connect attempt
            // succeeds.
            socket = new Socket();
            // Address reuse must be set before bind, so a recently closed local port can be bound
            // again.
            socket.setReuseAddress(true);

            if (context != null)
            {
                // A missing key gives 0, which skips binding and lets the system pick an ephemeral
                // port during connect.
                int localPort = PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt("localPort", 0);

                // Bind to the configured local port, if one is set
                if (localPort > 0)
                {
                    SocketAddress socketAddress = new InetSocketAddress(localPort);
                    socket.bind(socketAddress);
                }
            }

            // Name resolution happens here and throws UnknownHostException for an unresolvable
            // host.
            SocketAddress socketAddress = new InetSocketAddress(InetAddress.getByName(host), port);
            // A connect that takes longer than 5000 ms throws SocketTimeoutException, which the
            // IOException branch handles.
            socket.connect(socketAddress, 5000);

            if (socket != null)
            {
                in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                out = new PrintWriter(socket.getOutputStream(), true);
                // Reports the port actually used: the configured one, or the ephemeral port chosen
                // by the system.
                onSocketConnected(socket.getLocalPort());
            }

            // The singleton's lock is held only while iterating and posting; the callbacks
            // themselves run later on the UI thread, outside the lock.
            synchronized (getInstance())
            {
                for (final ConnectionListener listener : connectionListeners)
                {
                    uiThreadHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listener.onConnectionEstablished();
                        }
                    });
                }
            }

            CommunicatorUtils.logDebug("ConnectionEstablisher", "Starting response handler");
            // Called only after the socket streams exist, since it follows their assignment.
            startResponseHandler();
        }
        catch (UnknownHostException e)
        {
            CommunicatorUtils.logDebug("ConnectionEstablisher", "Host is unknown");
            synchronized (getInstance())
            {
                for (final ConnectionListener listener : connectionListeners)
                {
                    uiThreadHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Both failure branches pass code 0, so listeners cannot tell a DNS
                            // failure from a refused or timed-out connection.
                            listener.onConnectionProblemOccured(0);
                        }
                    });
                }
            }

            e.printStackTrace();
        }
        catch (IOException e)
        {
            CommunicatorUtils.logDebug("ConnectionEstablisher", "Could not connect to " + host + " with port " + port);
            synchronized (getInstance())
            {
                for (final ConnectionListener listener : connectionListeners)
                {
                    uiThreadHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listener.onConnectionProblemOccured(0);
                        }
                    });
                }
            }

            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
