/*
 * Declares abstract parsers, each turning one kind of raw response string into an untyped Object,
 * so that an implementation chooses the concrete result type for each response.
 */
package com.welderia.supertvcommunicator;

abstract class ApiProvider
{
    /**
     * The return type is Object, so a caller must cast the result to whatever type the
     * implementation builds.
     */
    abstract  Object parseAddRecordResult(String input);

    abstract  Object parseAddReminderResult(String input);

    abstract  Object parseChangeChannelInfoResult(String input);

    abstract  Object parseDeleteRecordResult(String input);

    abstract  Object parseDeleteReminderResult(String input);

    abstract  Object parseActiveChannelList(String input);

    abstract  Object parseProgram(String input);

    abstract  Object parseRecordList(String input);

    abstract  Object parseReminderList(String input);

    abstract  Object parseSpecialPortalApps(String input);

    abstract  Object parseState(String input);

    abstract  Object parseVolume(String input);

    abstract  Object parseSetBrowserUrlResult(String input);

    abstract  Object parseSetFollowTvDeviceStatusResult(String input);

    abstract Object parseStartFollowTvResponse(String input);
}
