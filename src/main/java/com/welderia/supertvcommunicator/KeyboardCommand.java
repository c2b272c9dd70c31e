package com.welderia.supertvcommunicator;

abstract public class KeyboardCommand extends UnresponsiveCommand {

	private String request;
	private final String key;

	public KeyboardCommand(String key) {
		this.key = key;
	}

	@Override
	void loadRequest() {
		request = VSSuperTVCommunicator.commandBuilder.buildKeyboardInput(key);
	}

	@Override
	String getRequest() {
		return request;
	}

	@Override
	void send(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.sendKeyboardInput(cmd,getRequest());
	}

}
