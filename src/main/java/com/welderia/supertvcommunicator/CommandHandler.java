/*
 * Declares the operations a transport must provide to drive a TV: queries, settings, record and
 * timer changes, input events, follow mode and PIN display. Each operation except wakeOnLan and
 * release takes the BaseCommand to report back to and a data string whose format the
 * implementation defines; wakeOnLan takes a MAC address and an IP address with no command, and
 * release takes nothing.
 */
package com.welderia.supertvcommunicator;

abstract class CommandHandler
{
    abstract void getActiveChannelList(BaseCommand command, String data);

    abstract void setFollowTvDeviceStatus(BaseCommand command, String data);

    abstract void getPortalUrl(BaseCommand command, String data);

    abstract  void getProgram(BaseCommand command, String data);

    abstract  void getRecordList(BaseCommand command, String data);

    abstract  void getTimerList(BaseCommand command, String data);

    abstract  void getTvState(BaseCommand command, String data);

    abstract  void getVolume(BaseCommand command, String data);

    abstract  void getLauncherApps(BaseCommand command, String data);

    abstract  void getSpecialPortalApps(BaseCommand command, String data);

    /**
     * The extra timeout lets this one request bound its own wait, as HttpCommandHandler does by
     * passing it to its timed POST helper.
     */
    abstract void setBrowserUrl(BaseCommand command, String data, int timeout);

    abstract void setCurrentChannel(BaseCommand command, String data, String ignoreChannelSwitchError);

    abstract void setVolume(BaseCommand command, String data);

    abstract void addRecord(BaseCommand command, String data);

    abstract void addTimer(BaseCommand command, String data);

    abstract void changeChannelInfo(BaseCommand command, String data);

    abstract void deleteRecord(BaseCommand command, String data);

    abstract void deleteTimer(BaseCommand command, String data);

    abstract void setDimMode(BaseCommand command, String data);

    abstract void sendKeyboardInput(BaseCommand command, String data);

    abstract void sendRemoteKey(BaseCommand command, String data);

    abstract void sendMouseEvent(BaseCommand command, String data);

    abstract void startFollowTv(BaseCommand command, String data);

    abstract void stopFollowTv(BaseCommand command, String data);

    abstract void displayPin(BaseCommand command, String data);

    /**
     * No BaseCommand is passed, so an implementation has no command to report an outcome to.
     */
    abstract void wakeOnLan(String macAddress, String ipAddress);

    /**
     * Public, unlike every other member, so code outside the package can call it.
     */
    public abstract void release();
}
