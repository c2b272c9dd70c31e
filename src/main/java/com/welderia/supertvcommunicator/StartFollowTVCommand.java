/*
 * Starts a FollowTV broadcast and delivers the parsed outcome as a StartFollowTVResponse.
 * buildCommand fetches the text from the shared builder, and dispatch hands it to
 * commandHandler.startFollowTv. parseResponse turns the reply XML into an object, and
 * deliverResponse casts it to StartFollowTVResponse for onResponseReady.
 */
package com.welderia.supertvcommunicator;

/**
 * This class is used to start FollowTV broadcast.
 */
public abstract class StartFollowTVCommand extends ResponsiveCommand {
    private String commandText;

    @Override
    void buildCommand() {
        commandText = VSSuperTVCommunicator.commandBuilder.buildStartFollowTv();
    }

    @Override
    String getCommandText() {
        return commandText;
    }

    @Override
    void dispatch(BaseCommand baseCommand) {
        VSSuperTVCommunicator.commandHandler.startFollowTv(baseCommand, getCommandText());
    }

    @Override
    void deliverResponse(Object object) {
        // The cast assumes parseResponse produced a StartFollowTVResponse or null; any other type
        // would throw ClassCastException.
        onResponseReady((StartFollowTVResponse) object);
    }

    @Override
    Object parseResponse(String xml) {
        return VSSuperTVCommunicator.tvResponseParser.parseStartFollowTvResponse(xml);
    }

    protected abstract void onResponseReady(StartFollowTVResponse response);

    //Defines the returned error codes regarding the status of the TV.
    public enum StartFollowTVErrorStatus {
        WEB_BROWSER_RUNNING,
        CHANNEL_ENCRYPTED,
        FOLLOWTV_DISABLED,
        FOLLOWTV_STOPPED,
        DLNA_DISABLED,
        NO_USB_CONNECTED,
        DVR_MODULE_ERROR,
        CHANNEL_HD,
        NO_USB_SPACE,
        USB_NEEDS_FORMAT,
        DUAL_VIEW_ACTIVE,
        FOLLOW_TV_RTSP_HD_CONTENT,
        START_FAILED,
        ACTION_NOT_ALLOWED,
        RECORDING_ENCRYPTED,
        MEDIA_PLAYER_RUNNING,
        UNSUPPORTED_SOURCE
    }

    //Container class for FollowTV response.
    public static class StartFollowTVResponse {
        /**
         * Public fields with no initial values, so both stay null unless the parser sets them.
         */
        public String streamUrl;
        public StartFollowTVErrorStatus errorStatus;
    }

}
