/*
 * Base class for TV commands. sendToTV drops the command when no online TV is current. Otherwise
 * it runs buildCommand, prepareSend and dispatch, in that order, while holding the shared
 * VSSuperTVCommunicator.commandLock. Subclasses supply the command text, the sending and the
 * raw-response handling, and report results through onSuccess or onFailure with a StatusCode. The
 * main-looper Handler made in the constructor lets subclasses post work to the UI thread.
 */
package com.welderia.supertvcommunicator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

public abstract class BaseCommand {


    public enum StatusCode {
        VS_STATUS_TIMEOUT,
        VS_STATUS_ERROR
    }


    protected String command;
    /**
     * Subclasses may change this in their constructors, as GetActiveChannelListCommand does by
     * setting 45000.
     */
    protected int defaultTimeout = 15000;
    protected Runnable failureRunnable;
    protected Handler uiThreadHandler;

    protected BaseCommand(){
        uiThreadHandler = new Handler(Looper.getMainLooper());
    }


    //==========================================================================================
    // PRIVATE METHODS
    //==========================================================================================
    private boolean isTVOffline() {
        return VSSuperTVCommunicator.currentTV == null || !VSSuperTVCommunicator.currentTV.isOnline();
    }

    //==========================================================================================
    // PUBLIC METHODS
    //==========================================================================================

    public int getDefaultTimeout() {
        return defaultTimeout;
    }

    public boolean isTVActive() {
        return VSSuperTVCommunicator.currentTV != null && VSSuperTVCommunicator.currentTV.isOnline();
    }

    /**
     * cmd is handed to dispatch as the object that receives callbacks, and the callers here pass
     * the command itself.
     */
    public void sendToTV(BaseCommand cmd){
        if(isTVOffline()){
            return;
        }

        if (AppExtenssionsKt.isDebugBuild())
            Log.d("SMART CENTER", "SMART CENTER :: SEND COMMAND :: class = " + this.getClass().getSuperclass().getSimpleName());

        // The lock stops one command's build, prepare and dispatch steps from interleaving with
        // another's. It is reentrant, so a dispatch that sends nested commands does not block
        // itself.
        synchronized (VSSuperTVCommunicator.commandLock){
            this.buildCommand();
            this.prepareSend();
            this.dispatch(cmd);
        }
    }


    public void setDefaultTimeout(int defaultTimeout) {
        this.defaultTimeout = defaultTimeout;
    }

    @Override
    public String toString() {
        return getCommandText();
    }


    /**
     * Does nothing by default, and subclasses override it to compute their command text before
     * dispatch.
     */
    void buildCommand(){

    }

    abstract void prepareSend();

    abstract String getCommandText();
    abstract void dispatch(final BaseCommand commandBase);

    public void onSuccess(){

    }
    public abstract void onFailure(StatusCode error);
    abstract void handleRawResponse(String rawResponse);


}
