/*
 * Adds a reminder on the TV in the same steps as an add-record request, but it uses the builder's
 * reminder text and the sender's addTimer call, and it hands the parser's String result to
 * onResponseReady. It also holds public return-code constants that callers can compare that result
 * against, in success, record-failure and reminder-failure groups.
 */
package com.welderia.supertvcommunicator;

public abstract class AddReminderCommand extends ResponsiveCommand {

    private final VSChannelFromTV channel;
    private final VSTimedObject timedObject;
    private final String argument;
    private String commandString;

    public AddReminderCommand(VSChannelFromTV channel, String argument, VSTimedObject timedObject) {

        this.channel = channel;
        this.timedObject = timedObject;
        this.argument = argument;
        // defaultTimeout is an inherited field, set here to the same 50000 that AddRecordCommand
        // uses.
        this.defaultTimeout = 50000;
    }

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildAddReminder(channel, argument, timedObject);
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        // The reminder request goes through addTimer, while the record command uses addRecord.
        VSSuperTVCommunicator.commandSender.addTimer(command, getCommandText());
    }

    @Override
    void deliverResponse(Object response) {
        onResponseReady((String) response);
    }

    @Override
    Object parseResponse(String deviceInfoXmlString) {
        return VSSuperTVCommunicator.tvResponseParser.parseAddReminderResult(deviceInfoXmlString);
    }

    public abstract void onResponseReady(String TVResponse);



    /**
     * TV return values for the command executed successfully
     */
    public static final String TV_RETURN_ADD_OR_DELETE_RECORD_SUCCES = "80003009";
    /**
     * These are plain Strings, so compare a response with equals, because == tests object identity
     * and not the text.
     */
    public static final String TV_RETURN_ADD_OR_DELETE_REMINDER_SUCCES = "80044009";

    public static final String TV_RETURN_RECORD_ERROR = "80003000";
    public static final String TV_RETURN_RECORD_INVALID_PARAMETER = "80003001";
    public static final String TV_RETURN_RECORD_TIME_ERROR = "80003002";
    public static final String TV_RETURN_RECORD_CHANNEL_NOT_EXIST = "80003003";
    public static final String TV_RETURN_RECORD_ALREADY_SET = "80003013";

    /**
     * TV return values to detect the reason why Add Record Command is failed
     */
    public static final String TV_RETURN_RECORD_MAX_TIME_EXCEEDED = "80003012";
    public static final String TV_RETURN_RECORD_USB_NEEDS_FORMAT = "80003011";
    public static final String TV_RETURN_RECORD_USB_NO_SPACE = "80003010";
    public static final String TV_RETURN_RECORD_CANNOT_ADDED = "80003014";


    /**
     * TV return values to detect Add Reminder Command failure
     */
    public static final String TV_RETURN_REMINDER_ERROR = "80044000";
    /**
     * The reminder constants mirror the record ones by name, so code that checks a reminder result
     * should match against this group, not the record group.
     */
    public static final String TV_RETURN_REMINDER_INVALID_PARAMETER = "80044001";
    public static final String TV_RETURN_REMINDER_TIME_ERROR = "80044002";
    public static final String TV_RETURN_REMINDER_CHANNEL_NOT_EXIST = "80044003";
    public static final String TV_RETURN_REMINDER_MAX_NUMBER_OF_TIMER_REACHED = "80044010";

    public static final String TV_RETURN_GENERIC_ERROR = "-10000";
    public static final String TV_RETURN_INTERNAL_ERROR = "-1000";
}
