/*
 * Asks the TV for the current program and hands the parser's result to onResponseReady as a
 * VSChannelFromTV. The builder, sender and parser each supply one step of this.
 */
package com.welderia.supertvcommunicator;

public abstract class GetProgramCommand extends ResponsiveCommand {

    private String commandString;

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildGetProgram();
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.getProgram(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {

        // The cast throws ClassCastException for any other type, and null reaches onResponseReady
        // as null.
        onResponseReady((VSChannelFromTV) response);
    }

    @Override
    Object parseResponse(String deviceInfoXmlString) {
        return VSSuperTVCommunicator.tvResponseParser.parseProgram(deviceInfoXmlString);
    }

    public abstract void onResponseReady(VSChannelFromTV info);
}
