/*
 * Contract for websocket connectors: handle an outgoing message, and connect.
 */
package com.welderia.supertvcommunicator;

abstract class WebSocketBase
{
    abstract  void handleMessage(String message);

    abstract void connect();
}
