/*
 * Receiver that only logs: it reads the device id from General.app() and logs whether the incoming
 * action is MY_PACKAGE_REPLACED, with no other effect.
 */
package com.vv.monetizationsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vv.monetizationsdk.util.General;

public class VersionUpdateReceiver extends BroadcastReceiver {
    protected static final String TAG = VersionUpdateReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "RingPara is updated.");
        String deviceUniqueId = General.app().getDeviceId_2();
        Log.d(TAG, "onReceive: deviceUniqueId : " + deviceUniqueId);
        // Calling equals on the constant literal means a null action takes the else branch instead
        // of throwing.
        if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
            Log.d(TAG, "if receiver is working");
        } else {
            Log.d(TAG, "if receiver is not working");
        }
    }
}
