/*
 * A TVDetectionListener that ignores every detection event, for callers that must supply a
 * listener. Its onTVFound always returns 0.
 */
package com.welderia.supertvcommunicator;

public class EmptyTvDetectionListener implements TVDetectionListener {
    @Override
    public void onTvDetectionStarted() {

    }

    @Override
    public int onTVFound(TV foundTv) {
        return 0;
    }

    @Override
    public void onTvDetectionStopped(boolean wasCancelled) {

    }

    @Override
    public void tvRemovedByFilter(String tvResponse, String filterName) {

    }
}
