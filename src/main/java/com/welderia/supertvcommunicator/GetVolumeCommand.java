package com.welderia.supertvcommunicator;

abstract public class GetVolumeCommand extends ResponsiveCommand {

	private String request;

	@Override
	void loadRequest() {
		request = VSSuperTVCommunicator.commandBuilder.buildGetVolume();
	}

	@Override
	String getRequest() {
		return request;
	}

	@Override
	void send(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.sendGetVolume(cmd,getRequest());	
	}

	@Override
	void deliverResponse(Object response) {
		onResponseReady(Integer.parseInt(response.toString()));
	}

	@Override
	Object parseResponse(String resp) {
		return VSSuperTVCommunicator.responseParser.parseVolume(resp);
	}
	
	abstract public void onResponseReady(int volume);


}
