/*
 * Adds a recording on the TV. The builder turns the channel, argument and timed object into
 * command text, the sender sends that text as an add-record request, and the parser's result
 * reaches the subclass as a String through onResponseReady. buildCommand has to run before
 * getCommandText or dispatch, because the text stays null until it does.
 */
package com.welderia.supertvcommunicator;

public abstract class AddRecordCommand extends ResponsiveCommand {

    private final VSChannelFromTV channel;
    private final VSTimedObject timedObject;
    private final String argument;
    private String commandString;

    public AddRecordCommand(VSChannelFromTV channel, String argument, VSTimedObject timedObject) {

        this.channel = channel;
        this.timedObject = timedObject;
        this.argument = argument;
        this.defaultTimeout = 50000;
    }

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildAddRecord(channel, argument, timedObject);
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.addRecord(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        // A non-String result throws ClassCastException here, while null reaches onResponseReady
        // as null.
        onResponseReady((String) response);
    }

    @Override
    Object parseResponse(String deviceInfoXmlString) {
        return VSSuperTVCommunicator.tvResponseParser.parseAddRecordResult(deviceInfoXmlString);
    }

    public abstract void onResponseReady(String recordResult);
}
