/*
 * Deletes one reminder by its int id, sends the built text through the sender's deleteTimer call,
 * and hands the parsed String to onResponseReady.
 */
package com.welderia.supertvcommunicator;

public abstract class DeleteReminderCommand extends ResponsiveCommand {

    private final int reminderId;
    private String commandString;

    public DeleteReminderCommand(int reminderId) {

        this.reminderId = reminderId;
    }

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildDeleteReminder(reminderId);
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.deleteTimer(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        // A ClassCastException from a non-String result, or any exception thrown by the subclass's
        // onResponseReady, is caught and printed here instead of reaching the caller, while null
        // passes through.
        try{
            onResponseReady((String) response);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    Object parseResponse(String deviceInfoXmlString) {
        return VSSuperTVCommunicator.tvResponseParser.parseDeleteReminderResult(deviceInfoXmlString);
    }

    public abstract void onResponseReady(String result);
}
