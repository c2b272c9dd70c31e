/*
 * Provides a TV whose four collaborators, the response parser, connection handler, command builder
 * and command sender, are anonymous subclasses built in the constructor that do no work. Each
 * builder and parser method returns null, and each sender and connection method has an empty body.
 * The getters hand out those instances, and the other overrides report fixed values. The fields
 * are protected, so a subclass can replace any collaborator after super() runs, and the matching
 * getter then returns the new one.
 */
package com.welderia.supertvcommunicator;

public class DemoTV extends TV {


    /**
     * These four fields have no initializers, so each stays null until the constructor body
     * assigns it. A getter called from a superclass constructor would therefore return null.
     */
    protected WebSocketBase connectionHandler;
    protected CommandHandler commandSender;
    protected ApiProvider tvResponseParser;
    protected GenericCommandBuilder commandBuilder;

    //////////////////////////////
    // PUBLIC METHODS
    //////////////////////////////
    @Override
    public String getVersion() {
        // Returns a literal label that is not read from any device.
        return "DemoTV";
    }

    @Override
    public String getDialVersion() {
        return "0";
    }

    @Override
    public boolean isSmartCenterCompatible() {
        // Returns a literal true on every call, with no call to the collaborators.
        return true;
    }

    @Override
    public GenericCommandBuilder getCommandBuilder() {
        // Returns the field reference itself, so a subclass that reassigns commandBuilder changes
        // what this returns.
        return commandBuilder;
    }

    @Override
    public CommandHandler getCommandSender() {
        return commandSender;
    }

    @Override
    public WebSocketBase getConnectionHandler() {
        // Returns the same handler on every call, because nothing here creates a new one after
        // construction.
        return connectionHandler;
    }

    @Override
    public ApiProvider getTvResponseParser(){
        return tvResponseParser;
    }

    @Override
    public boolean supportsMultipleConnections() {
        return false;
    }

