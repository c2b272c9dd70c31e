/*
 * Asks the TV for its launcher apps. Instead of going through the shared parser, it cleans the raw
 * reply itself by removing the paging parameters from its &-separated text. The result reaches
 * onResponseReady only when it is not null.
 */
package com.welderia.supertvcommunicator;

import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

public abstract class GetLauncherAppsCommand extends ResponsiveCommand {

    private String commandString;

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildGetLauncherApps();
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.getLauncherApps(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        if (response != null) {
            onResponseReady((String) response);
        }
    }

    @Override
    Object parseResponse(String serviceIdXmlString) {
        if (AppExtenssionsKt.isDebugBuild())
            Log.d("GetLauncherAppsCommand",  "GetLauncherAppsCommand 0");
        // A null input returns null, which deliverResponse then skips.
        if (serviceIdXmlString == null) return null;

        if (AppExtenssionsKt.isDebugBuild())
            Log.d("GetLauncherAppsCommand",  "GetLauncherAppsCommand " + serviceIdXmlString);

        // Drop the paging parameters and keep the rest of the query
        String[] ar = serviceIdXmlString.split("&");
        String ret = "";
        // For example, "a=1&start=0&limit=20&b=2" keeps "a=1" and then adds "&b=2", giving
        // "a=1&b=2". A leading empty part leaves ret empty, so "&a=1" yields "a=1" with no
        // separator.
        for (String part : ar) {
            if (!part.startsWith("start=") && !part.startsWith("limit="))
                ret += ret.isEmpty() ? part : "&"+part;
        }
        return ret;
    }

    public abstract void onResponseReady(String tvResponse);

}
