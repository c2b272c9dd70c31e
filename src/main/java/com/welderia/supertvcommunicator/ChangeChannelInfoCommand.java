/*
 * Renames or renumbers a channel on the TV. The current number and name go to the builder together
 * with the new number and name, the sender's changeChannelInfo call sends the text, and the parsed
 * result reaches onResponseReady as a String. It sets 60000 as its timeout and lists the fixed
 * result fragments a caller can match.
 */
package com.welderia.supertvcommunicator;

public abstract class ChangeChannelInfoCommand extends ResponsiveCommand {

    private final int channelNumber;
    private final String channelName;
    private final int newNumber;
    private final String newName;
    private String commandString;

    public ChangeChannelInfoCommand(int channelNumber, String channelName, int newNumber, String newName) {

        this.channelNumber = channelNumber;
        this.channelName = channelName;
        this.newNumber = newNumber;
        this.newName = newName;
        this.defaultTimeout = 60000;
    }

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildChangeChannelInfo(channelNumber, channelName, newNumber, newName);
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.changeChannelInfo(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        // A null result is passed on as null, and any result that is not a String throws
        // ClassCastException.
        onResponseReady((String) response);
    }

    @Override
    Object parseResponse(String deviceInfoXmlString) {
        return VSSuperTVCommunicator.tvResponseParser.parseChangeChannelInfoResult(deviceInfoXmlString);
    }

    public abstract void onResponseReady(String TVResponse);

    /**
     * Each constant is a complete text fragment that differs from the others only in the quoted
     * digit, so a match must compare the whole string with equals. A response with extra text
     * around the fragment will not equal any of them.
     */
    public static final String TV_RETURN_CHANNEL_EDIT_UNSUCCESSFUL = "<channel_information_is_changed='8'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_IS_NOT_ALLOWED = "<channel_information_is_changed='7'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_MAX_CHANNEL_NUMBER_PASSED = "<channel_information_is_changed='6'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_RESERVED_NUMBER = "<channel_information_is_changed='5'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_NUMBER_EXIST = "<channel_information_is_changed='4'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_NAME_NUMBER_CHANGED = "<channel_information_is_changed='3'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_NUMBER_CHANGED = "<channel_information_is_changed='2'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_NAME_CHANGED = "<channel_information_is_changed='1'/>";
    public static final String TV_RETURN_CHANNEL_EDIT_INVALID_PARAMETER = "<channel_information_is_changed='0'/>";

}
