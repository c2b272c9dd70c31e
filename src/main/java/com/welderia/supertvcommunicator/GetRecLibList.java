/*
 * A concrete ResponsiveCommand whose overrides are all empty or return null. Sending it dispatches
 * nothing and triggers neither a response nor a failure callback.
 */
package com.welderia.supertvcommunicator;

public class GetRecLibList extends ResponsiveCommand {
    @Override
    String getCommandText() {
        return null;
    }

    @Override
    void dispatch(BaseCommand command) {

    }

    @Override
    void deliverResponse(Object response) {

    }

    @Override
    Object parseResponse(String deviceInfoXmlString) {
        return null;
    }

    @Override
    public void onFailure(StatusCode error) {

    }

}
