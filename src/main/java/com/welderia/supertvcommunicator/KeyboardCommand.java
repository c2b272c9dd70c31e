/*
 * Sends one key string to the TV and expects no reply. The key fixed in the constructor becomes
 * request text in buildCommand, and dispatch sends it.
 */
package com.welderia.supertvcommunicator;

abstract public class KeyboardCommand extends UnresponsiveCommand {

	private String request;
	private final String key;

	public KeyboardCommand(String key) {
		this.key = key;
	}

	@Override
	void buildCommand() {
		request = VSSuperTVCommunicator.commandBuilder.buildKeyboardInput(key);
	}

	@Override
	String getCommandText() {
		return request;
	}

	@Override
	void dispatch(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.sendKeyboardInput(cmd,getCommandText());
	}

}
