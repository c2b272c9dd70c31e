package com.welderia.supertvcommunicator;

abstract public class GetStateCommand extends ResponsiveCommand {

	private String request;
	
	
	@Override
	void loadRequest() {
		request = VSSuperTVCommunicator.commandBuilder.buildGetState();
	}

	@Override
	String getRequest() {
		return request;
	}

	@Override
	void send(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.sendGetState(cmd,getRequest());
	}

	@Override
	void deliverResponse(Object response) {
		onResponseReady((TV.TVState) response);
	}

	@Override
	Object parseResponse(String resp) {
		return VSSuperTVCommunicator.responseParser.parseState(resp);
	}

	abstract public void onResponseReady(TV.TVState state);
}
