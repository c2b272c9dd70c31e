/*
 * Callbacks for TV connection events, including a problem report that carries the number of active
 * connections.
 */
package com.welderia.supertvcommunicator;

public interface ConnectionListener {

    void onConnectionEstablished();
    void onTouchpadConnectionEstablished();
    void onConnectionEstablishedRepeat();
    void onConnectionProblemOccured(int numberOfActiveConnections);

}
