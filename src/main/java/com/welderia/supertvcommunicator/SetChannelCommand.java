/*
 * Builds a set-channel command text for the given channel and passes it, with the raw channel
 * string, to commandHandler.setCurrentChannel; no reply is parsed.
 */
package com.welderia.supertvcommunicator;

/**
 * This class is used for displaying the desired channel on TV.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection", "WeakerAccess", "JavaDoc", "EmptyMethod"})
public abstract class SetChannelCommand extends UnresponsiveCommand {

    private final String channel;
    private String commandText;

    public SetChannelCommand(String channel) {
        this.channel = channel;
    }
    
    

    @Override
    void buildCommand() {
        commandText = VSSuperTVCommunicator.commandBuilder.buildSetChannel(channel);
    }

    @Override
    String getCommandText() {
        return commandText;
    }

    @Override
    void dispatch(BaseCommand baseCommand) {
        // The channel is passed alongside the built text, so the handler receives both.
        VSSuperTVCommunicator.commandHandler.setCurrentChannel(baseCommand, getCommandText(), channel);
    }
}
