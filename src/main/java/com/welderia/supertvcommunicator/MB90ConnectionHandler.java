/*
 * Runs a ConnectionEstablisher for VSSuperTVCommunicator.h's IP address and status port on a new
 * single-thread executor; handleMessage ignores responses.
 */
package com.welderia.supertvcommunicator;

import java.util.concurrent.Executors;

public class MB90ConnectionHandler extends WebSocketBase {
	@Override
	void handleMessage(String response) {
	}

	@Override
	void connect() {
		Executors.newSingleThreadExecutor().execute(new ConnectionEstablisher(VSSuperTVCommunicator.h.getIpAddress(), VSSuperTVCommunicator.h.getStatusPort()));
	}
}
