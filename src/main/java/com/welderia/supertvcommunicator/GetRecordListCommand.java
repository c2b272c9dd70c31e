/*
 * Fetches the TV's recording list and passes the parser's result to onResponseReady as an
 * ArrayList of VSRecordFromTV.
 */
package com.welderia.supertvcommunicator;

import java.util.ArrayList;

public abstract class GetRecordListCommand extends ResponsiveCommand {

    private String commandString;

    @Override
    void buildCommand() {
        commandString = VSSuperTVCommunicator.commandBuilder.buildGetRecordList();
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.getRecordList(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        // This cast is unchecked, so only the ArrayList type is tested at runtime. A list holding
        // other element types fails later, when an element is read as VSRecordFromTV, and null
        // passes through.
        ArrayList<VSRecordFromTV> queryResult = (ArrayList<VSRecordFromTV>) response;
        onResponseReady(queryResult);
    }

    @Override
    Object parseResponse(String deviceInfoXmlString) {
        return VSSuperTVCommunicator.tvResponseParser.parseRecordList(deviceInfoXmlString);
    }

    public abstract void onResponseReady(ArrayList<VSRecordFromTV> queryResult);

}
