/*
 * Requests the active channel list from the TV and hands the raw response string to
 * onResponseReady, since parseResponse returns it unchanged. The builder and sender shared through
 * VSSuperTVCommunicator produce and send the request.
 */
package com.welderia.supertvcommunicator;

public abstract class GetActiveChannelListCommand extends ResponsiveCommand {

    private String commandString;

    public GetActiveChannelListCommand() {

        // Raises the timeout from the base default of 15000 to 45000 for this request.
        this.defaultTimeout = 45000;
    }

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildGetActiveChannelList();
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.getActiveChannelList(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        // A null response is dropped without calling either onResponseReady or onFailure.
        if (response != null){
            onResponseReady((String) response);
        }
    }

    @Override
    Object parseResponse(String virtualChannelXmlString) {
        return virtualChannelXmlString;
    }

    public abstract void onResponseReady(String s);
}
