package com.welderia.supertvcommunicator;

// Shows the pairing PIN on the TV's screen for the given seconds (0 takes it away). Pairing comes before the
// connection, so it is sent also while the TV is offline; the TV does not answer it.
public abstract class DisplayPinCommand extends UnresponsiveCommand {

	private final int timeout;

	public DisplayPinCommand(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public void sendToTV(BaseCommand cmd) {
		// A null handler means no TV is selected; the command is then dropped before it is built.
		if (VSSuperTVCommunicator.commandHandler != null) {
			buildCommand();
			dispatch(cmd);
		}
	}

	@Override
	void buildCommand() {
		// Built again on each send from timeout, so command matches this instance.
		command = VSSuperTVCommunicator.commandBuilder.buildDisplayPin(timeout);
	}

	@Override
	String getCommandText() {
		return command;
	}

	@Override
	void dispatch(BaseCommand baseCommand) {
		VSSuperTVCommunicator.commandHandler.displayPin(baseCommand, getCommandText());
	}
}
