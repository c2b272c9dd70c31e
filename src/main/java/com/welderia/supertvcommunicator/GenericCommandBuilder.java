package com.welderia.supertvcommunicator;

public abstract class GenericCommandBuilder {


    //    ============================
//    ABSTRACT METHODS
//    ============================
    abstract String buildGetTvInfo();
    abstract String buildGetActiveChannelList();
    abstract String buildGetChannelInfo();
    abstract String buildGetLauncherApps();
    abstract String buildGetRecLibList();
    abstract String buildGetRecordList();
    abstract String buildGetProgram();
    abstract String buildGetPortalUrl();
    abstract String buildGetEcoMode();
    abstract String buildAddRecord(VSChannelFromTV channel, String timerModeEnum, VSTimedObject recordData);
    abstract String buildGetInputSource();
    abstract String buildSetInputSource(String inputSourceString);
    abstract String buildGetChannelByNumber(int channelNumber);
    abstract String buildSetChannel(String serviceId);
    abstract String buildChangeChannelInfo(int channelNumber, String channelName, int newNumber, String newName);
    abstract String buildSetTime(int hours, int minutes, int seconds);
    abstract String buildSendKey(String remoteCommand);
    abstract String buildSetLanguage(String languageString);
    abstract String buildSetMute(boolean pressOrNot);
    abstract String buildSetVolume(int volume);
    abstract String buildEnableEcoMode(EnableEcoModeCommand.EcoModeParameterEnum ecoModeParameterEnum);
    abstract String buildAddReminder(VSChannelFromTV channel, String timerModeEnum, VSTimedObject timerData);
    abstract String buildDeleteReminder(int id);
    abstract String buildDeleteRecord(int recordId);
    abstract String buildGetVolume();

}
