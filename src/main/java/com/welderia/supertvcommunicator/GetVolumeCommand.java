/*
 * Asks the TV for its volume and passes the parsed reply to the subclass as an int.
 */
package com.welderia.supertvcommunicator;

abstract public class GetVolumeCommand extends ResponsiveCommand {

	private String request;

	@Override
	void buildCommand() {
		request = VSSuperTVCommunicator.commandBuilder.buildGetVolume();
	}

	@Override
	String getCommandText() {
		return request;
	}

	@Override
	void dispatch(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.getVolume(cmd,getCommandText());	
	}

	@Override
	void deliverResponse(Object response) {
		// The parsed value is turned into text and read as a decimal, so "25" arrives as 25; text
		// that is not a plain integer makes parseInt throw NumberFormatException.
		onResponseReady(Integer.parseInt(response.toString()));
	}

	@Override
	Object parseResponse(String resp) {
		return VSSuperTVCommunicator.responseParser.parseVolume(resp);
	}
	
	abstract public void onResponseReady(int volume);


}
