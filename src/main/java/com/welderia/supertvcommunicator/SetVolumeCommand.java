/*
 * Sends a volume level without waiting for a reply: buildCommand turns the level into text through
 * the shared command builder, and dispatch passes that text to the handler's setVolume.
 */
package com.welderia.supertvcommunicator;

/**
 * This class is used to control volume.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection", "WeakerAccess", "JavaDoc", "EmptyMethod"})
public abstract class SetVolumeCommand extends UnresponsiveCommand {

    private final int volume;
    private String commandText;

    public SetVolumeCommand(int volume) {
        this.volume = volume;
    }

    @Override
    void buildCommand() {
        commandText = VSSuperTVCommunicator.commandBuilder.buildSetVolume(volume);
    }

    @Override
    String getCommandText() {
        return commandText;
    }

    @Override
    void dispatch(BaseCommand baseCommand) {
        // If buildCommand has not run yet, getCommandText returns null here.
        VSSuperTVCommunicator.commandHandler.setVolume(this, getCommandText());
    }
}
