/*
 * Deletes one recording, found by its int id, through the builder's delete-record text and the
 * sender's deleteRecord call. It sets no timeout of its own, so defaultTimeout keeps whatever the
 * superclass assigns.
 */
package com.welderia.supertvcommunicator;

public abstract class DeleteRecordCommand extends ResponsiveCommand {

    private final int recordId;
    private String commandString;

    public DeleteRecordCommand(int recordId) {

        this.recordId = recordId;
    }

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildDeleteRecord(recordId);
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.deleteRecord(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        // Anything that is not a String, null included, is dropped without calling
        // onResponseReady.
        if (response instanceof String){
            String requestResult = (String) response;
            onResponseReady(requestResult);
        }
    }

    @Override
    Object parseResponse(String appListXmlString) {
        return VSSuperTVCommunicator.tvResponseParser.parseDeleteRecordResult(appListXmlString);
    }

    public abstract void onResponseReady(String result);

}