    /**
     * Creates the parser, then the connection handler, builder and sender. None of them refers to
     * another, so the order in which they are assigned does not matter.
     */
    public DemoTV() {

        // Every parse method returns null whatever text it is given, so any caller receives null
        // in place of a parsed result.
        tvResponseParser = new ApiProvider() {
            @Override
            Object parseAddRecordResult(String parameter) {
                return null;
            }

            @Override
            Object parseAddReminderResult(String datastring) {
                return null;
            }

            @Override
            Object parseChangeChannelInfoResult(String datastring) {
                return null;
            }

            @Override
            Object parseDeleteRecordResult(String datastring) {
                // A null result that reaches DeleteRecordCommand.deliverResponse fails its
                // instanceof check, so that command's onResponseReady is not called.
                return null;
            }

            @Override
            Object parseDeleteReminderResult(String datastring) {
                return null;
            }

            @Override
            Object parseActiveChannelList(String datastring) {
                return null;
            }

            @Override
            Object parseProgram(String datastring) {
                // A null result that reaches GetProgramCommand.deliverResponse is passed to
                // onResponseReady as a null VSChannelFromTV.
                return null;
            }

            @Override
            Object parseRecordList(String datastring) {
                // A null result that reaches GetRecordListCommand.deliverResponse becomes a null
                // list, and iterating it in onResponseReady would throw NullPointerException.
                return null;
            }

            @Override
            Object parseReminderList(String datastring) {
                return null;
            }

            @Override
            Object parseSpecialPortalApps(String datastring) {
                return null;
            }

            @Override
            Object parseState(String datastring) {
                return null;
            }

            @Override
            Object parseVolume(String datastring) {
                return null;
            }

            @Override
            Object parseSetBrowserUrlResult(String datastring) {
                return null;
            }

            @Override
            Object parseSetFollowTvDeviceStatusResult(String datastring) {
                return null;
            }

            @Override
            Object parseStartFollowTvResponse(String datastring) {
                return null;
            }
        };

        // connect opens nothing and handleMessage discards every message, so no reply arrives
        // through this handler.
        connectionHandler = new WebSocketBase() {

            @Override
            void connect() {

            }

            @Override
            void handleMessage(String message) {

            }
        };

        // As a concrete anonymous subclass it must implement every abstract method of
        // GenericCommandBuilder, and each one returns null. A command built with it therefore has
        // null text.
        commandBuilder = new GenericCommandBuilder() {
            @Override
            String buildStopFollowTv() {
                return null;
            }

            @Override
            String buildGetActiveChannelList() {
                return null;
            }

            @Override
            String buildStartFollowTv() {
                return null;
            }

            @Override
            String buildGetLauncherApps() {
                return null;
            }

            @Override
            String buildGetReminderList() {
                return null;
            }

            @Override
            String buildGetRecordList() {
                return null;
            }

            @Override
            String buildGetProgram() {
                return null;
            }

            @Override
            String buildGetPortalUrl() {
                return null;
            }

            @Override
            String buildGetState() {
                return null;
            }

            // The channel, the String and the timed object are all ignored, and the result is null
            // for any input.
            @Override
            String buildAddRecord(VSChannelFromTV channel, String value, VSTimedObject recordData) {
                return null;
            }

            @Override
            String buildGetVolume() {
                return null;
            }

            @Override
            String buildKeyboardInput(String value) {
                return null;
            }

            @Override
            String buildDisplayPin(int timeout) {
                return null;
            }

            @Override
            String buildSendKey(String value) {
                return null;
            }

            @Override
            String buildChangeChannelInfo(int channelNumber, String channelName, int newNumber, String newName) {
                return null;
            }

            @Override
            String buildMouseEvent(int dx, int dy, int button) {
                return null;
            }

            @Override
            String buildSetBrowserUrl(String value) {
                return null;
            }

            @Override
            String buildSetChannel(String rsn) {
                return null;
            }

            @Override
            String buildSetFollowTvDeviceStatus(boolean state) {
                return null;
            }

            @Override
            String buildSetVolume(int volume) {
                return null;
            }

            @Override
            String buildEnableEcoMode(EnableEcoModeCommand.EcoModeParameterEnum ecoMode) {
                return null;
            }

            @Override
            String buildAddReminder(VSChannelFromTV channel, String value, VSTimedObject timerData) {
                return null;
            }

            @Override
            String buildDeleteReminder(int recordId) {
                return null;
            }

            @Override
            String buildDeleteRecord(int recordId) {
                return null;
            }

            @Override
            String buildGetSpecialPortalApps() {
                return null;
            }
        };

        // Every request method has an empty body, so nothing is sent and a command dispatched here
        // gets no reply.
        commandSender = new CommandHandler() {
            @Override
            void getTvState(BaseCommand commandBase, String url) {

            }

            @Override
            void displayPin(BaseCommand commandBase, String url) {

            }

            @Override
            void getVolume(BaseCommand commandBase, String url) {

            }

            @Override
            void getActiveChannelList(BaseCommand commandBase, String url) {

            }

            @Override
            void getPortalUrl(BaseCommand commandBase, String url) {

            }

            @Override
            void getRecordList(BaseCommand commandBase, String url) {

            }

            @Override
            void getProgram(BaseCommand commandBase, String url) {

            }

            @Override
            void getLauncherApps(BaseCommand commandBase, String url) {

            }

            @Override
            void getSpecialPortalApps(BaseCommand commandBase, String url) {

            }

            @Override
            void getTimerList(BaseCommand commandBase, String url) {

            }

            @Override
            void addTimer(BaseCommand commandBase, String url) {

            }

            @Override
            void addRecord(BaseCommand commandBase, String url) {

            }

            @Override
            void deleteTimer(BaseCommand commandBase, String url) {

            }

            @Override
            void deleteRecord(BaseCommand commandBase, String url) {

            }

            @Override
            void setDimMode(BaseCommand commandBase, String url) {

            }

            // setCurrentChannel and setBrowserUrl take an extra format argument, which is ignored
            // along with the rest.
            @Override
            void setCurrentChannel(BaseCommand commandBase, String url, String format) {

            }

            @Override
            void changeChannelInfo(BaseCommand commandBase, String url) {

            }

            @Override
            void setVolume(BaseCommand commandBase, String url) {

            }

            @Override
            void sendMouseEvent(BaseCommand commandBase, String url) {

            }

            @Override
            void sendKeyboardInput(BaseCommand commandBase, String url) {

            }

            @Override
            void sendRemoteKey(BaseCommand commandBase, String url) {

            }

            @Override
            void setFollowTvDeviceStatus(BaseCommand commandBase, String url) {

            }

            @Override
            void setBrowserUrl(BaseCommand commandBase, String url, int format) {

            }

            @Override
            void startFollowTv(BaseCommand commandBase, String url) {

            }

            @Override
            void stopFollowTv(BaseCommand commandBase, String url) {

            }

            // release is public, unlike the other overrides, and it does nothing, so it can be
            // called any number of times with no effect.
            @Override
            public void release() {

            }

            // No packet is built or sent, and the MAC and IP strings are ignored.
            @Override
            void wakeOnLan(String macAddress, String ipAddress) {

            }
        };


    }
}
