/*
 * Builds the MB100 TV model. The v2 flag chooses the command transport and builder, while both
 * modes share the same keyboard, mouse, WebSocket connection and response-parsing helpers.
 */
package com.welderia.supertvcommunicator;

public class MB100TV extends TV{

    public static final String VERSION = "MB100";

    public MB100TV(boolean v2) {
        String tag = getClass().getSimpleName();

        // With v2, commands go through SmartCenterCommandSender with MB100v2CommandBuilder;
        // otherwise through HttpCommandHandler with MB100CommandBuilder.
        if(v2){
            commandSender = new SmartCenterCommandSender();
            commandBuilder = new MB100v2CommandBuilder();
        }
        else{
            commandSender = new HttpCommandHandler();
            commandBuilder = new MB100CommandBuilder();
        }
        keyboardSupport = new MB100KeyboardSupport();
        mouseSupport = new MB100MouseSupport();
        connectionHandler = new WebSocketConnector();
        tvResponseParser = new MB100TVResponseParser();
        version = VERSION;
    }

    @Override
    public String getRtspPort() {
        return "8554";
    }
    @Override
    public boolean isSmartCenterCompatible() {
        return true;
    }
    @Override
    public boolean isRtspOverHttp() {
        return true;
    }
    @Override
    public boolean supportsMultipleConnections() { return true;}


}
