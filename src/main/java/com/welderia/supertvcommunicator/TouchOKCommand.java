/*
 * Presses the TV's OK button by sending a touch command with that TV's OK code, reporting its
 * failures as this command's own.
 */
package com.welderia.supertvcommunicator;

public abstract class TouchOKCommand extends UnresponsiveCommand {

  @Override String getCommandText() {
    return null;
  }

  @Override void dispatch(BaseCommand callback) {
    final TV tv = VSSuperTVCommunicator.getInstance().getTV();
    // With no TV available, nothing is sent.
    if (tv == null) {
      return;
    }

    BaseCommand command = new TouchCommand(0, 0, tv.getTouchOKButtonCode()) {
      @Override public void onFailure(StatusCode errorCode) {
        TouchOKCommand.this.onFailure(errorCode);
      }
    };

    command.sendToTV(command);
  }
}
