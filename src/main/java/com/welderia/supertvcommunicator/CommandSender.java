/*
 * Sends one text message to the connected TV on its own thread. run opens a fresh socket to
 * connectedTV's address and port, writes the message as one line, and closes the socket whatever
 * happens. A failure is posted to the UI handler, first to each connection listener and then to
 * the command passed in.
 */
package com.welderia.supertvcommunicator;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

class CommandSender extends VSSuperTVCommunicator implements Runnable {
    private final String message;
    private final BaseCommand command;

    public CommandSender(BaseCommand command, String message) {
        this.message = message;
        this.command = command;
    }

    @Override
    public void run() {
        String str = connectedTV.getIpAddress();
        int i = connectedTV.getPort();
        Socket socket = new Socket();
        try {
            // The connect timeout is 2000 ms, so an unreachable TV makes run fail after about two
            // seconds instead of blocking.
            socket.connect(new InetSocketAddress(InetAddress.getByName(str), i), 2000);
            // Autoflush is on, so println pushes the line out before the finally block closes the
            // socket.
            PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
            System.out.println("Sending: " + message);
            writer.println(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Listeners are walked under the shared instance lock. Each is captured as final so
            // the posted Runnable can call it later on the UI thread with problem code 1.
            synchronized (getInstance()) {
                for (final ConnectionListener connectionListener : connectionListeners) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connectionListener.onConnectionProblemOccured(1);
                        }
                    });
                }
            }
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                }
            });
        } finally {
            try {
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
