/*
 * Single shared Observable for points updates; setChanged must come before notifyObservers,
 * because Observable skips notification when nothing is marked changed, and both run under the
 * instance lock.
 */
package com.vv.monetizationsdk.observer;

import java.util.Observable;

/**
 * This class implements update Ui for changed points
 */
public class UpdateUIPointsObserver extends Observable {

    private static UpdateUIPointsObserver instance = new UpdateUIPointsObserver();

    public static UpdateUIPointsObserver getInstance() {
        return instance;
    }

    public void updateUIPoints(Object obj) {
        synchronized (this) {
            setChanged();
            notifyObservers(obj);
        }
    }
}
