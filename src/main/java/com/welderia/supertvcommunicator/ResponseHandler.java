/*
 * Reads the TV connection line by line on a background thread until the stream ends or fails, then
 * ends the connection. Each line is offered first to a TVStatusHandler. Lines it does not claim go
 * to the command at the head of commandQueue.
 */
package com.welderia.supertvcommunicator;

import java.io.IOException;

class ResponseHandler extends VSSuperTVCommunicator implements Runnable {

    private final TVStatusHandler statusProcessor;

    public ResponseHandler() {
        statusProcessor = new TVStatusHandler();
    }

    @Override
    public void run() {
        try {
            while (true) {
                final String lines;

                try {
                    // readLine blocks until a whole line arrives. Null means the TV closed the
                    // stream, which leaves the loop without the error handling below.
                    lines = in.readLine();
                    if (lines == null) {
                        break;
                    }
                } catch (IOException ex) {
                    CommunicatorUtils.logDebug("ResponseHandler", "IOException occured");
                    ex.printStackTrace();
                    // A "Socket closed" message, in any case, is taken as a local close, so
                    // listeners hear of no problem and the TV is not marked offline. Either way
                    // networkErrorOccured is set and the loop ends.
                    if (!ex.getMessage().equalsIgnoreCase("Socket closed")) {
                        synchronized (getInstance()) {
                            for (final ConnectionListener connectionListener : connectionListeners) {
                                uiThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectionListener.onConnectionProblemOccured(0);
                                    }
                                });
                            }
                        }
                        if (connectedTV != null) {
                            connectedTV.setOnline(false);
                        }
                    }
                    networkErrorOccured = true;
                    break;
                }
                // Holding commandQueue keeps the head command fixed while the line is dispatched.
                // processTVStatus then takes the instance lock too, so this thread acquires
                // commandQueue first and the instance second.
                synchronized (commandQueue) {
                    CommunicatorUtils.logDebug("ResponseHandler", ("Received message from TV: " + lines));
                    if (!this.statusProcessor.processTVStatus(lines)) {
                        if (commandQueue.size() > 0) {
                            // The head command is read but stays in the queue here.
                            final ResponsiveCommand lastSentCommand = commandQueue.get(0);
                            CommunicatorUtils.logDebug("ResponseHandler", "The message from TV is a response to the command: " + lastSentCommand);
                            lastSentCommand.handleRawResponse(lines);
                        } else {
                            CommunicatorUtils.logDebug("ResponseHandler", "The message from TV is not a status message, and the command queue was empty so this message is unhandled.");
                        }
                    } else {
                        CommunicatorUtils.logDebug("ResponseHandler", "The message from TV is a status message.");
                    }
                }
            }
        } finally {
            CommunicatorUtils.logDebug("ResponseHandler", "Ending connection");
            // Runs on every exit: end of stream, a read error, or an exception thrown by a
            // handler.
            instance.endConnection();
        }
    }
}
