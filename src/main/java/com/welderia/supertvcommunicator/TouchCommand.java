/*
 * Sends a mouse event: buildCommand turns the two values and button code into text through the
 * shared command builder, and dispatch passes that text with the callback to the shared handler,
 * so buildCommand must run before dispatch.
 */
package com.welderia.supertvcommunicator;

public abstract class TouchCommand extends UnresponsiveCommand {

  @Override void buildCommand() {
    command = VSSuperTVCommunicator.commandBuilder.buildMouseEvent(primaryValue, secondaryValue, buttonCode);
  }

  @Override String getCommandText() {
    return command;
  }

  private String command;
  private final int primaryValue;
  private final int secondaryValue;
  private final int buttonCode;

  public TouchCommand(int primaryValue, int secondaryValue, int buttonCode) {
    super();
    this.primaryValue = primaryValue;
    this.secondaryValue = secondaryValue;
    this.buttonCode = buttonCode;
  }

  @Override void dispatch(BaseCommand callback) {
    VSSuperTVCommunicator.commandHandler.sendMouseEvent(callback, getCommandText());
  }
}
