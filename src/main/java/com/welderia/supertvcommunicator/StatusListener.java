package com.welderia.supertvcommunicator;

//Callback methods for changes in the status of the TV.
public interface StatusListener {
    void onChannelListChanged();

    void onRecordingListChanged();

    void onReminderListChanged();

    void onKeyboardStatusReceived(final TV.KeyboardState state);

    void onPortalStateChanged(final boolean state);

    void onTVShutDown();

    void onFollowMeTVStopped();

    void onOpenBrowserStateChanged(final boolean state);
}
