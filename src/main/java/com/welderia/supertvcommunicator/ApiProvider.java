package com.welderia.supertvcommunicator;

abstract class ApiProvider
{
    abstract  Object getDeviceInfo(String input);

    abstract  Object getTvSetting(String input);

    abstract  Object getNetworkInfo(String input);

    abstract  Object getAppList(String input);

    abstract  Object getChannelInfo(String input);

    abstract  Object getEpg(String input);

    abstract  Object getRecordingInfo(String input);

    abstract  Object getTimerInfo(String input);

    abstract  Object getSourceList(String input);

    abstract  Object getPowerState(String input);

    abstract  Object getLanguage(String input);

    abstract  Object getFavorites(String input);

    abstract  Object getDisplayMode(String input);

    abstract  Object getAudioMode(String input);

    abstract Object getUsbStatus(String input);
}
