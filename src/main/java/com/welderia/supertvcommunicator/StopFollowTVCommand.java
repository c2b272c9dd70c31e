/*
 * Sends the stop-FollowTV command text from the shared builder to commandHandler.stopFollowTv
 * without waiting for a reply; buildCommand must run first, since commandText is null until then.
 */
package com.welderia.supertvcommunicator;

/**
 * This class is used to stop FollowTV broadcast.
 */
public abstract class StopFollowTVCommand extends UnresponsiveCommand {
    private String commandText;

    @Override
    void buildCommand() {
        commandText = VSSuperTVCommunicator.commandBuilder.buildStopFollowTv();
    }

    @Override
    String getCommandText() {
        return commandText;
    }

    @Override
    void dispatch(BaseCommand baseCommand) {
        VSSuperTVCommunicator.commandHandler.stopFollowTv(baseCommand, getCommandText());
    }
}
