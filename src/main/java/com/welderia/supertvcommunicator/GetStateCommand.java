/*
 * Asks the TV for its state. buildCommand stores the request text and dispatch sends it through
 * the shared sender. The parsed reply is cast to TV.TVState and handed to the subclass's
 * onResponseReady.
 */
package com.welderia.supertvcommunicator;

abstract public class GetStateCommand extends ResponsiveCommand {

	private String request;
	
	
	@Override
	void buildCommand() {
		request = VSSuperTVCommunicator.commandBuilder.buildGetState();
	}

	@Override
	String getCommandText() {
		return request;
	}

	@Override
	void dispatch(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.getTvState(cmd,getCommandText());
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
