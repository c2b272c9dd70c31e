/*
 * Asks the TV to load a URL in its browser and reports the parsed result string through
 * onResponseReady. buildCommand gets the command text from the shared commandBuilder, and dispatch
 * passes it to commandHandler.setBrowserUrl with defaultTimeout. The raw XML reply goes through
 * parseResponse before deliverResponse casts it back to a String.
 */
package com.welderia.supertvcommunicator;

/**
 * This class oversees loading a webpage to the TV.
 */
public abstract class SetBrowserURLCommand extends ResponsiveCommand {

    public static final String LOAD_STATUS_FLASH_APP_RUNNING = "9876543";
    public static final String LOAD_STATUS_SKYPE_RUNNING = "9876544";
    public static final String LOAD_STATUS_NETFLIX_RUNNING = "9876545";
    public static final String TV_RETURN_SETURL_LOAD_ERROR = "9876540";
    public static final String TV_RETURN_SETURL_NOT_IN_PORTAL_MODE = "9876542";
    public static final String TV_RETURN_SETURL_OK = "9876549";
    public static final String TV_RETURN_PLAYMEDIA_FAIL = "1876540";
    public static final String TV_RETURN_PLAYMEDIA_STARTED = "1876542";
    public static final String TV_RETURN_PLAYMEDIA_SUCCESS = "1876549";
    private final String url;
    private String commandText;

    public SetBrowserURLCommand(String url) {
        this.url = url;
        // 60 * 1000 gives 60000, the value dispatch passes on as the timeout.
        this.defaultTimeout = 60 * 1000;
    }

    @Override
    void buildCommand() {
        commandText = VSSuperTVCommunicator.commandBuilder.buildSetBrowserUrl(url);
    }

    @Override
    String getCommandText() {
        return commandText;
    }

    @Override
    void dispatch(BaseCommand baseCommand) {
        VSSuperTVCommunicator.commandHandler.setBrowserUrl(baseCommand, getCommandText(), defaultTimeout);
    }

    @Override
    void deliverResponse(Object object) {
        onResponseReady((String) object);
    }

    @Override
    Object parseResponse(String xml) {
        try {
            // A null reply and any parser exception both yield null, so onResponseReady can
            // receive null.
            return (xml != null) ? VSSuperTVCommunicator.tvResponseParser.parseSetBrowserUrlResult(xml) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public abstract void onResponseReady(String value);
}
