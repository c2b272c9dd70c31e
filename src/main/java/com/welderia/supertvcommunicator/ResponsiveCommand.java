/*
 * Tracks commands that wait for a TV reply. prepareSend adds the command to the shared
 * pendingCommands under its lock. sendToTV starts a delayed TimeoutTask unless the handler is a
 * SmartCenterCommandSender. handleRawResponse cancels that task, removes the command, parses the
 * message and delivers any non-null result. If no reply arrives in time, the task removes the
 * command and posts onFailure with a timeout status.
 */
package com.welderia.supertvcommunicator;

/**
 * Extended by commands which expect a response from the TV.
 */
public abstract class ResponsiveCommand extends BaseCommand {

    private void cancelTimeout() {
        uiThreadHandler.removeCallbacks(failureRunnable);
    }

    private void startTimeout() {
        // A new task is made on each send, so cancelTimeout removes the callback posted by the
        // latest send.
        failureRunnable = new TimeoutTask();
        uiThreadHandler.postDelayed(failureRunnable, defaultTimeout);
    }

    abstract Object parseResponse(String message);

    abstract void deliverResponse(Object object);

    @Override
    void handleRawResponse(String message) {
        cancelTimeout();
        synchronized (VSSuperTVCommunicator.pendingCommands) {
            VSSuperTVCommunicator.pendingCommands.remove(ResponsiveCommand.this);
            Object object = parseResponse(message);
            // A null parse result skips delivery, but the command has already left pending.
            if (object != null) {
                deliverResponse(object);
            }
        }
    }

    @Override
    public void sendToTV(BaseCommand command) {
        if (!(VSSuperTVCommunicator.commandHandler instanceof SmartCenterCommandSender)) {
            synchronized (VSSuperTVCommunicator.pendingCommands) {
                startTimeout();
            }
        }
        super.sendToTV(command);
    }

    // Drops the pending command and reports a timeout failure on the UI thread.
    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            VSSuperTVCommunicator.pendingCommands.remove(ResponsiveCommand.this);
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(StatusCode.VS_STATUS_TIMEOUT);
                }
            });
        }
    }

    @Override
    void prepareSend() {
        synchronized (VSSuperTVCommunicator.pendingCommands) {
            VSSuperTVCommunicator.pendingCommands.add(ResponsiveCommand.this);
        }
    }
}
