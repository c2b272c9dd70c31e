/*
 * Base for commands that skip send preparation and ignore replies.
 */
package com.welderia.supertvcommunicator;

public abstract class UnresponsiveCommand extends BaseCommand {

  @Override final void prepareSend() {

  }

  @Override void handleRawResponse(String xml) {

  }
}
