package com.welderia.supertvcommunicator;

abstract public class GetSpecialPortalAppsCommand extends ResponsiveCommand {
	/**
	 * Stays null until buildCommand has run.
	 */
	private String request;
	@Override
	void buildCommand() {
		request = VSSuperTVCommunicator.commandBuilder.buildGetSpecialPortalApps();
	}

	@Override
	String getCommandText() {
		return request;
	}

	@Override
	void dispatch(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.getSpecialPortalApps(cmd,getCommandText());
	}

	@Override
	void deliverResponse(Object response) {
		onResponseReady((String)response);
	}

	@Override
	Object parseResponse(String resp) {
		// The text returned is the response unchanged, so deliverResponse can cast it to String
		// and subclasses parse it themselves.
		VSSuperTVCommunicator.responseParser.parseSpecialPortalApps(resp);
		return resp;
	}

	
	/**
	 * Subclasses must implement this method to get and process the response.
	 * 
	 * @param result Raw response received from the TV. Parsing it is up to the subclass.
	 */
	abstract public void onResponseReady(String result);


}
