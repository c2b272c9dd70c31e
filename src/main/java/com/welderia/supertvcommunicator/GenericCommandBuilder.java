/*
 * Declares the text-building step the command classes rely on. A command's buildCommand calls one
 * of these methods and keeps the returned String as the text its dispatch sends. All of them are
 * package-private and abstract, so an implementation must live in this package and supply each
 * one, as DemoTV's anonymous builder does.
 */
package com.welderia.supertvcommunicator;

public abstract class GenericCommandBuilder {


    //    ============================
//    ABSTRACT METHODS
//    ============================
    abstract String buildStopFollowTv();
    abstract String buildGetActiveChannelList();
    abstract String buildStartFollowTv();
    abstract String buildGetLauncherApps();
    abstract String buildGetReminderList();
    abstract String buildGetRecordList();
    abstract String buildGetProgram();
    abstract String buildGetPortalUrl();
    abstract String buildGetState();
    /**
     * The second parameter is named timerModeEnum but is a String, the argument that the add
     * commands pass through unchanged.
     */
    abstract String buildAddRecord(VSChannelFromTV channel, String timerModeEnum, VSTimedObject recordData);
    abstract String buildGetVolume();
    abstract String buildKeyboardInput(String key);
    abstract String buildDisplayPin(int timeout);
    abstract String buildSendKey(String key);
    abstract String buildChangeChannelInfo(int channelNumber, String channelName, int newNumber, String newName);
    abstract String buildMouseEvent(int dx, int dy, int button);
    abstract String buildSetBrowserUrl(String url);
    abstract String buildSetChannel(String rsn);
    abstract String buildSetFollowTvDeviceStatus(boolean status);
    abstract String buildSetVolume(int volume);
    abstract String buildEnableEcoMode(EnableEcoModeCommand.EcoModeParameterEnum ecoModeParameterEnum);
    abstract String buildAddReminder(VSChannelFromTV channel, String timerModeEnum, VSTimedObject timerData);
    abstract String buildDeleteReminder(int id);
    abstract String buildDeleteRecord(int recordId);
    abstract String buildGetSpecialPortalApps();

}
