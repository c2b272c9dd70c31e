/*
 * Wires MB90 keyboard, mouse, connection, parser and command-builder parts and a PrintWriter
 * command sender into the TV base, sets version "MB90", reports Smart Center compatibility and
 * refuses multiple connections.
 */
package com.welderia.supertvcommunicator;

public class MB90TV extends TV
{
	public static final String VERSION = "MB90";
	
	public MB90TV()
	{
		this.keyboardSupport = new MB90KeyboardSupport();
		this.mouseSupport = new MB90MouseSupport();
		this.connectionHandler = new MB90ConnectionHandler();
		this.commandSender = new PrintWriterCommandSender();
		this.tvResponseParser = new MB90TVResponseParser();
		this.commandBuilder = new MB90CommandBuilder();
		this.version = VERSION;
	}

	@Override
	public boolean isSmartCenterCompatible()
	{
		return true;
	}

	@Override
	public boolean supportsMultipleConnections()
	{
		return false;
	}
}
