package com.welderia.supertvcommunicator;

// Wakes the TV up (Wake-on-LAN), so it is sent also while the TV is offline
public abstract class WOLCommand extends UnresponsiveCommand {

	private final String macAddress;
	private final String ipAddress;

	public WOLCommand(String macAddress, String ipAddress) {
		this.macAddress = macAddress;
		this.ipAddress = ipAddress;
	}

	@Override
	public void sendToTV(BaseCommand cmd) {
		// The handler of a selected TV is still needed, even while the TV itself may be off.
		if (VSSuperTVCommunicator.commandHandler != null) {
			dispatch(cmd);
		}
	}

	@Override
	String getCommandText() {
		// No text is sent; the handler receives the MAC and IP addresses directly.
		return null;
	}

	@Override
	void dispatch(BaseCommand baseCommand) {
		VSSuperTVCommunicator.commandHandler.wakeOnLan(macAddress, ipAddress);
	}
}
