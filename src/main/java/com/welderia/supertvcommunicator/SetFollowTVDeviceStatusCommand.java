/*
 * Turns the FollowTV device switch on or off on the TV and reports the parsed reply as a String
 * through onResponseReady. The flag is fixed at construction and turned into command text by
 * buildCommand, which must precede dispatch.
 */
package com.welderia.supertvcommunicator;

/**
 * This class is used to control the FollowTV switch.
 */
public abstract class SetFollowTVDeviceStatusCommand extends ResponsiveCommand {

    private final boolean enabled;

    private String commandText;

    public SetFollowTVDeviceStatusCommand(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    void buildCommand() {
        commandText = VSSuperTVCommunicator.commandBuilder.buildSetFollowTvDeviceStatus(enabled);
    }

    @Override
    String getCommandText() {
        return commandText;
    }

    @Override
    void dispatch(BaseCommand baseCommand) {
        VSSuperTVCommunicator.commandHandler.setFollowTvDeviceStatus(baseCommand, getCommandText());
    }

    @Override
    void deliverResponse(Object object) {
        onResponseReady((String) object);
    }

    @Override
    Object parseResponse(String xml) {
        // Any exception the parser throws is not caught here.
        return VSSuperTVCommunicator.tvResponseParser.parseSetFollowTvDeviceStatusResult(xml);
    }

    public abstract void onResponseReady(String value);

}
